/*
 * Drives the medical-exam wizard under Robolectric through the colour, vision, hearing and four
 * motion projects, then the half-body photo and the signature, and checks each page's verdict
 * against the test server's copy of the report. Each test first calls open, which creates a report
 * and reaches the wizard. It may then jump ahead by sending the event the step before would send.
 * After that it taps views looked up by page class and id, waits for the loading overlay to hide,
 * and reads the report's items on the server. Every media player made during a test is gathered in
 * players by the listener set in devices, so tests can count sounds and check that each was
 * released. The plate, arrow and heardOnTheLeft helpers read the shown plate, chart or last sound
 * back against the app's own assets, so they can tap a right or a wrong answer as a user who saw
 * or heard it would.
 */
package com.rentera.amedical.ui.page.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.TencentOSS;
import com.rentera.amedical.ui.page.licensephoto.DrivingLicensePhotoTest;
import com.rentera.amedical.ui.page.medical.pay.FeesPaidFgm;
import com.rentera.amedical.ui.page.medical.project.one.ProjectOneOnGoingFgm;
import com.rentera.amedical.ui.page.medical.project.one.ProjectOneStartFgm;
import com.rentera.amedical.ui.page.medical.project.three.ProjectThreeEndDetectionFgm;
import com.rentera.amedical.ui.page.medical.project.three.ProjectThreeOnGoingFgm;
import com.rentera.amedical.ui.page.medical.project.three.ProjectThreeStartDetectionFgm;
import com.rentera.amedical.ui.page.medical.project.two.ProjectTwoOnGoingFgm;
import com.rentera.amedical.ui.page.medical.project.two.ProjectTwoStartFgm;
import com.rentera.amedical.ui.page.medical.project.video.ProjectVideoOnGoingFgm;
import com.rentera.amedical.ui.page.medical.project.video.ProjectVideoStartFgm;
import com.rentera.amedical.ui.page.licensephoto.DrivingLicensePhotoFgm;
import com.rentera.amedical.ui.page.medical.userinfo.ABustPhotoFgm;
import com.rentera.amedical.ui.page.medical.userinfo.ABustPhotoV2Fgm;
import com.rentera.amedical.ui.page.medical.userinfo.BustSignatureFgm;
import com.rentera.amedical.ui.page.medical.userinfo.SignatureFgm;
import com.rentera.amedical.utils.AssetsUtils;
import com.rentera.amedical.utils.Constants;
import com.rentera.amedical.utils.ParamsUtils;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.ProjectTo;
import com.rentera.frame.ui.controller.PageActivity;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J13-J17: the exam projects, the half-body photo and the signature, in the AMedicalStart wizard. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
    /**
     * JUnit makes a new test instance per method, so this rule and the fields below start fresh in
     * every test; the rule provides the login and the test server read through phone.server.
     */
    @Rule
    public final Phone phone = new Phone();
    /**
     * Set by open and read by every view helper, so open must run before any of them.
     */
    private Activity wizard;
    /**
     * The server-side report for the selected report id; tests read its items and sometimes set
     * its status to steer what the server answers.
     */
    private BackendServer.Report report;
    /**
     * Shadows of every player created in this test, in creation order; tests note its size before
     * an action to single out the players that action made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Test
    public void colourVisionIsFilmedUploadedAndSentThenVisionIsNext() throws Exception {
        open(1);
        // begin has already waited for the loading overlay to clear, so the plates pager is ready
        // to tap.
        ViewPager plates = begin(ProjectOneStartFgm.class, ProjectOneOnGoingFgm.class);
        assertEquals("1/7", text(R.id.text_index));
        // Three right answers in a row end the round early, so three taps are enough for a pass.
        for (int i = 0; i < 3; i++) {
            Phone.click(plate(plates, true));
        }
        BackendServer.Item color = sent("color");
        assertTrue(color.result);
        // The message argument prints the stored key if it does not sit under the report's id
        // folder or lacks the .mp4 ending.
        assertTrue(color.video, color.video.startsWith("/project/" + report.id + "/") && color.video.endsWith(".mp4"));
        // Reading the stored bytes shows that the file's content reached the server, not only its
        // key.
        assertTrue(new String(phone.server.files.get(color.video).bytes, StandardCharsets.UTF_8).startsWith("recording of"));
        assertEquals("体检结果已合格", text(R.id.text_result));

        // Next leads from the colour result to the vision start page, whose bar title is checked
        // below.
        Phone.click(wizard.findViewById(R.id.button_next));
        shown(ProjectTwoStartFgm.class);
        assertEquals("视力检测", text(R.id.text_bar_title));
    }

    @Test
    public void colourFailsWhenTimeRunsOutAndARefusedUploadIsRetriedThenARestartPassesOnFourRightInAll() throws Exception {
        open(1);
        // a key the object store no longer takes, kept on the phone until it lapses there
        Constants.tencentOSS = new Gson().fromJson("{credentials: {tmpSecretId: 'AKIDold', tmpSecretKey: 'k', sessionToken: 't'},"
                + " expiredTime: " + (System.currentTimeMillis() / 1000 + 3600) + "}", TencentOSS.class);
        // The key set above is still unexpired on the phone, so the page goes on and uses it.
        begin(ProjectOneStartFgm.class, ProjectOneOnGoingFgm.class);
        // Seven idle spells of 6 s let every plate's countdown run out unanswered, so the round
        // ends with no right answer.
        for (int i = 0; i < 7; i++) {
            Phone.idleFor(Duration.ofSeconds(6));
        }
        // The upload with the refused key ends in the error panel once loading has hidden.
        Phone.waitFor(() -> wizard.findViewById(R.id.linear_loading_error).getVisibility() == View.VISIBLE && !loading());
        // Nothing is sent while the upload has failed, so the item keeps status 0.
        assertEquals(0, report.items.get("color").status);
        Constants.tencentOSS.expiredTime = System.currentTimeMillis() / 1000; // an hour on
        // After the key is marked lapsed on the phone, the retry gets through and the failed
        // result is sent.
        Phone.click(wizard.findViewById(R.id.text_resume_loading));
        assertFalse(sent("color").result);
        assertEquals("体检结果不合格", text(R.id.text_result));
        // Reset asks in a dialog first; btn2 on that dialog goes ahead with the restart, after
        // which begin finds the start page again.
        Phone.click(wizard.findViewById(R.id.button_reset));
        Phone.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn2));

        ViewPager plates = begin(ProjectOneStartFgm.class, ProjectOneOnGoingFgm.class);
        // the fourth right answer falls on the last plate
        for (boolean right : new boolean[]{true, false, true, false, true, false, true}) {
            Phone.click(plate(plates, right));
        }
        // A passing result only lands once the last plate is answered, so this waits on the result
        // itself, not only on the status.
        Phone.waitFor(() -> report.items.get("color").result && !loading());
        assertEquals("体检结果已合格", text(R.id.text_result));
    }

    @Test
    public void threeRightPlatesInARowEndTheColourRoundOnTheThirdPlate() throws Exception {
        open(1);
        ViewPager plates = begin(ProjectOneStartFgm.class, ProjectOneOnGoingFgm.class);
        for (int i = 0; i < 3; i++) {
            Phone.click(plate(plates, true));
        }
        // Index 2 is zero-based: the pager stays on the third plate instead of moving to a fourth.
        assertEquals(2, plates.getCurrentItem());
        assertTrue(sent("color").result);
    }

    @Test
    public void colourLeftBeforeTheCameraFilmsStartsNoCountdown() throws Exception {
        open(1);
        // Tapping start without begin avoids waiting for the camera, so the page can be left
        // before filming starts.
        Phone.click(view(ProjectOneStartFgm.class, R.id.button_submit));
        ViewPager plates = view(ProjectOneOnGoingFgm.class, R.id.view_pager);
        // Leaving at once means the camera never starts to film.
        Phone.close();
        // past the camera's 2 s wait, then a countdown's time
        Thread.sleep(3000);
        Phone.idleFor(Duration.ofSeconds(6));
        // The pager is still on the first plate, so no countdown ran out and turned it.
        assertEquals(0, plates.getCurrentItem());
    }

    @Test
    public void theColourTipLetsGoOfEachSoundItPlayed() throws Exception {
        open(1);
        // The first player this test creates is at this index; earlier players belong to the
        // set-up.
        int first = players.size();
        View voice = view(ProjectOneStartFgm.class, R.id.linear_tip_voice);
        for (int i = 0; i < 3; i++) {
            Phone.click(voice); // play, stop, play again
        }
        // The player that was stopped has been released, not just paused.
        assertEquals(ShadowMediaPlayer.State.END, players.get(first).getState());
        // Leaving the page releases the second player, which was still playing.
        Phone.close();
        assertEquals(ShadowMediaPlayer.State.END, players.get(first + 1).getState());
    }

    @Test
    public void visionIsTestedUploadedAndSentWithTheDegreesReachedThenHearingIsNext() throws Exception {
        open(1);
        // ProjectTo(1) brings the wizard to the vision step, as the colour step's next button
        // does.
        send(new ProjectTo(1));
        ViewPager charts = begin(ProjectTwoStartFgm.class, ProjectTwoOnGoingFgm.class);
        // Eleven charts, all answered right, so no two misses occur and the round runs to the end.
        for (int i = 0; i < 11; i++) {
            Phone.click(arrow(charts, true));
        }
        BackendServer.Item vision = sent("vision");
        assertTrue(vision.result);
        // Both eyes report the degree reached at the end of a clean run.
        assertEquals("5.0", vision.values.get("leftDegrees"));
        assertEquals("5.0", vision.values.get("rightDegrees"));
        assertEquals("体检结果已合格", text(R.id.text_result));

        Phone.click(wizard.findViewById(R.id.button_next));
        shown(ProjectThreeStartDetectionFgm.class);
        assertEquals("听觉检测", text(R.id.text_bar_title));
    }

    @Test
    public void visionFailsOnTwoMissesInARowWithTheDegreesOfTheLastChartSeen() throws Exception {
        open(1);
        send(new ProjectTo(1));
        ViewPager charts = begin(ProjectTwoStartFgm.class, ProjectTwoOnGoingFgm.class);
        // The counter shows eleven charts from the start.
        assertEquals("1/11", text(R.id.text_index));
        // Nine right answers bring the user to the tenth chart.
        for (int i = 0; i < 9; i++) {
            Phone.click(arrow(charts, true));
        }
        // missed on the last two charts: time runs out, then a wrong arrow
        Phone.idleFor(Duration.ofSeconds(6));
        // A wrong arrow right after the timeout makes two misses in a row and ends the round.
        Phone.click(arrow(charts, false));
        BackendServer.Item vision = sent("vision");
        assertFalse(vision.result);
        // The round stopped before the last chart, so the recorded degree is below the clean run's
        // 5.0.
        assertEquals("4.8", vision.values.get("leftDegrees"));
        assertEquals("体检结果不合格", text(R.id.text_result));
    }

    @Test
    public void twoWrongArrowsEndVisionOnTheSecondChart() throws Exception {
        open(1);
        send(new ProjectTo(1));
        ViewPager charts = begin(ProjectTwoStartFgm.class, ProjectTwoOnGoingFgm.class);
        Phone.click(arrow(charts, false));
        Phone.click(arrow(charts, false));
        // Index 1 is the second chart; the second wrong arrow ends the round there, so the pager
        // does not move on.
        assertEquals(1, charts.getCurrentItem());
        assertFalse(sent("vision").result);
    }

    @Test
    public void aWrongArrowThenTimeRunningOutEndVisionOnTheSecondChart() throws Exception {
        open(1);
        send(new ProjectTo(1));
        ViewPager charts = begin(ProjectTwoStartFgm.class, ProjectTwoOnGoingFgm.class);
        Phone.click(arrow(charts, false));
        // An unanswered countdown counts as a miss, the same as a wrong arrow.
        Phone.idleFor(Duration.ofSeconds(6));
        assertEquals(1, charts.getCurrentItem());
        assertFalse(sent("vision").result);
    }

    @Test
    public void hearingNeedsTheHeadsetInThenOutAndSendsTheAnswersToTheSounds() throws Exception {
        open(1);
        // ProjectTo(2) brings the wizard to the hearing step.
        send(new ProjectTo(2));
        View start = view(ProjectThreeStartDetectionFgm.class, R.id.button_submit);
        // With no headset plugged in, tapping start leaves the button unselected and nothing
        // begins.
        Phone.click(start);
        assertFalse(start.isSelected());
        // State 1 reports a plugged headset, so the begin below can start the rounds.
        headset(1);
        ViewPager rounds = begin(ProjectThreeStartDetectionFgm.class, ProjectThreeOnGoingFgm.class);
        assertEquals("1/4", text(R.id.text_index));
        // The time text starts at 5 when the first round opens.
        assertEquals("5", text(R.id.text_time));
        for (int i = 0; i < 2; i++) {
            // button_one answers the left ear and button_two the right, chosen from the sound that
            // was just played; two right answers are enough to pass.
            Phone.click(current(rounds).findViewById(heardOnTheLeft() ? R.id.button_one : R.id.button_two));
        }
        assertTrue(sent("hearing").result);
        assertEquals("体检结果已合格", text(R.id.text_result));

        Phone.click(wizard.findViewById(R.id.button_next));
        // The end page's button stays unselected while the headset is still in.
        View end = view(ProjectThreeEndDetectionFgm.class, R.id.button_submit);
        assertFalse(end.isSelected());
        // State 0 reports the headset taken out; only then does the tap lead on to project four.
        headset(0);
        Phone.click(end);
        assertEquals("项目四：左右上肢-五指和伸张", ((TextView) view(ProjectVideoStartFgm.class, R.id.text_project)).getText().toString());
    }

    @Test
    public void hearingFailsOnTwoWrongAnswersInARow() throws Exception {
        open(1);
        send(new ProjectTo(2));
        headset(1);
        ViewPager rounds = begin(ProjectThreeStartDetectionFgm.class, ProjectThreeOnGoingFgm.class);
        // the verdict falls on the last of the four rounds
        Phone.click(current(rounds).findViewById(R.id.button_three));
        Phone.click(current(rounds).findViewById(heardOnTheLeft() ? R.id.button_one : R.id.button_two));
        Phone.click(current(rounds).findViewById(R.id.button_three));
        Phone.click(current(rounds).findViewById(R.id.button_three));
        assertFalse(sent("hearing").result);
        assertEquals("体检结果不合格", text(R.id.text_result));
    }

    @Test
    public void twoWrongAnswersEndHearingOnTheSecondRound() throws Exception {
        open(1);
        send(new ProjectTo(2));
        headset(1);
        ViewPager rounds = begin(ProjectThreeStartDetectionFgm.class, ProjectThreeOnGoingFgm.class);
        Phone.click(current(rounds).findViewById(R.id.button_three));
        // Taken after the first wrong answer, so that any sound played for a third round would
        // show up as a new player.
        int played = players.size();
        Phone.click(current(rounds).findViewById(R.id.button_three));
        assertEquals(1, rounds.getCurrentItem());
        // No new player means the round ended without playing another sound.
        assertEquals(played, players.size());
        assertFalse(sent("hearing").result);
    }

    @Test
    public void aWrongAnswerThenTimeRunningOutEndHearingOnTheSecondRound() throws Exception {
        open(1);
        send(new ProjectTo(2));
        headset(1);
        ViewPager rounds = begin(ProjectThreeStartDetectionFgm.class, ProjectThreeOnGoingFgm.class);
        Phone.click(current(rounds).findViewById(R.id.button_three));
        // the sound plays 3 s, then the answer has 6 s
        Phone.idleFor(Duration.ofSeconds(10));
        // The pager stays on the second round, where the second miss fell.
        assertEquals(1, rounds.getCurrentItem());
        assertFalse(sent("hearing").result);
    }

    @Test
    public void theFourMotionsAreFilmedUploadedAndSentInTheirOrderThenThePhotoIsNext() throws Exception {
        open(1);
        // ProjectTo(3) brings the wizard to the first of the four motion projects.
        send(new ProjectTo(3));
        // The server's item keys in the order the projects come; numbers holds the numerals the
        // start pages show for projects four to seven.
        String[] projects = {"finger", "trunk", "squat", "legs"};
        String[] numbers = {"四", "五", "六", "七"};
        for (int i = 0; i < 4; i++) {
            assertTrue(((TextView) view(ProjectVideoStartFgm.class, R.id.text_project)).getText().toString().startsWith("项目" + numbers[i]));
            Phone.click(view(ProjectVideoStartFgm.class, R.id.button_submit));
            // film opens the recorder that the start tap launched, records, and hands the film
            // back to the wizard.
            film();
            Phone.click(view(ProjectVideoOnGoingFgm.class, R.id.button_upload));
            assertTrue(phone.server.files.containsKey(sent(projects[i]).video));
            // Each later motion is still unsent, so each project is sent only after its own
            // upload.
            for (int later = i + 1; later < 4; later++) {
                assertEquals(0, report.items.get(projects[later]).status);
            }
        }
        shown(ABustPhotoFgm.class);
        assertEquals("半身照拍摄与签名", text(R.id.text_bar_title));
        // the camera's photo reaches the photo page alone, not the motion pages before it
        Phone.click(view(ABustPhotoFgm.class, R.id.button_start));
        // takePhoto waits on the photo page's upload button, so it fails if the camera result went
        // to another page.
        takePhoto();
    }

    @Test
    public void aFilmWhosePartCannotGoUpShowsTheErrorAndSendsNothing() throws Exception {
        open(1);
        send(new ProjectTo(3));
        Phone.click(view(ProjectVideoStartFgm.class, R.id.button_submit));
        film();
        // the film is gone from the phone when it is sent
        assertTrue(new File(shadowOf((VideoView) view(ProjectVideoOnGoingFgm.class, R.id.video_view)).getVideoURIString()).delete());
        Phone.click(view(ProjectVideoOnGoingFgm.class, R.id.button_upload));
        Phone.waitFor(() -> wizard.findViewById(R.id.linear_loading_error).getVisibility() == View.VISIBLE && !loading());
        // The failed upload leaves the finger item unsent.
        assertEquals(0, report.items.get("finger").status);
    }

    @Test
    public void aMotionKeyThatHasLapsedAsItComesIsTriedOnceNotFetchedAgainAndAgain() throws Exception {
        open(1);
        send(new ProjectTo(3));
        // A negative number of valid minutes makes the server hand out a key that has already
        // lapsed.
        phone.server.seed.addProperty("ossValidMinutes", -1);
        Phone.click(view(ProjectVideoStartFgm.class, R.id.button_submit));
        film();
        Phone.click(view(ProjectVideoOnGoingFgm.class, R.id.button_upload));
        // the object store, too, refuses a lapsed key
        Phone.waitFor(() -> wizard.findViewById(R.id.linear_loading_error).getVisibility() == View.VISIBLE && !loading());
        // Exactly one key was fetched, so the lapsed key did not cause a loop of refetching.
        assertEquals(1, phone.server.ossKeys.size());
        assertEquals(0, report.items.get("finger").status);
    }

    @Test
    public void thePhotoAndTheSignatureAreUploadedThenPaymentIsNext() throws Exception {
        open(3);
        // AMedicalIndex(2) moves the wizard to the photo and signature step.
        send(new AMedicalIndex(2));
        Phone.click(view(ABustPhotoFgm.class, R.id.button_start));
        takePhoto();
        Phone.click(view(ABustPhotoFgm.class, R.id.button_upload));
        waitForPage(SignatureFgm.class);
        // The drawing surface is the first child of the drawing frame.
        View pad = ((ViewGroup) view(SignatureFgm.class, R.id.frame_drawing)).getChildAt(0);
        // A down event at (20, 20) and a move to (120, 60) ten milliseconds later draw one stroke,
        // so the signature is not empty.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        Phone.click(view(SignatureFgm.class, R.id.button_submit));
        waitForPage(FeesPaidFgm.class);
        assertEquals("费用支付", text(R.id.text_bar_title));
        // Both stored images must decode to bitmaps with a positive width, which proves real image
        // bytes were uploaded.
        for (String image : new String[]{report.photo, report.autograph}) {
            byte[] bytes = phone.server.files.get(image).bytes;
            assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth() > 0);
        }
    }

    @Test
    public void photoAndSignatureAreAskedForAndARefusedUploadShowsWhyAndCanBeSentAgain() throws Exception {
        open(3);
        send(new AMedicalIndex(2));
        // Uploading before any photo is taken only shows a toast.
        Phone.click(view(ABustPhotoFgm.class, R.id.button_upload));
        assertEquals("请先拍摄半身照", ShadowToast.getTextOfLatestToast());
        Phone.click(view(ABustPhotoFgm.class, R.id.button_start));
        takePhoto();
        report.status = 1; // gone to the doctors: the server takes no more uploads
        Phone.click(view(ABustPhotoFgm.class, R.id.button_upload));
        // The refused upload clears the loading overlay and shows the server's reason as a toast.
        Phone.waitFor(() -> !loading());
        assertEquals("报告已提交审核，不能修改", ShadowToast.getTextOfLatestToast());
        // Status back to 0 lets the same photo be sent again without taking a new one.
        report.status = 0;
        Phone.click(view(ABustPhotoFgm.class, R.id.button_upload));
        waitForPage(SignatureFgm.class);
        Phone.click(view(SignatureFgm.class, R.id.button_submit));
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        // With no signature drawn, submitting stops at the toast and the server never gets an
        // autograph.
        assertNull(report.autograph);
    }

    @Test
    public void theVoiceTipsReleaseTheirPlayersWhenStoppedPlayedAgainOrLeft() throws Exception {
        open(1);
        send(new AMedicalIndex(2));
        int before = players.size();
        View tip = view(ABustPhotoFgm.class, R.id.linear_tip_voice);
        // The three taps play, stop and play again, which makes two players.
        Phone.click(tip);
        Phone.click(tip);
        Phone.click(tip);
        // BustSignature(1) moves to the signature page and leaves the photo page, which must
        // release the tip still playing.
        send(new BustSignature(1));
        tip = view(SignatureFgm.class, R.id.linear_tip_voice);
        Phone.click(tip);
        // Four seconds is longer than the 3000 ms every source reports in devices, so this sound
        // runs to its end before the next tap.
        Phone.idleFor(Duration.ofSeconds(4));
        Phone.click(tip);
        // BustSignature(2) leaves the signature page while its second tip is playing.
        send(new BustSignature(2));
        // Two players came from the photo tip and two from the signature tip.
        assertEquals(4, players.size() - before);
        for (ShadowMediaPlayer player : players.subList(before, players.size())) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void theOtherPhotoPageOpensTheLicencePhotoWhenTheReportHasNoHospital() throws Exception {
        open(3);
        send(new AMedicalIndex(2));
        // Removing the report's hospital is what sends the V2 page to the licence photo.
        Constants.selectReportCreate.schoolHospital = null;
        // commitNow attaches the V2 page at once, so the view lookup on the next line finds it.
        shown(BustSignatureFgm.class).getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_root_bust_signature, new ABustPhotoV2Fgm()).commitNow();
        Phone.click(view(ABustPhotoV2Fgm.class, R.id.button_start));
        // nextPage checks that the start tap opened the licence photo page.
        Phone.nextPage(DrivingLicensePhotoFgm.class);
    }

    // ---------------------------------------------------------------- helpers

    @Before
    public void devices() {
        // Camera permissions are granted up front, so pages go ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ParamsUtils.permission_cameras);
        // Every media source reports a 3000 ms length and no preparation delay; the hearing and
        // voice-tip timings in the tests rely on these 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Records each player's shadow as it is created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Asset file descriptors become a data source named by their offset, which heardOnTheLeft
        // compares against the left-ear asset's offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
    }

    @After
    public void noMoreSounds() {
        // Clears the descriptor transform set in devices, so it does not carry over into other
        // test classes.
        DataSource.reset();
    }

    /**
     * Logs in, has the server make a report at this driving school and keeps it as the personal-data
     * page does, opens the wizard from the instructions page and moves it on as the passed
     * environment check does.
     */
    private void open(int schoolId) throws Exception {
        // Logs in as a student and has the test server create a report at the given school.
        DrivingLicensePhotoTest.createReport(phone, phone.login("13800138000", UserType.Students), schoolId);
        // The name set here is what the personal-data page would store for the report.
        Constants.selectReportCreate.name = "张三";
        // Constants is static, so this drops any object store key left over from an earlier test.
        Constants.tencentOSS = null;
        // Taken after createReport, since the report id comes from the report it just made.
        report = phone.server.reports.get(Constants.selectReportCreate.reportId);
        Activity instructions = Phone.open(new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra(StartTool.PAGE, PageEnum.Instructions.name()));
        Phone.click(instructions.findViewById(R.id.button_submit));
        // Phone.next returns the activity that the instructions page's submit started, which is
        // the wizard.
        wizard = Phone.next();
        // AMedicalIndex(1) is the event the passed environment check sends, so the wizard moves on
        // to the exam projects.
        send(new AMedicalIndex(1));
    }

    /** An event as the step before the one under test sends it when the user is through. */
    private static void send(Object event) {
        EventTool.getInstance().send(event);
        // Idling lets the receivers act on the event before the test goes on.
        Phone.idle();
    }

    /** Starts a project from its start page and waits until the camera films; its pager. */
    private ViewPager begin(Class<? extends Fragment> startPage, Class<? extends Fragment> testPage) {
        // Starting also launches the camera, which shows the loading overlay until it films.
        Phone.click(view(startPage, R.id.button_submit));
        Phone.waitFor(() -> !loading());
        return view(testPage, R.id.view_pager);
    }

    /** The project's item on the server once the page has sent it. */
    private BackendServer.Item sent(String project) {
        // Status 1 marks the item as sent; waiting for loading to hide as well lets the page show
        // its verdict before the test reads it.
        Phone.waitFor(() -> report.items.get(project).status == 1 && !loading());
        return report.items.get(project);
    }

    private <T extends Fragment> T shown(Class<T> pageClass) {
        // Searches the wizard's fragments and all their nested child fragments.
        T found = find(((FragmentActivity) wizard).getSupportFragmentManager().getFragments(), pageClass);
        assertTrue("not shown: " + pageClass.getSimpleName(), found != null);
        return found;
    }

    /**
     * Unlike shown, this waits for a page that appears only after an upload has finished.
     */
    private void waitForPage(Class<? extends Fragment> pageClass) {
        Phone.waitFor(() -> find(((FragmentActivity) wizard).getSupportFragmentManager().getFragments(), pageClass) != null && !loading());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> pageClass) {
        for (Fragment fragment : fragments) {
            // Fragments not added or being removed are skipped, so a page on its way out is never
            // returned.
            if (fragment.isAdded() && !fragment.isRemoving()) {
                // A fragment of the wanted class is returned at once; otherwise its child
                // fragments are searched depth-first.
                T found = pageClass.isInstance(fragment) ? (T) fragment : find(fragment.getChildFragmentManager().getFragments(), pageClass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(Class<? extends Fragment> pageClass, int id) {
        // Looks the id up inside the page's own view, so an id repeated on another page cannot be
        // matched.
        return (V) shown(pageClass).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) wizard.findViewById(id)).getText().toString();
    }

    private boolean loading() {
        // The loading overlay is the wizard's sign that a request or the camera is still busy.
        return wizard.findViewById(R.id.include_loading).getVisibility() == View.VISIBLE;
    }

    private JsonArray asset(String name) {
        // Loads a JSON array asset through the app's own reader, so the tests use the same data
        // the pages show.
        return new Gson().fromJson(new AssetsUtils().getValue(wizard, name), JsonArray.class);
    }

    /** The pager's page the user sees. */
    private static View current(ViewPager pager) {
        // A pager's children are not kept in page order, so each child's position is checked
        // instead.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager's layout params keep the page index in a private position field, read here
            // by reflection.
            if (ReflectionHelpers.<Integer>getField(child.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return child;
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** The choice that is the plate's number, as a user who sees it taps, or another one. */
    private View plate(ViewPager plates, boolean right) {
        View plate = current(plates);
        int[] ids = {R.id.button_one, R.id.button_two, R.id.button_three};
        String[] choices = new String[3];
        for (int i = 0; i < 3; i++) {
            // The three labels of the shown plate identify its entry in the asset.
            choices[i] = ((TextView) plate.findViewById(ids[i])).getText().toString();
        }
        for (JsonElement entry : asset("distinguish.json")) {
            JsonObject p = entry.getAsJsonObject();
            // The entry must match all three labels in the same order.
            if (choices[0].equals(p.get("a").getAsString()) && choices[1].equals(p.get("b").getAsString()) && choices[2].equals(p.get("c").getAsString())) {
                for (int i = 0; i < 3; i++) {
                    // For a right answer this picks the label equal to the entry's answer; for a
                    // wrong one it picks the first label that differs from it.
                    if (choices[i].equals(p.get("answer").getAsString()) == right) {
                        return plate.findViewById(ids[i]);
                    }
                }
            }
        }
        throw new AssertionError("no plate");
    }

    /** The arrow the chart's E points to, as a user who sees it taps, or another one. */
    private View arrow(ViewPager charts, boolean right) {
        View chart = current(charts);
        // The bitmap drawn on the chart that is shown now.
        Bitmap seen = ((BitmapDrawable) ((ImageView) chart.findViewById(R.id.image)).getDrawable()).getBitmap();
        // The eyesight.json entry at the pager's index gives the base name of the chart image.
        String image = asset("eyesight.json").get(charts.getCurrentItem()).getAsJsonObject().get("image").getAsString();
        String[] directions = {"left", "up", "right", "down"};
        int[] arrows = {R.id.image_left, R.id.image_top, R.id.image_right, R.id.image_bottom};
        for (int i = 0; i < 4; i++) {
            // Each of the four direction images is loaded and compared pixel by pixel with the
            // chart.
            try (InputStream in = wizard.getAssets().open("eyesight/" + directions[i] + "/" + image + directions[i] + ".png")) {
                if (BitmapFactory.decodeStream(in).sameAs(seen)) {
                    // A wrong answer takes the next arrow in the array, wrapping round: left (0)
                    // gives top (1), and down (3) gives left (0).
                    return chart.findViewById(arrows[right ? i : (i + 1) % 4]);
                }
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no E on the chart");
    }

    /** Whether the last sound played was the left-ear one. */
    private boolean heardOnTheLeft() {
        try {
            // The offset of the left-ear asset, in the same form the transform in devices gives
            // data sources.
            long left = wizard.getAssets().openFd("voice/left.mp3").getStartOffset();
            // Only the newest player is checked, so this must be called right after the round's
            // sound has started.
            return players.get(players.size() - 1).getDataSource().equals(DataSource.toDataSource("asset at " + left));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private void headset(int state) {
        // Sticky, so a receiver registered after the broadcast still gets the latest headset
        // state.
        wizard.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        Phone.idle();
    }

    /** Films on the camera page the project opens, which hands the film back as it closes. */
    private void film() {
        // The recorder intent is the one the project's start tap launched.
        Intent recorder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity shooting = Phone.open(recorder);
        // The record button is the second child of the camera view's second child.
        View record = ((ViewGroup) ((ViewGroup) shooting.findViewById(R.id.camera_view)).getChildAt(1)).getChildAt(1);
        // The first tap starts recording and the second stops it, which closes the camera page.
        Phone.click(record);
        Phone.click(record);
        assertTrue(shooting.isFinishing());
        // Hands the recorder's result back to the wizard, just as the system would when the camera
        // page closes.
        shadowOf(wizard).receiveResult(recorder, shadowOf(shooting).getResultCode(), shadowOf(shooting).getResultIntent());
        Phone.idle();
    }

    /** The system camera the photo step opens takes a picture into the file it was given. */
    private void takePhoto() {
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The system camera would write its picture to this output Uri.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // The page's file lives in a photo folder under the cache directory, named by the Uri's
        // last path segment; a 300 by 400 JPEG at quality 90 is written there.
        try (OutputStream out = new FileOutputStream(new File(new File(wizard.getCacheDir(), "photo"), output.getLastPathSegment()))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The picture is already in the file, so RESULT_OK carries no data intent.
        shadowOf(wizard).receiveResult(camera, Activity.RESULT_OK, null);
        Phone.waitFor(() -> view(ABustPhotoFgm.class, R.id.button_upload).getVisibility() == View.VISIBLE);
    }
}
