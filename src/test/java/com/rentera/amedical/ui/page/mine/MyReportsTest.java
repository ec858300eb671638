/*
 * Robolectric tests that drive the reports, licence-photo and search pages the way a user would.
 * Each test logs in through the Phone rule, seeds reports into phone.server with report() and, for
 * licence photos, shoot(), then opens the main page and taps through to the page under test. Lists
 * load from that shared server state, so seeding has to come before a page is opened, and anything
 * seeded later appears only after a refresh. open(), firstRowOfTab(), tab() and row() handle
 * navigation, and pull() fakes the swipes that page or refresh a list. Besides what the screens
 * show, the tests check server objects the app changes, such as a report's status or its shoot's
 * status.
 */
package com.rentera.amedical.ui.page.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.ui.page.licensephoto.DrivingLicensePhotoFgm;
import com.rentera.amedical.ui.page.medical.AMedicalStartFgm;
import com.rentera.amedical.ui.page.medical.inputdata.EnvironmentalTestingFgm;
import com.rentera.amedical.ui.page.search.SearchFgm;
import com.rentera.amedical.widget.FileReaderView;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.ui.controller.PageActivity;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.server.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/** J20-J23: my reports, their detail and PDF, retest, licence-photo results, search. */
@RunWith(RobolectricTestRunner.class)
public class MyReportsTest {
    /**
     * The one login used throughout. report() looks up the owner in the server's users under this
     * key, and the fail-limit test stores its failures under it, so the login and those lookups
     * must use the same value.
     */
    private static final String MOBILE = "13800138000";

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own rule and its
     * own server of reports, files, users and failures.
     */
    @Rule
    public final Phone phone = new Phone();

