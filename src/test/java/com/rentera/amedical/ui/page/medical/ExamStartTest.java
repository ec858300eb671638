/*
 * Tests starting an exam: the login and daily-limit gate on the home page, the instructions, and
 * the wizard's personal-data form with its address, disease, camera and school/hospital pickers.
 * It also covers the hospital verification, the picker's grouping and search, and the device
 * check. The helpers act as the user and the system: popup and wheel work the pickers, photo
 * answers the camera, pick hands the picker's result back, grant answers permission dialogs, and
 * fill chains them in the order the form needs. Several tests hold phone.server's monitor to stop
 * its replies at a chosen moment. Constants.selectReportCreate is shared static state, cleared
 * after every test.
 */
package com.rentera.amedical.ui.page.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pl.wheelview.WheelView;
import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.bean.SchoolHospital;
import com.rentera.amedical.bean.SwitchCity;
import com.rentera.amedical.ui.dialog.SelectAddressPop;
import com.rentera.amedical.ui.dialog.SelectDiseaseDialog;
import com.rentera.amedical.ui.page.main.MainFgm;
import com.rentera.amedical.ui.page.medical.inputdata.EnvironmentalTestingFgm;
import com.rentera.amedical.ui.page.medical.inputdata.InputInfoFgm;
import com.rentera.amedical.ui.page.medical.inputdata.SelectDrivingSchoolFgm;
import com.rentera.amedical.ui.page.medical.project.ProjectAMedicalFgm;
import com.rentera.amedical.ui.page.medical.project.one.ProjectOneFgm;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.amedical.widget.index.IndexBar;
import com.rentera.amedical.widget.index.IndexLayout;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectIsIndex;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.server.BackendServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;

/** J9-J12: starting an exam, the personal data and school, the real-person check, the device check. */
@RunWith(RobolectricTestRunner.class)
public class ExamStartTest {
    /**
     * One number serves both the login and the form's mobile field, so the server report's owner
     * and its mobile field match.
     */
    private static final String MOBILE = "13800138000";

    @Rule
    public final Phone phone = new Phone();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clear() {
        // Tests set this static, and some assign it directly, so it is reset before the next test
        // runs.
        Constants.selectReportCreate = null;
    }

    /** The home page as a returning user reaches it from the launcher, location and storage granted. */
    private Activity home() {
        shadowOf(app).grantPermissions(ParamsUtils.permission_location);
        shadowOf(app).grantPermissions(ParamsUtils.permission_sd_card);
        return Phone.relaunch(null, MainFgm.class).getActivity();
    }

    /** The wizard as the instructions page opens it for a logged-in user. */
    private AMedicalStartFgm wizard() {
        // Login comes before the start, so the wizard opens for a logged-in student.
        phone.login(MOBILE, UserType.Students);
        StartTool.INSTANCE.start(home(), PageEnum.AMedicalStart);
        return Phone.nextPage(AMedicalStartFgm.class);
    }

