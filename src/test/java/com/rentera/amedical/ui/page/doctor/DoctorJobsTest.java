/*
 * Robolectric tests of the doctor's side of the app. They cover the dashboard of counts and month
 * totals and the paged pending list with refresh, load more and search. They also cover auditing
 * and refusing exam items, passing every item, failing the licence photo, editing an applicant's
 * photo and data, and logging out. submitted creates each report by signing an applicant in on the
 * replacement server and posting the same multipart forms the applicant's app sends, then marks
 * the report paid. dashboard then relaunches the app as a saved doctor. Tests read and change
 * phone.server's reports, sessions and users directly, both to set up cases and to check what the
 * app sent.
 */
package com.rentera.amedical.ui.page.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.bean.AuditProjectDetail;
import com.rentera.amedical.ui.page.account.LoginFgm;
import com.rentera.amedical.ui.page.common.BigImageFgm;
import com.rentera.amedical.ui.page.common.StartVideoFgm;
import com.rentera.amedical.ui.page.mine.LookReportDetailFgm;
import com.rentera.amedical.ui.page.mine.LookReportPhotoImageFgm;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.tool.SaveTool;
import com.rentera.server.BackendServer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/** J27-J32: the doctor's side, on reports an applicant submitted through the server's routes. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {
    /**
     * DOCTOR is the number the doctor tests sign in with and examine reports as; APPLICANT owns
     * the single report most tests audit.
     */
    static final String DOCTOR = "13900000001", APPLICANT = "13800000001";

    @Rule
    public final Phone phone = new Phone();

    @Test
    public void dashboardShowsTheCountsAndEachMonthsTotal() {
        // Three reports are set as examined by the doctor. With i=0 the report is dated now with
        // status 2; i=1 falls on the 15th of last month with status 3; i=2 also falls last month
        // with status 2. That gives today 1, total 3, this month 1, last month 2, and a passed tab
        // of 2.
        YearMonth last = YearMonth.now().minusMonths(1);
        for (int i = 0; i < 3; i++) {
            BackendServer.Report report = phone.server.reports.get(submitted("1380000000" + i, "张三", ""));
            report.status = 2 + i % 2;
            report.examiner = DOCTOR;
            // The start of the 15th in the system zone lies well inside last month, so the month
            // switch cannot hinge on a month's edge.
            report.examineTime = i == 0 ? System.currentTimeMillis() : last.atDay(15).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        // A fourth report is left unexamined, so it counts in none of the doctor's totals.
        submitted(APPLICANT, "赵六", "");

        AuditStatisticalFgm page = dashboard(DOCTOR);
        assertEquals("1", text(page, R.id.text_today));
        assertEquals("3", text(page, R.id.text_total));
        assertEquals("1人", text(page, R.id.text_month_total));
        assertEquals("已通过(2)", page.tab_layout.getTabAt(1).getText().toString());

        // image_less steps the title back one month and the total changes to last month's 2;
        // image_add then returns to this month's 1, and a second image_add leaves the title at the
        // current month.
        Phone.click(view(page, R.id.image_less));
        assertEquals(last.format(DateTimeFormatter.ofPattern("yyyy-MM月")), text(page, R.id.text_time));
        Phone.waitFor(() -> text(page, R.id.text_month_total).equals("2人"));
        Phone.click(view(page, R.id.image_add));
        Phone.waitFor(() -> text(page, R.id.text_month_total).equals("1人"));
        Phone.click(view(page, R.id.image_add));
        assertEquals(YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy-MM月")), text(page, R.id.text_time));
    }

    @Test
    public void reportsPageLoadMoreRefreshAndSearch() {
        // Eleven reports give one full page of ten plus one more; the last submitted, numbered 11,
        // is listed first.
        for (int i = 1; i <= 11; i++) {
            submitted(String.format("138000000%02d", i), String.format("学员%02d", i), "");
        }
        AuditStatisticalChildFgm pending = list(dashboard(DOCTOR), 1);
        RecyclerView rows = (RecyclerView) view(pending, R.id.recycler_view);
        assertEquals("共计：11条", text(pending, R.id.text_total));
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("学员11", row(rows, 0, R.id.text_name));

        // Pulling up at the list's end loads the second page, which holds the eleventh row.
        pull(pending, -400);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // 学员12 has taken no licence photo yet: the row shows no photo status
        phone.server.reports.get(submitted("13800000012", "学员12", "")).shoot = null;
        // Pulling down reloads from the first page, so the report submitted just before shows at
        // the top and the total becomes 12.
        pull(pending, 400);
        Phone.waitFor(() -> text(pending, R.id.text_total).equals("共计：12条"));
        assertEquals("学员12", row(rows, 0, R.id.text_name));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_photo).getVisibility());

        // The search button is looked up through the activity, not inside the list fragment's
        // view.
        Phone.click(pending.getActivity().findViewById(R.id.image_search));
        assertTrue(view(pending, R.id.linear_search).isShown());
        EditText search = (EditText) view(pending, R.id.edit_text);
        search.setText("学员03");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.waitFor(() -> text(pending, R.id.text_total).equals("共计：1条"));
        assertEquals("学员03", row(rows, 0, R.id.text_name));
        // two pages of a search, then the box emptied: load-more goes on from the full list's page
        search.setText("学员");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        pull(pending, -400);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Emptying the box puts back the full list's first ten rows at once, with no wait.
        search.setText("");
        assertEquals(10, rows.getAdapter().getItemCount());
        // the finger scrolls the shorter list from its top down to its end
        rows.scrollToPosition(0);
        Phone.idle();
        pull(pending, -400);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // A refresh while twelve rows are shown drops the list back to its first page of ten.
        pull(pending, 400);
        Phone.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // Cancel hides the search box and keeps the ten rows of the full list.
        Phone.click(view(pending, R.id.text_cancel));
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, view(pending, R.id.linear_search).getVisibility());
    }

    @Test
    public void auditEachItemThenRefuseAndTheApplicantSeesIt() throws IOException {
        int id = submitted(APPLICANT, "张三", "");
        AuditPageFgm report = audit(dashboard(DOCTOR));
        assertEquals("广州市-安心驾校-C1", text(report, R.id.text_address_school_type));
        AMedicalAuditFgm exam = tab(report, AMedicalAuditFgm.class, 0);
        Phone.click(view(exam, R.id.text_look_color));
        StartVideoFgm video = Phone.nextPage(StartVideoFgm.class);
        // The video URL is the server address joined to the videoUrl path that submitted posted
        // for the Color project.
        assertEquals("http://127.0.0.1:8090/project/" + id + "/Color.mp4", video.getArguments().getString("url"));
        // a video that cannot play: the page handles the error and closes, the player starts nothing again
        assertTrue(shadowOf((VideoView) view(video, R.id.video_view)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertTrue(video.getActivity().isFinishing());
        Phone.click(view(exam, R.id.text_look_sign));
        Phone.nextPage(BigImageFgm.class);
        // The storage permission is granted first so the tap on the file row can go on to the
        // download; the PDF page then gets a local path whose bytes must begin with the PDF
        // signature.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ParamsUtils.permission_sd_card);
        Phone.click(view(exam, R.id.linear_ses_file));
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String pdf = Phone.nextPage(LookReportDetailFgm.class).getArguments().getString("url");
        assertTrue(new String(Files.readAllBytes(Paths.get(pdf)), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        // Two radios ticked but no item saved leave the exam incomplete, so text_through only
        // shows a toast.
        tick(view(exam, R.id.radio_color_no));
        tick(view(exam, R.id.radio_blind_no));
        Phone.click(view(exam, R.id.text_through));
        assertEquals("请先提交全部的审核", ShadowToast.getTextOfLatestToast());
        // answer with no radios saves the color item with the two radios already ticked; the
        // server stores it as failed (status 3), and the app writes its reason into the reason
        // box.
        answer(exam, R.id.text_submit_color);
        answer(exam, R.id.text_submit_vision, R.id.radio_vision_yes, R.id.radio_level_yes, R.id.radio_monocular_vision_no);
        answer(exam, R.id.text_submit_hearing, R.id.radio_hearing_yes, R.id.radio_left_ear_yes, R.id.radio_right_ear_yes, R.id.radio_hearing_device_no);
        answer(exam, R.id.text_submit_finger_stretching, R.id.radio_left_upper_limb_yes, R.id.radio_right_upper_limb_yes);
        answer(exam, R.id.text_submit_torso_neck, R.id.radio_torso_neck_no);
        answer(exam, R.id.text_submit_left_right_lower_limb, R.id.radio_left_right_lower_limb_no);
        answer(exam, R.id.text_submit_flush, R.id.radio_flush_no);
        BackendServer.Report stored = phone.server.reports.get(id);
        assertEquals(3, stored.items.get("color").status);
        assertEquals("项目一:辨色力不及格\n", text(exam, R.id.edit_reason));
        // Refusing sends the reason without its trailing newline and sets the whole report to
        // status 3.
        Phone.click(view(exam, R.id.text_refuse_review));
        Phone.waitFor(() -> view(exam, R.id.linear_fail).isShown());
        assertEquals(3, stored.status);
        assertEquals("项目一:辨色力不及格", stored.projectReason);

        // the applicant's list, as the applicant's app asks for its 不通过 tab
        JsonObject row = call(phone.server.users.get(APPLICANT).token, "/api/business/report/pageMy", "status", "3")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        // The refused report must be the first row the applicant's list returns for status 3.
        assertEquals(id, row.get("id").getAsInt());
    }

    @Test
    public void adoptPassesEveryItemAndTheDashboardFollows() {
        int id = submitted(APPLICANT, "张三", "");
        AuditStatisticalFgm dashboard = dashboard(DOCTOR);
        AMedicalAuditFgm exam = tab(audit(dashboard), AMedicalAuditFgm.class, 0);
        // text_one_through asks in a dialog first, and its btn2 goes ahead and passes every item.
        Phone.click(view(exam, R.id.text_one_through));
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        Phone.waitFor(() -> view(exam, R.id.linear_success).isShown());
        assertTrue(phone.server.reports.get(id).items.values().stream().allMatch(item -> item.status == 2));
        // The dashboard follows the pass: its passed tab shows one report, and one report was
        // examined today.
        Phone.waitFor(() -> dashboard.tab_layout.getTabAt(1).getText().toString().equals("已通过(1)") && "1".equals(text(dashboard, R.id.text_today)));
        // The dashboard's search button opens the search box of the pending list.
        Phone.click(view(dashboard, R.id.image_search));
        assertTrue(view(list(dashboard, 1), R.id.linear_search).isShown());
    }

    @Test
    public void aDetailWithoutItsProjectsHasNoVideoToShow() {
        submitted(APPLICANT, "张三", "");
        AMedicalAuditFgm exam = tab(audit(dashboard(DOCTOR)), AMedicalAuditFgm.class, 0);
        // A detail with a name, a type and a status but no project data makes the video button
        // show the error toast instead of opening a page.
        exam.setAuditDetail(new Gson().fromJson("{\"name\":\"张三\",\"type\":1,\"status\":1}", AuditProjectDetail.class));
        Phone.click(view(exam, R.id.text_look_color));
        assertEquals("信息错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licencePhotoFailedWithAReasonFromTheList() {
        int id = submitted(APPLICANT, "张三", "");
        // Status 0 takes the first PhotoAuditFgm in the pager whatever its type argument.
        PhotoAuditFgm photo = tab(audit(dashboard(DOCTOR)), PhotoAuditFgm.class, 0);
        Phone.click(view(photo, R.id.linear_deal));
        // The photo row opens the page for the image URL stored in the report's shoot.
        assertEquals(phone.server.reports.get(id).shoot.image, Phone.nextPage(LookReportPhotoImageFgm.class).getArguments().getString("url"));
        tick(view(photo, R.id.radio_no));
        Phone.click(view(photo, R.id.text_refuse_review));
        assertEquals("请先选择拒绝原因", ShadowToast.getTextOfLatestToast());
        // The reasons appear in a PopupWindow; text_confirm is clicked without choosing a reason,
        // and the reason shown is what the refusal then sends.
        Phone.click(view(photo, R.id.linear_reason));
        Phone.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_confirm));
        assertEquals("身份证信息不符", text(photo, R.id.text_reason));
        Phone.click(view(photo, R.id.text_refuse_review));
        Phone.waitFor(() -> view(photo, R.id.linear_fail).isShown());
        assertEquals(3, phone.server.reports.get(id).shoot.status);
        assertEquals("身份证信息不符", phone.server.reports.get(id).shoot.reason);
    }

    @Test
    public void editTheApplicantsPhotoThenData() throws IOException {
        // The third argument sends disease 2, which the data page shows by its name and which must
        // survive the edit unchanged.
        int id = submitted(APPLICANT, "张三", "2");
        AuditPageFgm report = audit(dashboard(DOCTOR));
        AMedicalAuditFgm exam = tab(report, AMedicalAuditFgm.class, 0);
        String before = phone.server.reports.get(id).photo;
        Phone.click(view(exam, R.id.image_edit));
        AuditInfoEditFgm edit = Phone.nextPage(AuditInfoEditFgm.class);
        AuditInfoEditPhotoFgm photo = tab(edit, AuditInfoEditPhotoFgm.class, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ParamsUtils.permission_cameras);
        Phone.click(view(photo, R.id.image_select));
        // text_1 in the popup starts an activity for result, and its intent carries the
        // MediaStore.EXTRA_OUTPUT URI used below.
        Phone.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_1));
        Intent camera = shadowOf(edit.getActivity()).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo into the file the app handed it
        try (OutputStream out = new FileOutputStream(new File(edit.getActivity().getCacheDir(), "photo/" + output.getLastPathSegment()))) {
            // A 60 by 80 JPEG is written under the cache's photo folder, named by the URI's last
            // segment, before RESULT_OK is delivered.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit.getActivity()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // submit is selected only once the photo has been taken in; clicking it uploads the photo
        // and closes the edit page, and the server's stored photo changes.
        Phone.waitFor(() -> view(photo, R.id.button_submit).isSelected());
        Phone.click(view(photo, R.id.button_submit));
        Phone.waitFor(() -> edit.getActivity().isFinishing());
        assertNotEquals(before, phone.server.reports.get(id).photo);

        Phone.click(view(exam, R.id.image_edit));
        AuditInfoEditDataFgm data = tab(Phone.nextPage(AuditInfoEditFgm.class), AuditInfoEditDataFgm.class, 0);
        assertEquals("癫痫病", text(data, R.id.text_disease));
        ((EditText) view(data, R.id.edit_name)).setText("张三丰");
        ((EditText) view(data, R.id.edit_high)).setText("180");
        Phone.click(view(data, R.id.button_submit));
        // The name shows on the report page once saved; height takes the new value, while disease
        // and carModel keep what submitted sent.
        Phone.waitFor(() -> text(report, R.id.text_name_sex).equals("张三丰"));
        Map<String, String> fields = phone.server.reports.get(id).fields;
        assertEquals("180", fields.get("height"));
        assertEquals("2", fields.get("disease"));
        assertEquals("C1", fields.get("carModel"));
    }

    @Test
    public void anExpiredPasswordLogsTheDoctorOut() {
        // For this number the server's answer makes the app show the frozen-account toast, clear
        // the saved user and return to login; dashboard's wait ends because the page finishes.
        dashboard("13900000009");
        assertTrue(ShadowToast.showedToast("账号已被冻结，请联系工作人员"));
        Phone.nextPage(LoginFgm.class);
        assertEquals("", new SaveTool(RuntimeEnvironment.getApplication()).getUser());
    }

    @Test
    public void logoutReturnsToLogin() {
        AuditStatisticalFgm page = dashboard(DOCTOR);
        String token = Account.getInstance().token;
        logout(page);
        // After logout the server holds no session for the old token.
        assertNull(phone.server.sessions.get(token));
    }

    @Test
    public void logoutReturnsToLoginWhenTheServerRefusesTheToken() {
        AuditStatisticalFgm page = dashboard(DOCTOR);
        // With every session removed the logout request is refused, and logout still expects the
        // saved user cleared and the login page opened.
        phone.server.sessions.clear();
        logout(page);
    }

    // ---------------------------------------------------------------- helpers

    /** The first pending report, opened as the doctor taps it, once its detail is there. */
    private AuditPageFgm audit(AuditStatisticalFgm page) {
        // Tab 1 is the pending list, and its first row is the report opened.
        RecyclerView rows = (RecyclerView) view(list(page, 1), R.id.recycler_view);
        Phone.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item));
        AuditPageFgm report;
        // the server here answers within the page's first frame, a phone's network does not
        synchronized (phone.server) {
            // Holding phone.server's monitor delays any server work that locks on the same object
            // until the page is taken and 100 ms have passed.
            report = Phone.nextPage(AuditPageFgm.class);
            Phone.idleFor(Duration.ofMillis(100));
        }
        // The report counts as loaded once the name field has text.
        Phone.waitFor(() -> !text(report, R.id.text_name_sex).isEmpty());
        return report;
    }

    /** A page of a pager the page shows (of this "type" argument unless 0), once it is there. */
    private static <T extends Fragment> T tab(Fragment page, Class<T> type, int status) {
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            // Only added fragments count, and the type argument is read only when status is
            // non-zero, so pages with no arguments match status 0; null comes back when none
            // match.
            if (type.isInstance(child) && child.isAdded() && (status == 0 || child.getArguments().getInt("type") == status)) {
                return type.cast(child);
            }
        }
        return null;
    }

    /** Answers one item of the exam as the doctor ticks its radios, and saves it. */
    private static void answer(AMedicalAuditFgm exam, int submit, int... radios) {
        for (int radio : radios) {
            tick(view(exam, radio));
        }
        Phone.click(view(exam, submit));
        // The submit view going out of sight marks the item as saved before the next answer
        // starts.
        Phone.waitFor(() -> !view(exam, submit).isShown());
    }

    /** A tap on a radio button (it has no click listener of its own). */
    private static void tick(View radio) {
        radio.performClick();
        // The idle runs what the app posted in reply to the tick before the next radio is ticked.
        Phone.idle();
    }

    private static String row(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A finger's drag down (dy > 0, refresh) or up at the list's end (dy < 0, load more). */
    private static void pull(Fragment list, float dy) {
        RecyclerView rows = (RecyclerView) view(list, R.id.recycler_view);
        // The list is first scrolled to its last row for a pull up and to its first row for a pull
        // down, so the drag starts at the edge the gesture needs.
        rows.scrollToPosition(dy < 0 ? rows.getAdapter().getItemCount() - 1 : 0);
        Phone.idle();
        int[] moves = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // The y values run 200, 200+dy/2, 200+dy, 200+dy: with dy of -400 that is 200, 0,
            // -200, -200, an upward drag of 400 px, all sent to refresh_layout.
            view(list, R.id.refresh_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, moves[i], 100, 200 + dy * Math.min(i, 2) / 2, 0));
        }
        Phone.idle();
    }

    private void logout(AuditStatisticalFgm page) {
        Phone.click(view(page, R.id.image_logout));
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));
        // The dashboard finishing marks the end of logout; the saved user must then be empty and
        // Account's token null.
        Phone.waitFor(() -> page.getActivity().isFinishing());
        Phone.nextPage(LoginFgm.class);
        assertEquals("", new SaveTool(RuntimeEnvironment.getApplication()).getUser());
        assertNull(Account.getInstance().token);
    }

    /** The doctor's dashboard as the launcher opens it for a saved doctor. */
    private AuditStatisticalFgm dashboard(String mobile) {
        // phone.login gives the doctor's account, and Phone.relaunch starts the app with it and
        // returns the AuditStatisticalFgm it reaches.
        AuditStatisticalFgm page = Phone.relaunch(phone.login(mobile, UserType.Doctors), AuditStatisticalFgm.class);
        // The wait ends when the dashboard finishes, as for a blocked account, or when all three
        // status lists, 1 to 3, show their totals.
        Phone.waitFor(() -> page.getActivity().isFinishing() || loaded(list(page, 1)) && loaded(list(page, 2)) && loaded(list(page, 3)));
        return page;
    }

    private static boolean loaded(AuditStatisticalChildFgm list) {
        // A list counts as loaded once its total text starts with the prefix the app writes after
        // a load; a tab that is missing never does.
        return list != null && text(list, R.id.text_total).startsWith("共计");
    }

    private static AuditStatisticalChildFgm list(AuditStatisticalFgm page, int status) {
        return tab(page, AuditStatisticalChildFgm.class, status);
    }

    private static View view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    /** A report the applicant filled in, filmed, signed, photographed and paid for, as the app sends it. */
    private int submitted(String mobile, String name, String disease) {
        Account app = Account.getInstance();
        String token = phone.login(mobile, UserType.Students).token;
        // Account is put back after phone.login, so signing the applicant in leaves whichever user
        // the app already had in memory.
        Account.setInstance(app);
        // create answers with the new report's id in data.reportId; the blank certificate fields
        // are still sent as dummy image files by call.
        int id = call(token, "/api/business/report/create", "provinceId", "440000", "cityId", "440100", "type", "1", "schoolId", "1",
                "name", name, "sex", "0", "identityCard", "440101199003071234", "carModel", "C1", "mobile", mobile,
                "address", "广东省广州市天河区", "height", "175", "disease", disease, "certificate1", "", "certificate2", "")
                .getAsJsonObject("data").get("reportId").getAsInt();
        // One update per exam project, each with a video path under /project/ and the report id,
        // which the doctor's video page later joins to the server address.
        for (String project : new String[]{"Color", "Vision", "Hearing", "Finger", "Trunk", "Squat", "Legs"}) {
            call(token, "/api/business/report/project/update" + project, "reportId", "" + id, "startTime", "" + System.currentTimeMillis(),
                    "videoUrl", "/project/" + id + "/" + project + ".mp4", "result", "true", "leftDegrees", "5.0", "rightDegrees", "5.0");
        }
        call(token, "/api/business/report/project/updatePhoto", "reportId", "" + id, "image", "");
        call(token, "/api/business/report/project/updateAutograph", "reportId", "" + id, "image", "");
        call(token, "/api/business/report/shoot/create", "reportId", "" + id, "image", "");
        // Payment is set on the server directly rather than through a request.
        phone.server.markPaid(id);
        return id;
    }

    private static JsonObject call(String token, String path, String... fields) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            // Fields named certificate1, certificate2 or image are sent as a three-byte JPEG file
            // part whatever their value, and all others as plain form fields; fields come as name
            // and value pairs.
            if (List.of("certificate1", "certificate2", "image").contains(fields[i])) {
                body.addFormDataPart(fields[i], fields[i] + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
            } else {
                body.addFormDataPart(fields[i], fields[i + 1]);
            }
        }
        // The token travels in a header named token, sent to the same local server address the app
        // uses.
        Request request = new Request.Builder().url("http://127.0.0.1:8090" + path).header("token", token).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is parsed as a JSON object whatever the HTTP status; an I/O failure fails
            // the test as an AssertionError.
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