    @Test
    public void myReportsByStatusWithPagingAndRefreshThenThePassedReportsPdf() throws Exception {
        phone.login(MOBILE, UserType.Students);
        // Twelve in-progress reports (status 1) plus the passed one below make the 13 that the
        // mine tab waits for; a list shows 10 rows per load, so the first tab holds two loads.
        for (int i = 0; i < 12; i++) {
            report("李" + i, 1);
        }
        BackendServer.Report passed = report("王五", 2);
        AMedicalReportFgm reports = open(main(), R.id.linear_report, "13条记录", AMedicalReportFgm.class);
        View inProgress = tab(reports, 0).getView();
        RecyclerView rows = inProgress.findViewById(R.id.recycler_view);
        // The first load shows 10 rows, while the total label already counts all 12 in this tab.
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("共计：12条", text(inProgress, R.id.text_total));
        // The last loaded row has to be on screen for a pull up to reach the load-more edge.
        rows.scrollToPosition(9);
        // A negative dy pulls up and loads the next page: 10 + 2 = 12 rows.
        pull(inProgress.findViewById(R.id.refresh_layout), -400);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // This report is added after the lists have loaded, so it appears only after the pull down
        // below. After that pull the total reads 13, but the rows fall back to one load of 10,
        // because a refresh replaces the list instead of adding to it.
        report("新报告", 0);
        rows.scrollToPosition(0);
        pull(inProgress.findViewById(R.id.refresh_layout), 400);
        Phone.waitFor(() -> text(inProgress, R.id.text_total).equals("共计：13条"));
        assertEquals(10, rows.getAdapter().getItemCount());

        // Tab 1 holds the one passed report, status 2, so firstRowOfTab's wait for exactly one row
        // is met.
        Phone.click(firstRowOfTab(reports, 1));
        LookReportFgm look = Phone.nextPage(LookReportFgm.class);
        // report() sets projectId to 100 + id. The passed report was seeded thirteenth, so its id
        // is 13 and the file is report-113.pdf.
        String fileName = "report-" + passed.projectId + ".pdf";
        // The size label gets its prefix once the file's details have loaded, and the name check
        // and the tap below depend on that.
        Phone.waitFor(() -> text(look.getView(), R.id.text_file_size).startsWith("文件大小："));
        assertEquals(fileName, text(look.getView(), R.id.text_file_name));
        // Tapping look downloads the file and then starts the detail page, so the test waits for
        // that started activity before taking it.
        Phone.click(look.getView().findViewById(R.id.text_look));
        Phone.waitFor(() -> shadowOf(getApplication()).peekNextStartedActivity() != null);
        LookReportDetailFgm detail = Phone.nextPage(LookReportDetailFgm.class);
        // The download is expected in the package's cache folder under Android/data1 on external
        // storage, the same path that aReportOrImageThatCannotBeWrittenIsNotShownAsSaved blocks.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Android/data1/" + look.getContext().getPackageName() + "/cache/" + fileName);
        assertEquals("报告下载完成，下载路径是：" + pdf + ",已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        // The saved file starts with the four-byte PDF header, so what was written is a PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4));
        FileReaderView reader = detail.getView().findViewById(R.id.file_reader_view);
        // The test expects the reader view's first child to hold a TextView showing the can't-open
        // message.
        assertEquals("文件无法打开", ((TextView) ((ViewGroup) reader.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /**
     * A failed report (status 3) is retested: the tap resets the report on the server, passes the
     * device check and enters the exam wizard, and finishing the wizard closes the check and
     * detail pages.
     */
    @Test
    public void aFailedReportsDetailThenItsRetestThroughTheDeviceCheckIntoTheWizardWithoutPayment() {
        phone.login(MOBILE, UserType.Students);
        BackendServer.Report failed = report("张三", 3);
        AMedicalDetailFgm detail = failedReportsDetail();
        // Row 1 is the second of the seven projects that report() fills, vision.
        assertEquals("项目二:视力", text(row(detail.getView().findViewById(R.id.recycler_view), 1), R.id.text_name));
        // Microphone and camera grants and a full music volume are set before the tap, ahead of
        // the device check that the retest opens and that submit must get past.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AudioManager audio = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        Phone.click(detail.text_resurvey);
        Phone.waitFor(() -> shadowOf(getApplication()).peekNextStartedActivity() != null);
        // The report's status is already back to 0 when the next page starts, so the retest
        // request reached the server before the navigation.
        assertEquals(0, failed.status);
        EnvironmentalTestingFgm check = Phone.nextPage(EnvironmentalTestingFgm.class);
        assertEquals("已申请复检", ShadowToast.getTextOfLatestToast());
        Phone.click(check.getView().findViewById(R.id.button_submit));
        AMedicalStartFgm wizard = Phone.nextPage(AMedicalStartFgm.class);
        assertEquals("提交", text(wizard.getView(), R.id.text_3));
        // The wizard opens on its second page (index 1), with the submit label on its third step.
        assertEquals(1, ((ViewPager) wizard.getView().findViewById(R.id.view_pager)).getCurrentItem());

        // the first project starts filming after two seconds on a thread of its own
        Phone.waitFor(() -> wizard.getActivity().findViewById(R.id.include_loading).getVisibility() == View.GONE);
        // the signature step's end, as it tells the wizard after its upload
        EventTool.getInstance().send(new BustSignature(2));
        Phone.idle();
        // The done step is the first child fragment of the wizard's fourth tab (index 3), and it
        // shows success once the signature event has been handled.
        View done = tab(wizard, 3).getChildFragmentManager().getFragments().get(0).getView();
        assertEquals("提交成功", text(done, R.id.text_status));
        Phone.click(done.findViewById(R.id.button_submit));
        // The wizard's submit finishes both earlier activities, closing the check and the detail
        // pages.
        assertTrue(check.getActivity().isFinishing());
        assertTrue(detail.getActivity().isFinishing());
        // No pay order number was set, so the retest created no new payment.
        assertNull(failed.payOrderNo);
    }

    /**
     * A retest is refused when today's failures already reach the limit of five.
     */
    @Test
    public void aRetestOverTodaysFailLimitIsRefused() {
        phone.login(MOBILE, UserType.Students);
        BackendServer.Report failed = report("张三", 3);
        // Five failure times, all stamped now, put today's count at the limit, which the toast
        // quotes as 5.
        phone.server.failures.put(MOBILE, new ArrayList<>(Collections.nCopies(5, Instant.now().toEpochMilli())));
        Phone.click(failedReportsDetail().text_resurvey);
        assertEquals("您今天体检失败已达最高次数5次，无法体检", ShadowToast.getTextOfLatestToast());
        // Nothing is started and the status stays 3, unlike the accepted retest above, where it
        // becomes 0.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
        assertEquals(3, failed.status);
    }

    /**
     * A passed licence photo (shoot status 2) is opened and its print image saved to the album; a
     * refused one (status 3 with a reason) is retaken through the camera and uploaded again.
     */
    @Test
    public void licencePhotoResultsTheirImagesSavedAndARetake() throws Exception {
        phone.login(MOBILE, UserType.Students);
        // Both reports are passed exams (status 2) and differ only in their shoots, which decides
        // the tab each appears in: tab 1 for the passed photo, tab 2 for the refused one.
        BackendServer.Report passed = shoot(report("赵六", 2), 2, null);
        BackendServer.Report failed = shoot(report("钱七", 2), 3, "背景不是白色");
        // A null count skips the wait on the mine tab's report number.
        AMedicalReportPhotoFgm photos = open(main(), R.id.linear_report_photo, null, AMedicalReportPhotoFgm.class);
        Phone.click(firstRowOfTab(photos, 1));
        LookReportPhotoFgm look = Phone.nextPage(LookReportPhotoFgm.class);
        // The success block shows once the detail has loaded, and only then is the print entry
        // tapped.
        Phone.waitFor(() -> look.linear_success.getVisibility() == View.VISIBLE);
        Phone.click(look.getView().findViewById(R.id.linear_print));
        LookReportPhotoImageFgm print = Phone.nextPage(LookReportPhotoImageFgm.class);
        assertEquals("我的打印图", text(print.getView(), R.id.text_bar_title));
        Phone.click(print.getView().findViewById(R.id.text_upload));
        Phone.waitFor(() -> "已保存至系统 相册".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/albumdemo").listFiles();
        // The saved album file must match, byte for byte, the image the server stored under the
        // shoot's licenseImage path.
        assertArrayEquals(phone.server.files.get(passed.shoot.licenseImage).bytes, Files.readAllBytes(saved[0].toPath()));

        Phone.click(firstRowOfTab(photos, 2));
        LookReportPhotoFgm refused = Phone.nextPage(LookReportPhotoFgm.class);
        Phone.waitFor(() -> text(refused.getView(), R.id.text_result).equals("检测不通过"));
        assertEquals("背景不是白色", text(refused.getView(), R.id.text_reason));
        // The camera grant comes before the retake, because the retake starts a camera intent.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Phone.click(refused.button_reset);
        DrivingLicensePhotoFgm retake = Phone.nextPage(DrivingLicensePhotoFgm.class);
        // Submitting the first tab shows a popup, and its text_1 entry launches the camera intent
        // taken below.
        Phone.click(tab(retake, 0).getView().findViewById(R.id.button_submit));
        Phone.click(shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_1));
        Intent camera = shadowOf(retake.getActivity()).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the camera: it writes a JPEG into the app cache's photo folder under
        // the output Uri's last path segment, then returns RESULT_OK with no data, as a camera
        // writing to EXTRA_OUTPUT does.
        Files.write(new File(retake.getContext().getCacheDir(), "photo/" + photo.getLastPathSegment()).toPath(), jpeg());
        shadowOf(retake.getActivity()).receiveResult(camera, Activity.RESULT_OK, null);
        // The pager moves to its second step once the photo is accepted, and the next two submits
        // finish the upload.
        Phone.waitFor(() -> ((ViewPager) retake.getView().findViewById(R.id.view_pager)).getCurrentItem() == 1);
        Phone.click(tab(retake, 1).getView().findViewById(R.id.button_submit));
        Phone.click(tab(retake, 2).getView().findViewById(R.id.button_submit));
        Phone.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload, the refused shoot's status on the server is 1, and both the detail and
        // retake activities are finishing.
        assertEquals(1, failed.shoot.status);
        assertTrue(refused.getActivity().isFinishing() && retake.getActivity().isFinishing());
    }

    /**
     * Twelve matching reports, each with a status-1 shoot, fill both the reports list and the
     * licence-photo list. Each list pages as 10 + 2 and must still hold 12 rows after a cleared
     * search and one more pull up; any more would mean a page was loaded twice.
     */
    @Test
    public void clearingASearchTakesBackTheListsPageSoLoadingMoreRepeatsNoRow() throws Exception {
        phone.login(MOBILE, UserType.Students);
        for (int i = 0; i < 12; i++) {
            shoot(report("李" + i, 1), 1, null);
        }
        Activity main = main();
        assertEquals(12, rowsAfterASearchIsCleared(open(main, R.id.linear_report, "12条记录", AMedicalReportFgm.class)));
        assertEquals(12, rowsAfterASearchIsCleared(open(main, R.id.linear_report_photo, null, AMedicalReportPhotoFgm.class)));
    }

    @Test
    public void anImageRowTappedWithoutThePhotoDetailOpensNothing() {
        // No report is seeded at all, so the id 9999 in the bundle matches nothing and the page
        // has no photo detail to act on.
        phone.login(MOBILE, UserType.Students);
        Bundle bundle = new Bundle();
        bundle.putInt("id", 9999);
        // The page is opened directly through PageActivity with the page-name and bundle extras,
        // the same way main() starts the main page.
        LookReportPhotoFgm look = (LookReportPhotoFgm) Phone.page(Phone.open(new Intent(getApplication(), PageActivity.class)
                .putExtra(StartTool.PAGE, PageEnum.LookReportPhoto.name()).putExtra(StartTool.BUNDLE, bundle)));
        // The taps wait until loading is over, so they act on the page as the empty lookup left
        // it.
        Phone.waitFor(() -> look.getActivity().findViewById(R.id.include_loading).getVisibility() == View.GONE);
        Phone.click(look.getView().findViewById(R.id.linear_print));
        Phone.click(look.getView().findViewById(R.id.linear_deal));
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
    }

    /**
     * Plain files are placed where the download folder and the album folder would go, so neither
     * folder can be created and both saves fail.
     */
    @Test
    public void aReportOrImageThatCannotBeWrittenIsNotShownAsSaved() throws Exception {
        phone.login(MOBILE, UserType.Students);
        shoot(report("赵六", 2), 2, null);
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "Android/data1").mkdirs();
        // createNewFile returns true only if nothing was there, so the blocking file is known to
        // be in place; the mkdirs call before it makes the parent exist.
        assertTrue(new File(storage, "Android/data1/" + getApplication().getPackageName()).createNewFile());
        new File(storage, Environment.DIRECTORY_DCIM).mkdirs();
        assertTrue(new File(storage, Environment.DIRECTORY_DCIM + "/albumdemo").createNewFile());
        Activity main = main();

        // With one passed report the mine count is one, and tab 1 holds its single row.
        Phone.click(firstRowOfTab(open(main, R.id.linear_report, "1条记录", AMedicalReportFgm.class), 1));
        LookReportFgm look = Phone.nextPage(LookReportFgm.class);
        Phone.waitFor(() -> text(look.getView(), R.id.text_file_size).startsWith("文件大小："));
        Phone.click(look.getView().findViewById(R.id.text_look));
        Phone.waitFor(() -> look.getActivity().findViewById(R.id.include_loading).getVisibility() == View.GONE);
        // The error toast shows instead of the download-complete toast, and no detail page starts.
        assertEquals("报告信息异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(getApplication()).getNextStartedActivity());

        Phone.click(firstRowOfTab(open(main, R.id.linear_report_photo, null, AMedicalReportPhotoFgm.class), 1));
        LookReportPhotoFgm photo = Phone.nextPage(LookReportPhotoFgm.class);
        Phone.waitFor(() -> photo.linear_success.getVisibility() == View.VISIBLE);
        Phone.click(photo.getView().findViewById(R.id.linear_print));
        LookReportPhotoImageFgm print = Phone.nextPage(LookReportPhotoImageFgm.class);
        Phone.click(print.getView().findViewById(R.id.text_upload));
        Phone.waitFor(() -> print.getActivity().findViewById(R.id.include_loading).getVisibility() == View.GONE);
        // The image save reports failure, because DCIM/albumdemo is a file and not a folder.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Search suggests rows as the user types, runs a search on the keyboard action and keeps a
     * keyword history capped at ten, newest first, laid out as chips.
     */
    @Test
    public void searchMyReportsKeepsTheLastTenKeywordsAsChips() {
        phone.login(MOBILE, UserType.Students);
        report("张三", 1);
        report("李四", 2);
        report("张三丰", 3);
        Activity main = main();
        Phone.click(main.findViewById(R.id.linear_search));
        SearchFgm search = Phone.nextPage(SearchFgm.class);
        EditText edit = search.getView().findViewById(R.id.edit_text);
        RecyclerView fuzzy = search.getView().findViewById(R.id.recycler_view_fuzzy);
        // With an empty box all three seeded names are suggested; typing the keyword narrows the
        // list to the two names that contain it.
        Phone.waitFor(() -> fuzzy.getAdapter().getItemCount() == 3);
        edit.setText("张三");
        Phone.waitFor(() -> fuzzy.getAdapter().getItemCount() == 2);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.waitFor(() -> text(search.getView(), R.id.text_total).equals("共计：2条"));

        // Eleven searches are run: 词1 to 词10, then 词3 again. Together with the earlier keyword
        // that makes 11 distinct words, so the cap of ten drops the oldest, and the repeated 词3
        // moves to the front: 词3, 词10, 词9 … 词4, 词2, 词1.
        for (int i = 1; i <= 11; i++) {
            edit.setText("词" + (i == 11 ? 3 : i));
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // The box is emptied before the history list is read.
        edit.setText("");
        Phone.idle();
        RecyclerView history = search.getView().findViewById(R.id.recycler_view_history);
        assertEquals(10, history.getAdapter().getItemCount());
        assertEquals("词3", text(history.getChildAt(0), R.id.text));
        assertEquals("词10", text(history.getChildAt(1), R.id.text));
        assertEquals("词1", text(history.getChildAt(9), R.id.text));
        // The second chip shares the first one's top and sits further left, so the history flows
        // across a row instead of down a list.
        assertEquals(history.getChildAt(0).getTop(), history.getChildAt(1).getTop());
        assertTrue(history.getChildAt(1).getLeft() > history.getChildAt(0).getLeft());

        Phone.click(search.getView().findViewById(R.id.image_delete));
        // btn2 is the dialog's confirming button here; after it the history is empty.
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        assertEquals(0, history.getAdapter().getItemCount());
    }

    /**
     * Precondition: exactly one report, and it has failed, since this waits for a mine count of
     * one and one row on tab 2. The detail then lists report()'s seven projects and must offer the
     * retest.
     */
    private AMedicalDetailFgm failedReportsDetail() {
        AMedicalReportFgm reports = open(main(), R.id.linear_report, "1条记录", AMedicalReportFgm.class);
        Phone.click(firstRowOfTab(reports, 2));
        AMedicalDetailFgm detail = Phone.nextPage(AMedicalDetailFgm.class);
        RecyclerView projects = detail.getView().findViewById(R.id.recycler_view);
        Phone.waitFor(() -> projects.getAdapter().getItemCount() == 7);
        assertEquals(View.VISIBLE, detail.text_resurvey.getVisibility());
        return detail;
    }

    /** The main page as the app opens it after a login, its storage and location asks granted. */
    private static Activity main() {
        // The grants are in place before the activity opens, so the main page's permission
        // requests are already answered.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Phone.open(new Intent(getApplication(), PageActivity.class)
                .putExtra(StartTool.PAGE, PageEnum.Main.name()).putExtra(StartTool.BUNDLE, new Bundle()));
    }

    /** From the mine tab, once its report count shows, the entry that opens this page. */
    private static <T extends Fragment> T open(Activity main, int entry, String count, Class<T> page) {
        Phone.click(main.findViewById(R.id.image_mine));
        // Callers pass a null count for the licence-photo list, whose count they do not check.
        if (count != null) {
            Phone.waitFor(() -> text(main.findViewById(android.R.id.content), R.id.text_number).equals(count));
        }
        Phone.click(main.findViewById(entry));
        return Phone.nextPage(page);
    }

    /**
     * Selects the tab, waits until its list holds exactly one row and returns that row. Callers
     * must seed data so the tab has a single matching entry, because any other count never ends
     * the wait.
     */
    private static View firstRowOfTab(Fragment pager, int position) {
        ((TabLayout) pager.getView().findViewById(R.id.tab_layout)).getTabAt(position).select();
        RecyclerView rows = tab(pager, position).getView().findViewById(R.id.recycler_view);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        return row(rows, 0);
    }

    /** Rows of the first tab, paged to its end, after a search, its box cleared and one more pull up. */
    private static int rowsAfterASearchIsCleared(Fragment pager) {
        View page = tab(pager, 0).getView();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        pull(page.findViewById(R.id.refresh_layout), -400);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        Phone.click(pager.getView().findViewById(R.id.image_search));
        EditText edit = page.findViewById(R.id.edit_text);
        // The keyword matches 李1, 李10 and 李11, hence the total of 3.
        edit.setText("李1");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.waitFor(() -> text(page, R.id.text_total).equals("共计：3条"));
        // Clearing the box restores the total of 12 without a new search.
        edit.setText("");
        assertEquals("共计：12条", text(page, R.id.text_total));
        // With all 12 rows loaded, this pull up should add nothing; the loading indicator going
        // away marks the request as handled.
        rows.scrollToPosition(11);
        pull(page.findViewById(R.id.refresh_layout), -400);
        Phone.waitFor(() -> pager.getActivity().findViewById(R.id.include_loading).getVisibility() == View.GONE);
        return rows.getAdapter().getItemCount();
    }

    private static Fragment tab(Fragment pager, int position) {
        // The test reads the returned fragment's view, so this relies on the adapter's getItem
        // giving back the instance the pager shows.
        return ((FragmentPagerAdapter) ((ViewPager) pager.getView().findViewById(R.id.view_pager)).getAdapter()).getItem(position);
    }

    private static View row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position has to be on screen; the click target is the item's layout_item child.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_item);
    }

    /** A finger's pull down (dy &gt; 0) or up. */
    private static void pull(View layout, float dy) {
        // Idling first lets pending layout settle, so the gesture reaches laid-out views; idling
        // afterwards runs whatever the release starts.
        Phone.idle();
        long now = SystemClock.uptimeMillis();
        // The finger goes down at (100, 300), moves half the distance, then the whole distance,
        // and lifts there; for dy = -400 the y values are 300, 100 and -100.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
        Phone.idle();
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view under that id is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 60x80 RGB image encoded as JPEG, used both as a served licence photo and as the
        // camera's output.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The report's licence photo, an image the server serves, in this state. */
    private BackendServer.Report shoot(BackendServer.Report report, int status, String reason) throws Exception {
        // The shoot id is 2000 + report id, which keeps it apart from the report ids.
        report.shoot = new BackendServer.Shoot();
        report.shoot.id = 2000 + report.id;
        report.shoot.status = status;
        report.shoot.reason = reason;
        // image and licenseImage share one path, and the file is stored under that same key, so
        // the app's fetch and the test's byte comparison find the same image.
        report.shoot.image = report.shoot.licenseImage = "/files/shoot" + report.id + ".jpg";
        BackendServer.StoredFile image = new BackendServer.StoredFile();
        image.bytes = jpeg();
        image.contentType = "image/jpeg";
        phone.server.files.put(report.shoot.image, image);
        return report;
    }

    /** A report of the logged-in applicant, as an earlier exam left it: every project uploaded, examined when decided. */
    private BackendServer.Report report(String name, int status) {
        BackendServer.Report report = new BackendServer.Report();
        // Ids run 1, 2, 3 … in seeding order because nothing is removed from reports. The first
        // report gets id 1, projectId 101 and a createTime one millisecond past the base.
        report.id = phone.server.reports.size() + 1;
        report.projectId = 100 + report.id;
        report.status = status;
        report.owner = phone.server.users.get(MOBILE);
        // The place is the first school in the seed's schools list under that key.
        report.place = phone.server.seed.getAsJsonObject("schools").getAsJsonArray("440100").get(0).getAsJsonObject();
        report.orderNo = "TJ2024010100" + report.id;
        report.createTime = 1_700_000_000_000L + report.id;
        // Only decided reports (status 2 or higher) get an exam time, one hour (3,600,000 ms)
        // after creation; the others keep 0.
        report.examineTime = status >= 2 ? report.createTime + 3_600_000 : 0;
        report.paid = true;
        report.fields.put("name", name);
        // Seven projects in this order, each with the report's status and times, which is why a
        // detail list holds 7 rows and row 1 is vision.
        for (String project : new String[]{"color", "vision", "hearing", "finger", "trunk", "squat", "legs"}) {
            BackendServer.Item item = new BackendServer.Item();
            item.startTime = report.createTime;
            item.status = status;
            item.examineTime = report.examineTime;
            report.items.put(project, item);
        }
        phone.server.reports.put(report.id, report);
        return report;
    }
}
