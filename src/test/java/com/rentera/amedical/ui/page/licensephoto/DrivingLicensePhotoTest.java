/*
 * Runs the driving-licence photo flow under Robolectric against the local backend and checks both
 * what the pages show and what the server stored. createReport posts a report-create form and puts
 * the decoded report into the shared Constants.selectReportCreate. openPhotoStep then brings the
 * exam wizard to its photo step, so each test creates its report before it opens any page. child
 * and pagerPage find fragments through nested child fragment managers. takePhoto acts as the
 * camera app: it writes a JPEG to the file the capture intent names and returns RESULT_OK.
 */
package com.rentera.amedical.ui.page.licensephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.ui.page.licensephoto.child.ConfirmThePhotosFgm;
import com.rentera.amedical.ui.page.licensephoto.child.TakenThatFgm;
import com.rentera.amedical.ui.page.licensephoto.child.TakingPhotographsFgm;
import com.rentera.amedical.ui.page.medical.AMedicalStartFgm;
import com.rentera.amedical.ui.page.medical.pay.PayFgm;
import com.rentera.amedical.ui.page.medical.userinfo.ProfilePictureFgm;
import com.rentera.amedical.ui.page.medical.userinfo.SignatureFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.DrivingLicensePhotoConfirm;
import com.rentera.frame.tool.event.DrivingLicensePhotoConfirmNext;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.ui.controller.StartTool;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;

/** J18: the driving-licence photo. */
@RunWith(RobolectricTestRunner.class)
public class DrivingLicensePhotoTest {
    @Rule
    public final Phone phone = new Phone();

    /** A report at this school (seed 440100) made on the server, set as the info page sets it after creating it. */
    public static ReportCreate createReport(Phone phone, Account account, int schoolId) throws Exception {
        // A FORM multipart body lets the text fields and the two image parts travel in one
        // request.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Name/value pairs laid flat: an even index holds a field name and the next index its
        // value, so "type" at 0 pairs with "1" at 1; the array length must stay even or the loop
        // reads past the end.
        String[] fields = {"type", "1", "schoolId", "" + schoolId, "schoolCode", "S1", "provinceId", "440000", "cityId", "440100",
                "name", "张三", "sex", "1", "identityCard", "440101199001011234", "carModel", "C1", "mobile", account.mobile,
                "address", "广州", "height", "170"};
        for (int i = 0; i < fields.length; i += 2) {
            form.addFormDataPart(fields[i], fields[i + 1]);
        }
        // Each certificate part carries a filename built from its field name and a three-byte body
        // typed image/jpeg.
        for (String document : new String[]{"certificate1", "certificate2"}) {
            form.addFormDataPart(document, document + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
        }
        // The token header carries the logged-in account's token, so the server files the report
        // under that account.
        Request request = new Request.Builder().url("http://127.0.0.1:8090/api/business/report/create")
                .header("token", account.token).post(form.build()).build();
        // try-with-resources closes the response once its body has been read in full by string().
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            // Only the reply's "data" member becomes the ReportCreate; city, type and
            // schoolHospital are not in it and are filled in by hand below.
            ReportCreate report = new Gson().fromJson(reply.get("data"), ReportCreate.class);
            report.city = "广州市";
            report.type = "驾校";
            // schoolId is 1-based while the seed array is 0-based: schoolId 2 reads element 1, and
            // an id past the array's end throws IndexOutOfBoundsException.
            JsonElement school = phone.server.seed.getAsJsonObject("schools").getAsJsonArray("440100").get(schoolId - 1);
            report.schoolHospital = new Gson().fromJson(school, SchoolHospital.class);
            // The same object is both stored and returned, so a caller that edits the returned
            // report also edits the one the pages read.
            Constants.selectReportCreate = report;
            return report;
        }
    }

    /** The pay flow as the signature step leaves it: AMedicalStart on its photo step (BustSignature(2)). */
    public static AMedicalStartFgm openPhotoStep() {
        // Starts the wizard from a freshly launched activity.
        StartTool.INSTANCE.start(Phone.launch(), PageEnum.AMedicalStart);
        AMedicalStartFgm start = Phone.nextPage(AMedicalStartFgm.class);
        // AMedicalIndex(2) comes first to move the wizard to the step whose page BustSignature(2)
        // then switches.
        EventTool.getInstance().send(new AMedicalIndex(2));
        EventTool.getInstance().send(new BustSignature(2));
        // Runs the work those events posted, so the photo step's fragments exist before the caller
        // looks for them.
        Phone.idle();
        // the earlier steps' pages ask for their permissions as they open: not this job's
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return start;
    }

