/*
 * Tests the profile, feedback and settings pages reached from MineFgm against the in-process
 * server in the Phone rule. Most tests log in as MOBILE, relaunch into MainFgm through openMine
 * and then follow taps to each page; the grid test opens the feedback page directly through open.
 * Photos come from takePhoto, which answers the app's camera intent by writing a seeded noise JPEG
 * to the requested file and returns its bytes. That lets uploads be compared byte for byte with
 * the server's stored files. Dialogs are answered through confirm, which checks the question
 * before pressing the second button.
 */
package com.rentera.amedical.ui.page.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.ui.page.main.MainFgm;
import com.rentera.amedical.ui.page.main.MineFgm;
import com.rentera.amedical.ui.page.account.LoginFgm;
import com.rentera.amedical.ui.page.common.AgreementFgm;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.ui.controller.PageActivity;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.server.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

/** J24-J26: the profile, feedback and settings pages reached from MineFgm (the version check at Settings is in MainTest). */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {
    /**
     * Every test logs in with this number, and the masked mobile, the expected nickname and the
     * server lookups all follow from it.
     */
    private static final String MOBILE = "13800002424";

    @Rule
    public final Phone phone = new Phone();

    @Test
    public void profileShowsMyInfoAndSavesANewAvatarAndNicknameShownAgainOnMine() throws Exception {
        MineFgm mine = openMine();
        TextView nick = mine.getView().findViewById(R.id.text_nick);
        // The default nickname is expected to end in the number's last four digits once MineFgm's
        // user data has loaded.
        Phone.waitFor(() -> nick.getText().toString().equals("用户2424"));
        Phone.click(mine.getView().findViewById(R.id.linear_mine));
        PersonalDataFgm page = Phone.nextPage(PersonalDataFgm.class);
        View view = page.getView();
        EditText name = view.findViewById(R.id.edit_name);
        Phone.waitFor(() -> name.getText().toString().equals("用户2424"));
        assertEquals(MOBILE, text(view, R.id.edit_mobile));

        // An emptied name must leave submit unselected, while a new avatar alone is expected to
        // select it, as the wait after takePhoto shows.
        name.setText("");
        View submit = view.findViewById(R.id.button_submit);
        assertFalse(submit.isSelected());
        byte[] photo = takePhoto(page.getActivity(), view.findViewById(R.id.frame_head), 40);
        Phone.waitFor(submit::isSelected);
        name.setText("新昵称");
        Phone.click(submit);

        BackendServer.Account user = phone.server.users.get(MOBILE);
        Phone.waitFor(() -> nick.getText().toString().equals("新昵称"));
        assertEquals("新昵称", user.nickName);
        // The 40-pixel avatar must reach the server byte for byte, so it is uploaded without
        // recompression.
        assertArrayEquals(photo, phone.server.files.get(user.headImage).bytes);
    }

    @Test
    public void feedbackWithTextAndImagesIsSentAndItsReplyReadInTheListAndDetail() throws Exception {
        MineFgm mine = openMine();
        Phone.click(mine.getView().findViewById(R.id.linear_service));
        ServiceFgm page = Phone.nextPage(ServiceFgm.class);
        View view = page.getView();
        // Submitting with no text must leave the page open.
        Phone.click(view.findViewById(R.id.button_submit));
        assertFalse(page.getActivity().isFinishing());

        ((EditText) view.findViewById(R.id.edit_text)).setText("拍照页面打不开");
        // The counter shows the characters typed over the 300 limit, so the seven-character
        // complaint reads 7/300.
        assertEquals("7/300", text(view, R.id.text_size));
        RecyclerView images = view.findViewById(R.id.recycler_view_image);
        byte[] small = takePhoto(page.getActivity(), lastCell(images), 40);
        // Noise compresses badly, so the 400-pixel JPEG exceeds 100 KiB, and the app is expected
        // to compress it before upload while the 40-pixel one stays as taken.
        byte[] large = takePhoto(page.getActivity(), lastCell(images), 400);
        assertTrue(large.length > 100 * 1024);
        // The count is the two photos plus the add cell the grid keeps while it has room.
        assertEquals(3, images.getAdapter().getItemCount());
        Phone.click(view.findViewById(R.id.button_submit));
        Phone.waitFor(page.getActivity()::isFinishing);

        BackendServer.Opinion opinion = phone.server.opinions.get(0);
        assertEquals("拍照页面打不开", opinion.content);
        assertEquals(0, opinion.type);
        String[] paths = opinion.imgs.split(",");
        assertEquals(2, paths.length);
        byte[] a = phone.server.files.get(paths[0]).bytes, b = phone.server.files.get(paths[1]).bytes;
        // The order of the two paths is not fixed, so the image that is not the small one is taken
        // as the compressed large one. It must be smaller than the original and still decode.
        byte[] compressed = Arrays.equals(a, small) ? b : a;
        assertTrue(Arrays.equals(a, small) || Arrays.equals(b, small));
        assertTrue(compressed.length < large.length && BitmapFactory.decodeByteArray(compressed, 0, compressed.length) != null);

        // The server record is edited directly to stand for a staff reply, and reopening the page
        // reloads the list with it.
        opinion.reply = "已修复，请更新";
        opinion.handleTime = "2024-05-02 10:00:00";
        Phone.click(mine.getView().findViewById(R.id.linear_service));
        RecyclerView records = Phone.nextPage(ServiceFgm.class).getView().findViewById(R.id.recycler_view_record);
        Phone.waitFor(() -> records.getChildCount() == 1);
        View row = records.getChildAt(0);
        assertEquals("拍照页面打不开", text(row, R.id.text_content));
        // text_state is expected to be visible now that the record has a reply.
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_state).getVisibility());
        Phone.click(row);
        View detail = Phone.nextPage(ServiceDetailFgm.class).getView();
        // An opinion of type 0 shows as 意见反馈 in the detail.
        assertEquals("意见反馈", text(detail, R.id.text_type));
        assertEquals("已修复，请更新", text(detail, R.id.text_reply));
        // The detail lists both uploaded images and has no add cell.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void settingsShowAndClearTheCacheOpenTheAgreementsAndLogOut() throws Exception {
        MineFgm mine = openMine();
        Phone.waitFor(() -> ((TextView) mine.getView().findViewById(R.id.text_nick)).length() > 0);
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // Emptying the cache first makes the expected size old.bin's alone: 3 << 19 = 1,572,864
        // bytes = 1.5 × 1024 × 1024, shown as 1.50M.
        deleteUnder(cacheDir);
        File old = new File(cacheDir, "old.bin");
        Files.write(old.toPath(), new byte[3 << 19]);
        Phone.click(mine.getView().findViewById(R.id.linear_setting));
        SettingFgm page = Phone.nextPage(SettingFgm.class);
        View view = page.getView();
        // The mobile shows its first three and last two digits with five asterisks between them.
        assertEquals("138*****24", text(view, R.id.text_mobile));
        assertEquals("版本号：1.0.0", text(view, R.id.text_version));
        assertEquals("1.50M", text(view, R.id.text_cache));

        Phone.click(view.findViewById(R.id.linear_clear_cache));
        // Confirming clears the cache before the next line runs: the size reads 0.00M and the file
        // is gone without any wait.
        confirm("确定清理缓存吗？");
        assertEquals("0.00M", text(view, R.id.text_cache));
        assertFalse(old.exists());

        Phone.click(view.findViewById(R.id.text_agreement));
        assertEquals("用户协议", text(Phone.nextPage(AgreementFgm.class).getView(), R.id.text_bar_title));
        Phone.click(view.findViewById(R.id.text_privacy));
        assertEquals("隐私政策", text(Phone.nextPage(AgreementFgm.class).getView(), R.id.text_bar_title));

        Phone.click(view.findViewById(R.id.button_logout));
        confirm("确定退出登录吗？");
        // Logging out opens LoginFgm and closes settings. The saved user is emptied and MineFgm
        // shows its login prompt, while the account stays on the server.
        Phone.nextPage(LoginFgm.class);
        assertTrue(page.getActivity().isFinishing());
        assertEquals("", new SaveTool(RuntimeEnvironment.getApplication()).getUser());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.text_to_login).getVisibility());
        assertTrue(phone.server.users.containsKey(MOBILE));
    }

    @Test
    public void deletingTheAccountLeadsToLoginAndTheServerNoLongerKnowsTheUser() {
        MineFgm mine = openMine();
        // The token is read before deleting, since its session is expected to be gone afterwards.
        String token = Account.getInstance().token;
        Phone.click(mine.getView().findViewById(R.id.linear_setting));
        SettingFgm page = Phone.nextPage(SettingFgm.class);
        Phone.click(page.getView().findViewById(R.id.linear_cancel));
        confirm("确定注销账号吗？");
        Phone.waitFor(page.getActivity()::isFinishing);
        Phone.nextPage(LoginFgm.class);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertFalse(phone.server.users.containsKey(MOBILE));
        // Unlike logging out, deleting the account must remove both the account and the session
        // under the old token.
        assertFalse(phone.server.sessions.containsKey(token));
    }

    @Test
    public void theImageGridStopsAtNineAndOffersTheAddCellAgainAfterADelete() throws Exception {
        phone.login(MOBILE, UserType.Students);
        Fragment page = open(PageEnum.Service);
        RecyclerView images = page.getView().findViewById(R.id.recycler_view_image);
        // Each photo is added through the current last cell, which is the add cell; the 8-pixel
        // size keeps the test fast.
        for (int i = 0; i < 9; i++) {
            takePhoto(page.getActivity(), lastCell(images), 8);
        }
        // With nine photos the grid has no add cell: the count is 9 and the last cell is a photo
        // with its delete icon.
        assertEquals(9, images.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lastCell(images).findViewById(R.id.image_delete).getVisibility());
        Phone.click(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_delete));
        Phone.idle();
        // Deleting one photo leaves eight plus the add cell again, so the count stays 9 but the
        // last cell has no delete icon.
        assertEquals(9, images.getAdapter().getItemCount());
        assertEquals(View.GONE, lastCell(images).findViewById(R.id.image_delete).getVisibility());
    }

    /** Opens a page as StartTool does. */
    private static Fragment open(PageEnum page) {
        // PAGE carries the enum's name and BUNDLE an empty bundle; these are the extras
        // PageActivity reads to build the page.
        return Phone.page(Phone.open(new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(StartTool.PAGE, page.name()).putExtra(StartTool.BUNDLE, new Bundle())));
    }

    /**
     * The question is checked before btn2 confirms, so a different dialog fails the test instead
     * of being accepted.
     */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.text));
        Phone.click(dialog.findViewById(R.id.btn2));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void deleteUnder(File dir) {
        // Children go before their parent because File.delete removes a directory only when it is
        // empty.
        for (File child : dir.listFiles()) {
            if (child.isDirectory()) {
                deleteUnder(child);
            }
            child.delete();
        }
    }

    private static View lastCell(RecyclerView grid) {
        // Returns the view at the last adapter position, which is the add cell while the grid has
        // room and a photo once it holds nine.
        return grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
    }

    /** Logs in, as if earlier, and starts the app from its launcher, then opens the 我的 tab. */
    private MineFgm openMine() {
        // MineFgm lives among MainFgm's child fragments once its tab is tapped, so it is looked up
        // there rather than through nextPage.
        MainFgm main = Phone.relaunch(phone.login(MOBILE, UserType.Students), MainFgm.class);
        Phone.click(main.getView().findViewById(R.id.image_mine));
        for (Fragment child : main.getChildFragmentManager().getFragments()) {
            if (child instanceof MineFgm) {
                return (MineFgm) child;
            }
        }
        throw new AssertionError("no MineFgm");
    }

    /** Taps the view that picks a photo, chooses 拍照 and lets the camera write a picture of noise, side x side. */
    private static byte[] takePhoto(Activity activity, View picker, int side) throws Exception {
        // Permissions are granted up front so that tapping the picker goes straight to the pop-up
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Phone.idleFor(Duration.ofSeconds(1));
        Phone.click(picker);
        Phone.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_1));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Seeding Random with side gives each size the same noise. The random ints set every
        // channel, including alpha, so the JPEG barely compresses.
        int[] pixels = new Random(side).ints(side * side).toArray();
        Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The bytes are written under cacheDir/photo/ with the last segment of the EXTRA_OUTPUT
        // URI, the file the app is expected to read back.
        Files.write(new File(activity.getCacheDir(), "photo/" + output.getLastPathSegment()).toPath(), bytes.toByteArray());
        // An empty result intent is enough, since the picture is already in the output file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        Phone.idle();
        return bytes.toByteArray();
    }
}