    /**
     * Only direct children are searched; a missing page fails at once with its class name.
     */
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * setText fills the field directly, with no key events.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private View popup(View opener) {
        // The window open before the click, so a new one can be told apart from it.
        Object before = shadowOf(app).getLatestPopupWindow();
        // the address picker opens once the address tree has loaded
        Phone.waitFor(() -> opener.performClick() && shadowOf(app).getLatestPopupWindow() != before);
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void wheel(View opener, int row) {
        View pop = popup(opener);
        ((WheelView) pop.findViewById(R.id.wheel_view)).setDefault(row);
        Phone.click(pop.findViewById(R.id.text_confirm));
    }

    /** Takes this slot's photo with the system camera. */
    private void photo(Activity act, View root, int slot, String content) throws Exception {
        ImageView image = root.findViewById(slot);
        // The drawable before the shot; a new one shows the page has loaded the photo.
        Object before = image.getDrawable();
        Phone.click(image);
        Phone.click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.text_1));
        Intent camera = shadowOf(app).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The content string's UTF-8 bytes become the photo file, so the server's stored document
        // can later be compared as text.
        Files.write(new File(app.getCacheDir(), "photo/" + output.getLastPathSegment()).toPath(), content.getBytes(StandardCharsets.UTF_8));
        shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
        Phone.waitFor(() -> image.getDrawable() != before);
        // A further second of idle lets the work that follows the photo settle before the next
        // step.
        Phone.idleFor(Duration.ofSeconds(1));
    }

    /** The name's row, once the list shows it. */
    private static TextView row(RecyclerView list, String name) {
        // A one-element array lets the polling lambda hand its result out.
        TextView[] found = new TextView[1];
        Phone.waitFor(() -> {
            // Each poll idles 20 ms so the list can bind rows before they are scanned.
            Phone.idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.text);
                // A row is kept only when its text equals the name exactly; among several matches
                // the last visible one wins, and found stays null until one is shown.
                found[0] = text.getText().toString().equals(name) ? text : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks the place and hands the picker's answer back to the page that asked, as the phone does. */
    private void pick(Activity act, SelectDrivingSchoolFgm picker, RecyclerView list, String name) {
        Phone.click(row(list, name));
        Activity shown = picker.getActivity();
        // Tapping a row finishes the picker with a result.
        assertTrue(shown.isFinishing());
        // The result goes to the asking activity under the picker's own intent, with the picker's
        // result code and data, as the system would deliver it.
        shadowOf(act).receiveResult(shown.getIntent(), shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        Phone.idle();
    }

    /** Fills the personal data, applicationType choosing a school (0, 1) or a hospital (2 on). */
    private View fill(AMedicalStartFgm wizard, int applicationType, String place) throws Exception {
        Activity act = wizard.getActivity();
        View root = child(wizard, InputInfoFgm.class).getView();
        type(root, R.id.edit_name, "张三");
        root.findViewById(R.id.radio_woman).performClick();
        type(root, R.id.edit_idcard, "440106199001011234");
        type(root, R.id.edit_mobile, MOBILE);
        type(root, R.id.edit_high, "170");
        // Row applicationType of the application-type wheel: rows 0 and 1 lead to a school, 2 on
        // to a hospital.
        wheel(root.findViewById(R.id.linear_application_type), applicationType);
        wheel(root.findViewById(R.id.linear_cars_model), 5);
        // the pickers' first rows: 广东省广州市荔湾区
        Phone.click(popup(root.findViewById(R.id.linear_location)).findViewById(R.id.btn2));
        Phone.click(popup(root.findViewById(R.id.linear_address)).findViewById(R.id.btn2));
        type(root, R.id.edit_address_detail, "天河路1号");

        // The disease dialog's first row is ticked, and its btn1 must read the confirm text before
        // it is tapped.
        Phone.click(root.findViewById(R.id.linear_disease));
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        Phone.click(((RecyclerView) dialog.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.layout_item));
        assertEquals("确定", text(dialog, R.id.btn1));
        Phone.click(dialog.findViewById(R.id.btn1));

        photo(act, root, R.id.image_id_front, "id front");
        photo(act, root, R.id.image_id_back, "id back");
        // Only a hospital application (type 2 or higher) asks for the two licence photos as well.
        if (applicationType >= 2) {
            photo(act, root, R.id.image_licence_front, "licence front");
            photo(act, root, R.id.image_licence_back, "licence back");
        }
        // Until a school or hospital is picked, the submit button stays unselected.
        assertFalse(root.findViewById(R.id.button_submit).isSelected());
        Phone.click(root.findViewById(R.id.linear_school_hospital));
        SelectDrivingSchoolFgm picker = Phone.nextPage(SelectDrivingSchoolFgm.class);
        pick(act, picker, picker.getView().findViewById(R.id.recycler_view), place);
        return root;
    }

    private String stored(BackendServer.Report report, String document) {
        // report.documents maps a form field name to a stored file id, and files holds that file's
        // bytes, read back as UTF-8 text.
        return new String(phone.server.files.get(report.documents.get(document)).bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void startAsksForLoginThenTheDailyLimitThenShowsInstructionsAndTheWizard() {
        Activity main = home();
        Phone.click(main.findViewById(R.id.image_start));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        phone.login(MOBILE, UserType.Students);
        // Five failures stamped now reach the daily limit of five, so the start is refused and no
        // activity opens.
        phone.server.failures.put(MOBILE, new ArrayList<>(Collections.nCopies(5, System.currentTimeMillis())));
        Phone.click(main.findViewById(R.id.image_start));
        Phone.waitFor(() -> "您今天体检失败已达最高次数5次，无法体检".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        phone.server.failures.clear();
        Phone.click(main.findViewById(R.id.image_start));
        // peekNextStartedActivity leaves the intent in the queue, so the next page can still be
        // taken from it.
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Phone.click(Phone.nextPage(InstructionsFgm.class).getView().findViewById(R.id.button_submit));
        View wizard = Phone.nextPage(AMedicalStartFgm.class).getView();
        assertEquals("信息填写", text(wizard, R.id.text_bar_title));
        // On step 0 none of the step dots is selected; AMedicalIndex(1) selects view_1 and changes
        // the title.
        assertFalse(wizard.findViewById(R.id.view_1).isSelected());

        EventTool.getInstance().send(new AMedicalIndex(1));
        Phone.idle();
        assertEquals("辨色力检测", text(wizard, R.id.text_bar_title));
        assertTrue(wizard.findViewById(R.id.view_1).isSelected());
        assertFalse(wizard.findViewById(R.id.view_2).isSelected());
        // ProjectIsIndex switches the project inside step 1, which renames the bar title.
        EventTool.getInstance().send(new ProjectIsIndex(1));
        Phone.idle();
        assertEquals("视力检测", text(wizard, R.id.text_bar_title));
    }

    @Test
    public void theInstructionsHandTheirExamTypeOnToTheWizard() {
        Bundle retest = new Bundle();
        // medicalType 1 in the Instructions bundle is passed on to the wizard.
        retest.putInt("medicalType", 1);
        StartTool.INSTANCE.start(home(), PageEnum.Instructions, retest);
        Phone.click(Phone.nextPage(InstructionsFgm.class).getView().findViewById(R.id.button_submit));
        // a retest starts on the projects and ends in submitting, not paying
        View wizard = Phone.nextPage(AMedicalStartFgm.class).getView();
        assertEquals("提交", text(wizard, R.id.text_3));
        assertTrue(wizard.findViewById(R.id.view_1).isSelected());
    }

    @Test
    public void personalDataWithASchoolCreatesTheReportAndGoesOnToTheDeviceCheck() throws Exception {
        shadowOf(app).grantPermissions(ParamsUtils.permission_cameras);
        View root = fill(wizard(), 0, "安心驾校");
        assertEquals("安心驾校", text(root, R.id.text_school_hospital));
        Phone.click(root.findViewById(R.id.button_submit));
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Phone.nextPage(EnvironmentalTestingFgm.class);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        BackendServer.Report report = phone.server.reports.values().iterator().next();
        assertEquals(MOBILE, report.owner.mobile);
        // A TreeMap sorts the fields by key, so toString gives a fixed order to compare with.
        assertEquals("{address=广东省广州市荔湾区天河路1号, carModel=C1, cityId=440100, disease=1, height=170, "
                + "identityCard=440106199001011234, mobile=13800138000, name=张三, provinceId=440000, schoolId=1, sex=1, type=1}",
                new TreeMap<>(report.fields).toString());
        assertEquals("id front", stored(report, "certificate1"));
        assertEquals("id back", stored(report, "certificate2"));
        ReportCreate created = Constants.selectReportCreate;
        // The shared report's id matches the server's, and its display fields come from the picked
        // school and the chosen type.
        assertEquals(report.id, created.reportId);
        assertEquals("广州市 初次申领 安心驾校", created.city + " " + created.type + " " + created.schoolHospital.name);
    }

    @Test
    public void aHospitalThatAsksForVerificationChecksItOnTheServer() throws Exception {
        shadowOf(app).grantPermissions(ParamsUtils.permission_cameras);
        View root = fill(wizard(), 2, "广州第二体检中心");
        assertEquals("体检医院", text(root, R.id.text_school_hospital_tip));
        assertFalse(root.findViewById(R.id.button_submit).isSelected());
        type(root, R.id.edit_identify_number, "BY2024");

        // first try: the server refuses the check; the page says so and stays. The server waits
        // until the tap has run, so the page cannot check before the report is changed.
        synchronized (phone.server) {
            Phone.click(root.findViewById(R.id.button_submit));
        }
        // The tap's request runs off the main thread while the test holds the monitor; polling
        // until the report exists lets verifyFlag be changed before the verification call is
        // answered.
        while (phone.server.reports.isEmpty()) {
            Thread.sleep(10);
        }
        phone.server.reports.values().iterator().next().verifyFlag = false;
        // With verifyFlag false the server refuses the check, and the page toasts and starts
        // nothing.
        Phone.waitFor(() -> "该报告无需实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The second submit verifies, starts the device check and marks the server report
        // verified.
        Phone.click(root.findViewById(R.id.button_submit));
        Phone.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Phone.nextPage(EnvironmentalTestingFgm.class);
        BackendServer.Report report = phone.server.reports.get(Constants.selectReportCreate.reportId);
        assertTrue(report.verified);
        // The hospital id and the typed identify number go to the server as hospitalId and
        // schoolCode.
        assertEquals("102 BY2024", report.fields.get("hospitalId") + " " + report.fields.get("schoolCode"));
        assertEquals("licence back", stored(report, "driving2"));
    }

    @Test
    public void thePickerNeedsTypeAndCityThenGroupsByPinyinWithALetterIndexAndSearches() {
        AMedicalStartFgm wizard = wizard();
        View root = child(wizard, InputInfoFgm.class).getView();
        Phone.click(root.findViewById(R.id.linear_school_hospital));
        // The picker refuses to open until an application type is chosen, and then until a city is
        // chosen.
        assertEquals("请先选择申领类型", ShadowToast.getTextOfLatestToast());
        wheel(root.findViewById(R.id.linear_application_type), 1);
        Phone.click(root.findViewById(R.id.linear_school_hospital));
        assertEquals("请先选择所在城市", ShadowToast.getTextOfLatestToast());
        Phone.click(popup(root.findViewById(R.id.linear_location)).findViewById(R.id.btn2));

        JsonArray schools = phone.server.seed.getAsJsonObject("schools").getAsJsonArray("440100");
        String[] names = {"中山驾校", "安达驾校", "江南驾校", "明珠驾校", "东山驾校", "南方驾校", "青山驾校", "三元驾校", "8号驾校",
                "天河驾校", "新塘驾校", "越秀驾校", "海珠驾校", "金沙驾校", "广园驾校", "荔湾驾校", "福田驾校", "凯达驾校"};
        // Eighteen copies of the first seed school with ids 10 to 27 and new names. Together with
        // the three seeded schools the list holds 21 rows.
        for (int i = 0; i < names.length; i++) {
            JsonObject school = schools.get(0).getAsJsonObject().deepCopy();
            school.addProperty("id", 10 + i);
            school.addProperty("name", names[i]);
            schools.add(school);
        }
        Phone.click(root.findViewById(R.id.linear_school_hospital));
        SelectDrivingSchoolFgm picker = Phone.nextPage(SelectDrivingSchoolFgm.class);
        View page = picker.getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View first = (View) row(list, "安心驾校").getParent();
        assertEquals(list.getChildAt(0), first);
        assertEquals(21, list.getAdapter().getItemCount());
        // Rows are grouped by pinyin initial: the first row of a group shows its letter header,
        // and the next row of the same letter hides it.
        assertEquals("A", text(list.getChildAt(0), R.id.text_letter));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.text_letter).getVisibility());
        assertEquals("B", text(list.getChildAt(2), R.id.text_letter));

        IndexBar bar = ((IndexLayout) page.findViewById(R.id.index_layout)).getIndexBar();
        // One letter's height is the bar's height inside its padding divided by the letter count.
        // A touch at 9.5 letters down lands mid-way in slot 9, the tenth letter.
        float letter = (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) / (float) Constants.letters.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getPaddingTop() + letter * 9.5f, 0));
        Phone.idleFor(Duration.ofMillis(100));
        // The list scrolls so the first row of that letter, adapter position 8, is at the top.
        assertEquals(8, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("J 江南驾校", text(list.getChildAt(0), R.id.text_letter) + " " + text(list.getChildAt(0), R.id.text));

        EditText search = page.findViewById(R.id.edit_search);
        search.setText("无此驾校");
        // The search runs on the IME search action; no match shows linear_null, and a match hides
        // it and fills the separate search list.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_null).getVisibility());
        search.setText("金沙");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, page.findViewById(R.id.linear_null).getVisibility());
        RecyclerView found = page.findViewById(R.id.recycler_view_search);
        assertEquals(1, found.getAdapter().getItemCount());
        // A row from the search list is picked like a row from the main list.
        pick(wizard.getActivity(), picker, found, "金沙驾校");
        assertEquals("金沙驾校", text(root, R.id.text_school_hospital));
    }

    @Test
    public void thePickersRowsAndLetterPositionsChangeOnTheMainThreadAlone() throws Exception {
        View root = child(wizard(), InputInfoFgm.class).getView();
        wheel(root.findViewById(R.id.linear_application_type), 0);
        Phone.click(popup(root.findViewById(R.id.linear_location)).findViewById(R.id.btn2));
        SelectDrivingSchoolFgm picker;
        // the server holds the list until the picker has opened
        synchronized (phone.server) {
            Phone.click(root.findViewById(R.id.linear_school_hospital));
            picker = Phone.nextPage(SelectDrivingSchoolFgm.class);
        }
        // The threads alive before the reply, used below to find the threads the picker starts.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        View loading = picker.getActivity().findViewById(R.id.include_loading);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // the main thread hears the answer, one task at a time, and has the rows grouped on a
        // thread of their own; that thread is let finish before the main thread goes on
        while (loading.getVisibility() == View.VISIBLE) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        // New threads with default Thread-N names are joined for up to 10 seconds each, so any
        // grouping work has finished.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().matches("Thread-\\d+")) {
                thread.join(10_000);
            }
        }
        RecyclerView list = picker.getView().findViewById(R.id.recycler_view);
        // Though the grouping is done, the adapter still has no rows until the main looper runs
        // its posted update; Phone.idle then brings the three seeded schools.
        assertEquals(0, list.getAdapter().getItemCount());
        Phone.idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    private static void confirm(SelectAddressPop pop, View anchor, String tree, SwitchCity[] area) {
        // The tree is set directly on the picker instead of being loaded. Gson's fromJson(String)
        // parses leniently, so single-quoted, unquoted-key JSON is accepted.
        pop.list = Arrays.asList(new Gson().fromJson(tree, SwitchCity[].class));
        // show returns the popup's view; btn2 confirms, and the callback stores the picked area in
        // area[0].
        Phone.click(pop.show(anchor.getContext(), anchor, (view, province, city, picked) -> area[0] = picked).findViewById(R.id.btn2));
    }

    @Test
    public void theAddressPickerShownAgainKeepsNoAreaOfAnotherCityAndTakesAProvinceWithoutCities() {
        View anchor = home().findViewById(android.R.id.content);
        SelectAddressPop pop = new SelectAddressPop();
        SwitchCity[] area = new SwitchCity[1];
        String province = "[{text: '广东省', children: [{text: '%s', children: %s}]}]";
        confirm(pop, anchor, String.format(province, "广州市", "[{text: '荔湾区', children: []}]"), area);
        assertEquals("荔湾区", area[0].text);
        // A city without areas must give null, not the area kept from the previous showing.
        confirm(pop, anchor, String.format(province, "东莞市", "[]"), area);
        assertNull(area[0]);
        // A province without cities is accepted, and its area is null as well.
        confirm(pop, anchor, "[{text: '澳门', children: []}]", area);
        assertNull(area[0]);
    }

    @Test
    public void theDiseaseDialogShownAgainListsEachDiseaseOnce() {
        Activity main = home();
        SelectDiseaseDialog dialog = new SelectDiseaseDialog();
        dialog.show(main);
        // Shown twice on the same dialog; the second list still has one row per entry in
        // Constants.diseases, not twice as many.
        RecyclerView list = dialog.show(main).findViewById(R.id.recycler_view);
        Phone.idle();
        assertEquals(Constants.diseases.length, list.getAdapter().getItemCount());
    }

    /** Answers the system's permission dialog, last opened, as the user granting it. */
    private void grant(Activity act) {
        Intent dialog = null;
        // The queue of started activities is drained, and the last one is taken as the permission
        // dialog.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            dialog = next;
        }
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(names);
        shadowOf(act).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        Phone.idle();
    }

    private void wifi(int state) {
        // A sticky broadcast also reaches receivers registered after it was sent.
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
    }

    @Test
    public void theDeviceCheckShowsEachUnmetConditionAndGoesOnToTheProjectsWhenAllAreMet() {
        AMedicalStartFgm wizard = wizard();
        // A fresh ReportCreate that carries only a school hospital is enough for the device-check
        // page.
        Constants.selectReportCreate = new ReportCreate();
        // 白云驾校 asks for Wi-Fi and Bluetooth off
        Constants.selectReportCreate.schoolHospital = new Gson().fromJson(
                phone.server.seed.getAsJsonObject("schools").getAsJsonArray("440100").get(1), SchoolHospital.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        int loudest = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // One step below the maximum, so the volume row starts unmet.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, loudest - 1, 0);
        wifi(WifiManager.WIFI_STATE_ENABLED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        StartTool.INSTANCE.start(wizard.getActivity(), PageEnum.EnvironmentalTesting);
        EnvironmentalTestingFgm page = Phone.nextPage(EnvironmentalTestingFgm.class);
        View root = page.getView();
        // Every condition row is shown and unmet, so submitting keeps the page open.
        int[] rows = {R.id.linear_voice, R.id.linear_wifi, R.id.linear_bluetooth, R.id.linear_audio, R.id.linear_camera};
        for (int row : rows) {
            assertEquals(View.VISIBLE, root.findViewById(row).getVisibility());
            assertFalse(root.findViewById(row).isSelected());
        }
        // the page sets the brightness itself; storage was granted on the home page
        assertTrue(root.findViewById(R.id.linear_light).isSelected() && root.findViewById(R.id.linear_sdcard).isSelected());
        Phone.click(root.findViewById(R.id.button_submit));
        assertFalse(page.getActivity().isFinishing());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, loudest, 0);
        // The volume change is announced by broadcast, so the page re-reads the level.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        wifi(WifiManager.WIFI_STATE_DISABLED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Bluetooth is turned off on the adapter, and the state change is broadcast so the page
        // notices it.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        Phone.idle();
        // The audio and camera rows ask for their permissions when tapped; grant answers each
        // request.
        for (int row : new int[]{R.id.linear_audio, R.id.linear_camera}) {
            Phone.click(root.findViewById(row));
            grant(page.getActivity());
        }
        for (int row : rows) {
            assertTrue(root.findViewById(row).isSelected());
        }
        Phone.click(root.findViewById(R.id.button_submit));
        // With every row met, submitting finishes the page and moves the wizard to the projects,
        // whose first project page exists.
        assertTrue(page.getActivity().isFinishing());
        assertEquals("辨色力检测", text(wizard.getView(), R.id.text_bar_title));
        child(child(wizard, ProjectAMedicalFgm.class), ProjectOneFgm.class);
    }
}