    /**
     * Depth-first: each fragment is tested itself before its own children are searched, and the
     * first match in list order wins. It returns null when nothing matches, so tests can assert a
     * page is absent.
     */
    public static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T nested = child(fragment, type);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /**
     * Turns a missing fragment into an AssertionError that names the type, instead of a later
     * NullPointerException.
     */
    private static <T extends Fragment> T pagerPage(Activity activity, Class<T> type) {
        T page = child(Phone.page(activity), type);
        if (page == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return page;
    }

    /** Taps "take a photo" in the picker, then answers as the camera app: this photo, OK. */
    private static byte[] takePhoto(Activity activity, View button, int width) throws Exception {
        // Camera permissions are granted before the tap, so the capture intent is the next started
        // activity read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ParamsUtils.permission_cameras);
        Phone.click(button);
        // The popup opened by the button is the latest popup window, and text_1 is its first
        // choice.
        Phone.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_1));
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank RGB image width pixels wide and 80 high. The callers pass 60 and then 70, so the
        // two photos encode to different bytes and the upload check can tell the retake from the
        // first shot.
        ImageIO.write(new BufferedImage(width, 80, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG goes to cacheDir/photo/ under the last segment of the capture's output URI,
        // which is where the camera would have written it.
        Files.write(new File(activity.getCacheDir(), "photo/" + output.getLastPathSegment()).toPath(), jpeg.toByteArray());
        // Delivers RESULT_OK for that very intent with no data, as a camera writing to
        // EXTRA_OUTPUT does.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        return jpeg.toByteArray();
    }

    @Test
    public void requiredPhotoIsTakenRetakenAndUploadedThenThePayPageCountsIt() throws Exception {
        ReportCreate report = createReport(phone, phone.login("13800000001", UserType.Students), 1);
        AMedicalStartFgm start = openPhotoStep();
        ProfilePictureFgm profile = child(start, ProfilePictureFgm.class);
        // With school 1 the need/no-need choice row stays invisible, and the start button leads
        // straight to the photo page.
        assertEquals(View.INVISIBLE, profile.getView().findViewById(R.id.linear_select).getVisibility());

        Phone.click(profile.getView().findViewById(R.id.button_start));
        DrivingLicensePhotoFgm page = Phone.nextPage(DrivingLicensePhotoFgm.class);
        Activity activity = page.getActivity();
        ViewPager pager = page.getView().findViewById(R.id.view_pager);
        // The pager opens on its first page, the TakenThatFgm page.
        assertEquals(0, pager.getCurrentItem());
        takePhoto(activity, pagerPage(activity, TakenThatFgm.class).getView().findViewById(R.id.button_submit), 60);
        // The camera result is handled asynchronously, so the test polls for the move to page 1
        // instead of asserting it at once.
        Phone.waitFor(() -> pager.getCurrentItem() == 1);
        Phone.click(pagerPage(activity, TakingPhotographsFgm.class).getView().findViewById(R.id.button_submit));
        assertEquals(2, pager.getCurrentItem());

        ConfirmThePhotosFgm confirm = pagerPage(activity, ConfirmThePhotosFgm.class);
        // The confirm page's reset button takes a new photo (70 wide). Its bytes are kept to
        // compare with what the server stores.
        byte[] retaken = takePhoto(activity, confirm.getView().findViewById(R.id.button_reset), 70);
        Phone.waitFor(() -> pager.getCurrentItem() == 1);
        Phone.click(pagerPage(activity, TakingPhotographsFgm.class).getView().findViewById(R.id.button_submit));
        assertEquals(2, pager.getCurrentItem());
        Phone.click(confirm.getView().findViewById(R.id.button_submit));
        // A successful submit finishes the photo activity; the upload runs off the main thread,
        // hence the wait.
        Phone.waitFor(activity::isFinishing);

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        BackendServer.Shoot shoot = phone.server.reports.get(report.reportId).shoot;
        assertEquals(1, shoot.status);
        // The stored image equals the retaken bytes, not the first photo's, so the retake replaced
        // the earlier shot.
        assertArrayEquals(retaken, phone.server.files.get(shoot.image).bytes);
        // The wizard has moved to step 3, and the pay page shows its info block and price.
        assertEquals(3, ((ViewPager) start.getView().findViewById(R.id.view_pager)).getCurrentItem());
        PayFgm pay = child(start, PayFgm.class);
        assertEquals(View.VISIBLE, pay.getView().findViewById(R.id.linear_info).getVisibility());
        assertEquals("¥40.00", ((TextView) pay.getView().findViewById(R.id.text_price)).getText().toString());
    }

    @Test
    public void optionalPhotoWaitsForTheChoiceAndSkippedPhotoGoesStraightToPaying() throws Exception {
        Account account = phone.login("13800000002", UserType.Students);
        createReport(phone, account, 2);
        AMedicalStartFgm start = openPhotoStep();
        View profile = child(start, ProfilePictureFgm.class).getView();
        // School 2 shows the need/no-need choice row.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.linear_select).getVisibility());
        Phone.click(profile.findViewById(R.id.button_start));
        // Tapping start before choosing only toasts, and no activity is started.
        assertEquals("请选择是否拍驾照", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Phone.click(profile.findViewById(R.id.linear_need));
        Button button = profile.findViewById(R.id.button_start);
        assertEquals("前往拍摄", button.getText().toString());
        Phone.click(button);
        Phone.nextPage(DrivingLicensePhotoFgm.class);

        // Switching to no-need relabels the same button; tapping it skips the photo and goes to
        // step 3.
        Phone.click(profile.findViewById(R.id.linear_no_need));
        assertEquals("确定", button.getText().toString());
        Phone.click(button);
        assertEquals(3, ((ViewPager) start.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // Without a photo the pay page hides its info block.
        assertEquals(View.GONE, child(start, PayFgm.class).getView().findViewById(R.id.linear_info).getVisibility());

        // A third report at school 3: openPhotoStep lands directly on step 3 and no
        // ProfilePictureFgm is created at all.
        createReport(phone, account, 3);
        start = openPhotoStep();
        assertEquals(3, ((ViewPager) start.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertNull(child(start, ProfilePictureFgm.class));
    }

    @Test
    public void noPhotoOrARefusedUploadKeepsThePhotoPageOpen() throws Exception {
        ReportCreate report = createReport(phone, phone.login("13800000003", UserType.Students), 1);
        // Opens the photo page directly, without the wizard, so only the photo pages are involved.
        StartTool.INSTANCE.start(Phone.launch(), PageEnum.DrivingLicensePhoto);
        Activity activity = Phone.nextPage(DrivingLicensePhotoFgm.class).getActivity();
        Phone.click(pagerPage(activity, TakingPhotographsFgm.class).getView().findViewById(R.id.button_submit));
        assertEquals("请先拍摄照片", ShadowToast.getTextOfLatestToast());
        // Sending the event moves the pager to the confirm page without any photo having been
        // taken.
        EventTool.getInstance().send(new DrivingLicensePhotoConfirmNext());
        Phone.idle();
        View confirm = pagerPage(activity, ConfirmThePhotosFgm.class).getView();
        // Submitting with no photo file yields the save-failed toast.
        Phone.click(confirm.findViewById(R.id.button_submit));
        assertEquals("保存图片失败，请重新拍摄", ShadowToast.getTextOfLatestToast());

        // A shoot record with status 2 placed on the server report makes the next upload be
        // refused.
        BackendServer.Shoot audited = new BackendServer.Shoot();
        audited.status = 2;
        phone.server.reports.get(report.reportId).shoot = audited;
        File photo = new File(activity.getCacheDir(), "licence.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The confirm event hands the page the path of a real three-byte file, so the submit goes
        // as far as the server.
        EventTool.getInstance().send(new DrivingLicensePhotoConfirm(photo.getPath()));
        Phone.click(confirm.findViewById(R.id.button_submit));
        Phone.waitFor(() -> "照片已审核，不能重复上传".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the refusal the activity stays open and the shared report's isPhoto flag stays
        // false.
        assertFalse(report.isPhoto);
    }

    @Test
    public void thePhotoPagesComeBackWhenThePagesViewIsMadeAgain() throws Exception {
        createReport(phone, phone.login("13800000004", UserType.Students), 1);
        StartTool.INSTANCE.start(Phone.launch(), PageEnum.DrivingLicensePhoto);
        DrivingLicensePhotoFgm page = Phone.nextPage(DrivingLicensePhotoFgm.class);
        // as on a return from the back stack: the page's view goes and is made again
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        Phone.idle();
        ViewPager pager = page.getView().findViewById(R.id.view_pager);
        // After the rebuild the pager again holds two page views, and the taking page still
        // answers its button.
        assertEquals(2, pager.getChildCount());
        Phone.click(pagerPage(page.getActivity(), TakingPhotographsFgm.class).getView().findViewById(R.id.button_submit));
        assertEquals("请先拍摄照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportWithoutItsHospitalStillOpensThePhotoPage() throws Exception {
        // Clearing schoolHospital on the returned report clears it on Constants.selectReportCreate
        // as well, since it is the same object.
        createReport(phone, phone.login("13800000005", UserType.Students), 1).schoolHospital = null;
        ProfilePictureFgm profile = child(openPhotoStep(), ProfilePictureFgm.class);
        Phone.click(profile.getView().findViewById(R.id.button_start));
        Phone.nextPage(DrivingLicensePhotoFgm.class);
    }

    @Test
    public void anUploadedIdPhotoGoesOnToPayingNotBackToTheSignature() throws Exception {
        ReportCreate report = createReport(phone, phone.login("13800000006", UserType.Students), 1);
        AMedicalStartFgm start = openPhotoStep();
        ProfilePictureFgm profile = child(start, ProfilePictureFgm.class);
        File photo = new File(start.getActivity().getCacheDir(), "id.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // a page the step started hands the photo back under request code 18
        shadowOf(start.getActivity()).callOnActivityResult(18, Activity.RESULT_OK, new Intent().putExtra("data", photo.getPath()));
        Phone.click(profile.getView().findViewById(R.id.button_upload));
        // The upload shows the loading overlay; its hiding marks the end of the request.
        Phone.waitFor(() -> start.getActivity().findViewById(R.id.include_loading).getVisibility() != View.VISIBLE);
        // The server report's photo id now names a stored file.
        assertTrue(phone.server.files.containsKey(phone.server.reports.get(report.reportId).photo));
        assertEquals(3, ((ViewPager) start.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // The wizard moved on to step 3, and no SignatureFgm exists beneath it.
        assertNull(child(start, SignatureFgm.class));
    }
}
