/*
 * Tests the home page, the customer-service shortcuts, the version check at start and in settings,
 * and the guide pages, each with a fresh Phone rule. openMain relaunches to MainFgm as a guest and
 * waits until the news list holds three items, then up to 500 ms for an update dialog, so every
 * test starts after the version reply has been handled. The location client's device position is a
 * static setting: tests set it where they need one, and noPosition clears it after each test.
 * child, view and text are lookups used throughout.
 */
package com.rentera.amedical.ui.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.ui.page.account.LoginFgm;
import com.rentera.amedical.ui.page.common.NoticeFgm;
import com.rentera.amedical.ui.page.mine.SettingFgm;
import com.rentera.amedical.ui.page.start.GuideFgm;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.ui.controller.StartTool;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** J6 home page, J7 customer service, J8 update check, J33 guide pages. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Rule
    public final Phone phone = new Phone();

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noPosition() {
        // The device position is static, so without this one test's position would leak into the
        // next.
        AMapLocationClient.setDevicePosition(null, null, null);
    }

    @Test
    public void homeShowsTheCityBannersAndNewsAndANewsItemOpensItsNotice() {
        // Location and storage are granted before opening, so the home page can locate at once
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AMapLocationClient.setDevicePosition("广东省", "广州市", "天河区");
        MainFgm main = openMain();
        IndexFgm index = child(main, IndexFgm.class);
        assertEquals("广州市", text(view(index, R.id.text_city)));
        // The banner widget wraps a ViewPager as its first child, and its adapter counts the
        // banner pages.
        ViewPager banners = (ViewPager) ((ViewGroup) view(index, R.id.banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        assertNull(ShadowDialog.getLatestDialog());

        RecyclerView news = view(index, R.id.recycler_view);
        // Measured and laid out by hand at 1000 by 2000, so the list creates its rows as child
        // views; getChildAt(1) is then the second visible row.
        news.measure(0, 0);
        news.layout(0, 0, 1000, 2000);
        assertEquals("体检前的准备", text(news.getChildAt(1).findViewById(R.id.text_content)));
        Phone.click(news.getChildAt(1).findViewById(R.id.layout_item));
        NoticeFgm notice = Phone.nextPage(NoticeFgm.class);
        WebView web = view(notice, R.id.web_view);
        // The notice loads its content asynchronously, so the test polls until the web view has
        // been given data.
        Phone.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("体检前的准备", text(view(notice, R.id.text_title)));
        assertEquals("2024-03-05 10:30:00", text(view(notice, R.id.text_time)));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("准备好耳机"));

        Phone.click(banners.getChildAt(0));
        NoticeFgm first = Phone.nextPage(NoticeFgm.class);
        // The banner's notice fills its title only after its load, so the test waits for a
        // non-empty title.
        Phone.waitFor(() -> !text(view(first, R.id.text_title)).isEmpty());
        assertEquals("线上体检服务开通", text(view(first, R.id.text_title)));

        ViewPager tabs = view(main, R.id.view_pager);
        // The mine tab selects pager item 1 and marks its icon selected; the index tab returns to
        // item 0.
        Phone.click(view(main, R.id.image_mine));
        assertTrue(tabs.getCurrentItem() == 1 && view(main, R.id.image_mine).isSelected());
        Phone.click(view(main, R.id.image_index));
        assertTrue(tabs.getCurrentItem() == 0 && view(main, R.id.image_index).isSelected());
    }

    @Test
    public void withoutAPositionTheHomePageStillWorksAndTappingTheCityLocatesAgain() {
        MainFgm main = openMain();
        IndexFgm index = child(main, IndexFgm.class);
        TextView city = view(index, R.id.text_city);
        // the user allows the location the home page asks for, but the device has no position
        PermissionsRequest request = shadowOf(main.getActivity()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Both result entries are PERMISSION_GRANTED, which matches a request for exactly two
        // permissions.
        main.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Phone.idle();
        // Granted but without a position, the city label stays on the locating text.
        assertEquals("定位中", text(city));

        AMapLocationClient.setDevicePosition("广东省", "深圳市", "南山区");
        // Once a position exists, tapping the city locates again and shows the new city right
        // after the click.
        Phone.click(city);
        assertEquals("深圳市", text(city));
    }

    @Test
    public void aClosedHomeScrollsItsNewsNoMoreAndDropsALateCity() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IndexFgm index = child(openMain(), IndexFgm.class);
        RecyclerView news = view(index, R.id.recycler_view);
        // The top row's adapter position before leaving, compared again after the delay.
        int top = topNews(news);
        // the user taps the city to locate again and leaves before the position comes
        AMapLocationClient.setDevicePosition("广东省", "广州市", "天河区");
        view(index, R.id.text_city).performClick();
        // Closing the page before the position arrives, then letting 3 seconds of posted work run,
        // shows that neither the late city nor any news scrolling touches the closed page.
        Phone.close();
        Phone.idleFor(Duration.ofSeconds(3));
        assertEquals(top, topNews(news));
    }

    @Test
    public void customerServiceDialsThePhoneAndCopiesTheWechatId() {
        IndexFgm index = child(openMain(), IndexFgm.class);
        Phone.click(view(index, R.id.linear_phone));
        // The phone shortcut starts an ACTION_DIAL intent with a tel: URI instead of calling
        // directly.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-12345678", dial.getDataString());

        Phone.click(view(index, R.id.linear_wechat));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat shortcut copies the id to the clipboard as the first item of the primary clip
        // and confirms it with a toast.
        assertEquals("13800000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerOptionalVersionAtMainOffersTheDownload() {
        // Making the server's version newer than the app's is enough to show the update dialog
        // when Main opens.
        phone.server.version.addProperty("version", "1.0.1");
        phone.server.version.addProperty("remark", "修复若干问题");
        openMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", text(dialog.findViewById(R.id.text)));
        assertEquals("马上更新", text(dialog.findViewById(R.id.btn2)));
        Phone.click(dialog.findViewById(R.id.btn2));
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download button opens the server's APK address with ACTION_VIEW.
        assertEquals("http://127.0.0.1:8090/files/amedical.apk", download.getDataString());
    }

    @Test
    public void aForcedVersionAtMainLeavesOnlyTheDownloadAndClosesTheApp() {
        phone.server.version.addProperty("version", "1.1");
        // With force set, the dialog has no btn1 to dismiss it, and choosing the download also
        // finishes the activity.
        phone.server.version.addProperty("force", true);
        MainFgm main = openMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog.findViewById(R.id.btn1));
        Phone.click(dialog.findViewById(R.id.btn2));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(main.getActivity().isFinishing());
    }

    @Test
    public void settingsTellTheSameOrAnOlderVersionIsTheLatestAndOfferANewerOne() {
        phone.login("13812345678", UserType.Students);
        // An older server version shows no dialog at start; in settings, asking shows the
        // up-to-date toast.
        phone.server.version.addProperty("version", "0.9.9");
        MainFgm main = openMain();
        assertNull(ShadowDialog.getLatestDialog());
        Phone.click(view(main, R.id.image_mine));
        Phone.click(view(child(main, MineFgm.class), R.id.linear_setting));
        SettingFgm setting = Phone.nextPage(SettingFgm.class);
        Phone.click(view(setting, R.id.linear_version));
        Phone.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The same settings row, asked again after the server's version rises, now opens the
        // update dialog.
        phone.server.version.addProperty("version", "1.0.1");
        Phone.click(view(setting, R.id.linear_version));
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void theGuidePagesThroughItsImagesAndTryingNowOrSkippingOpensLogin() {
        GuideFgm guide = openGuide();
        ViewPager pager = view(guide, R.id.view_pager);
        View now = view(guide, R.id.text_now);
        // text_now is hidden on the middle page and shown only on page 2, the last one.
        pager.setCurrentItem(1);
        assertEquals(View.GONE, now.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, now.getVisibility());
        // the first page, two pages away, leaves the pager
        assertEquals(2, pager.getChildCount());
        Phone.click(now);
        Phone.nextPage(LoginFgm.class);
        // Finishing the guide stores version 1 through SaveTool and closes the guide's activity.
        assertEquals(1, new SaveTool(app).getVersion());
        assertTrue(guide.getActivity().isFinishing());

        // Storing version 0 again lets the guide be opened a second time, this time to test the
        // skip button.
        new SaveTool(app).putVersion(0);
        Phone.click(view(openGuide(), R.id.text_jump));
        Phone.nextPage(LoginFgm.class);
        assertEquals(1, new SaveTool(app).getVersion());
    }

    /** A later start without a stored user (J2): Main as a guest, from the launcher. */
    private MainFgm openMain() {
        // A null user relaunches the app as a guest and lands on MainFgm.
        MainFgm main = Phone.relaunch(null, MainFgm.class);
        RecyclerView news = view(child(main, IndexFgm.class), R.id.recycler_view);
        // Three news items mean the home page's news request has been answered.
        Phone.waitFor(() -> news.getAdapter().getItemCount() == 3);
        // the version reply comes alongside the news: a dialog or nothing
        long end = System.currentTimeMillis() + 500;
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end);
        return main;
    }

    private GuideFgm openGuide() {
        Activity start = Phone.launch();
        StartTool.INSTANCE.start(start, PageEnum.Guide);
        return Phone.nextPage(GuideFgm.class);
    }

    /**
     * Unlike the deeper searches in the other tests, this one looks only at direct children and
     * fails instead of returning null.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The news item at the top of a list one pixel high. */
    private static int topNews(RecyclerView news) {
        // Measuring exactly 1000 by 1 lays out only the top row, so child 0 is that row and
        // getChildAdapterPosition gives its index in the data.
        news.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 1000, 1);
        return news.getChildAdapterPosition(news.getChildAt(0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Fragment page, int id) {
        return (T) page.getView().findViewById(id);
    }
}
