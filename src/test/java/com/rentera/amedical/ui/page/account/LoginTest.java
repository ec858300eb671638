/*
 * Robolectric tests of signing in by SMS code and of starting again with a saved user, run against
 * the replacement server that the Phone rule exposes. Each test reaches the login page through
 * startAndAgree, types into views found by id, and then checks several things: toasts, the next
 * started page, the server's users and tokens, the Account singleton, and what SaveTool persisted.
 * resume imitates a new process by closing the pages and clearing Account before launching again,
 * so a user must already be stored for it to land on the given home page.
 */
package com.rentera.amedical.ui.page.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.ui.page.common.AgreementFgm;
import com.rentera.amedical.ui.page.doctor.AuditStatisticalFgm;
import com.rentera.amedical.ui.page.main.MainFgm;
import com.rentera.amedical.ui.page.mine.QuestionFgm;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.ui.controller.StartTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J2 resume at launch, J3 applicant login, J4 doctor login, J5 agreements and FAQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The rule provides phone.server, whose users, doctors, SMS codes and seed data the tests read
     * to know what the app should have received.
     */
    @Rule
    public final Phone phone = new Phone();

    /**
     * SaveTool over the test application is used both to preload a stored user and version and to
     * read back what the app saved.
     */
    private final SaveTool saveTool = new SaveTool(RuntimeEnvironment.getApplication());

    @Test
    public void applicantLogsInBySmsCodeAndIsResumedAtTheNextStart() {
        LoginFgm login = startAndAgree();
        // check_keep is ticked before the login, and the saved-user assertions after the login
        // rely on the user having been kept.
        check(login, R.id.check_keep);
        type(login, R.id.edit_phone, "12812345678");
        // The first number is rejected by the app with a toast and opens no page; the test then
        // goes on with a second number.
        Phone.click(view(login, R.id.button_submit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.edit_phone, "13812345678");
        CodeFgm code = sendCode(login);
        assertEquals("+86 13812345678", ((TextView) view(code, R.id.text_mobile)).getText().toString());

        // The wrong code can never match the server's: if the server sent 000000, the test types
        // 111111, otherwise 000000.
        type(code, R.id.edit_code, "000000".equals(phone.server.smsCode("13812345678")) ? "111111" : "000000");
        Phone.click(view(code, R.id.button_submit));
        Phone.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the code page open for another try.
        assertFalse(code.getActivity().isFinishing());

        type(code, R.id.edit_code, phone.server.smsCode("13812345678"));
        Phone.click(view(code, R.id.button_submit));
        // The code page finishing marks a successful login; the main page is then taken from the
        // started activities, and the login page must have finished as well.
        Phone.waitFor(() -> code.getActivity().isFinishing());
        MainFgm main = Phone.nextPage(MainFgm.class);
        assertTrue(login.getActivity().isFinishing());
        // the code page's 60 s countdown ticks no more once Android has destroyed it
        Phone.destroyFinished();
        // Five simulated seconds after the finished pages are destroyed, the main page must still
        // be open.
        Phone.idleFor(Duration.ofSeconds(5));
        assertFalse(main.getActivity().isFinishing());
        String token = phone.server.users.get("13812345678").token;
        assertEquals(token, Account.getInstance().token);
        // The saved user is JSON that Gson maps back to Account; its token must equal the server's
        // and its userType the applicant type.
        Account saved = new Gson().fromJson(saveTool.getUser(), Account.class);
        assertEquals(token, saved.token);
        assertEquals(UserType.Students.getType(), saved.userType);

        // J2: the next start resumes the stored applicant
        resume(MainFgm.class);
        assertEquals(token, Account.getInstance().token);
    }

    @Test
    public void doctorLogsInBySmsCodeAndIsResumedAtTheNextStart() {
        LoginFgm login = startAndAgree();
        Phone.click(view(login, R.id.text_login_doctor));
        LoginDoctorFgm doctor = Phone.nextPage(LoginDoctorFgm.class);
        type(doctor, R.id.edit_phone, "13812345678");
        Phone.click(view(doctor, R.id.button_submit));
        // A number the server has no doctor for gets a toast, and no activity is started.
        Phone.waitFor(() -> "该手机号未开通医生账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        check(doctor, R.id.check_keep);
        type(doctor, R.id.edit_phone, "13900000001");
        CodeFgm code = sendCode(doctor);
        type(code, R.id.edit_code, phone.server.smsCode("13900000001"));
        Phone.click(view(code, R.id.button_submit));
        Phone.waitFor(() -> code.getActivity().isFinishing());
        // A doctor lands on AuditStatisticalFgm instead of MainFgm, holding the token the server
        // issued to that doctor.
        Phone.nextPage(AuditStatisticalFgm.class);
        assertEquals(phone.server.doctors.get("13900000001").token, Account.getInstance().token);

        resume(AuditStatisticalFgm.class);
        assertEquals(UserType.Doctors.getType(), Account.getInstance().userType);
    }

    @Test
    public void aStoredUserWhoseLoginExpiredIsSentToLogin() {
        // A stored version and user make the launch take the resume path; the server then refuses
        // this token, and the asserts expect the saved user cleared, the expiry toast shown and
        // the login page opened.
        saveTool.putVersion(1);
        saveTool.putUser("{\"token\":\"0123456789abcdef\",\"mobile\":\"13812345678\",\"userType\":1}");
        resume(MainFgm.class);
        Phone.waitFor(() -> saveTool.getUser().isEmpty());
        assertEquals("账号在其他地方登录/登录状态已过期", ShadowToast.getTextOfLatestToast());
        Phone.nextPage(LoginFgm.class);
        assertNull(Account.getInstance().token);
    }

    @Test
    public void theCodeCanBeSentAgainOnlyAfterSixtySeconds() {
        LoginFgm login = startAndAgree();
        type(login, R.id.edit_phone, "13812345678");
        CodeFgm code = sendCode(login);
        // The first code entry is kept by identity, so assertNotSame shows that the resend
        // replaced the entry under the user: key rather than leaving it.
        Object first = phone.server.smsCodes.get("user:13812345678");
        TextView again = view(code, R.id.text_get_code);
        assertFalse(again.isEnabled());
        // Sixty-one simulated seconds outlast the 60 s countdown, after which the resend view is
        // enabled; a click disables it again while a new code is sent.
        Phone.idleFor(Duration.ofSeconds(61));
        assertTrue(again.isEnabled());
        Phone.click(again);
        Phone.waitFor(() -> !again.isEnabled());
        assertNotSame(first, phone.server.smsCodes.get("user:13812345678"));
        // five characters leave the button unselected and send nothing
        type(code, R.id.edit_code, "12345");
        assertFalse(view(code, R.id.button_submit).isSelected());
    }

    @Test
    public void agreementsAndTheFaqShowTheirHtml() {
        LoginFgm login = startAndAgree();
        Phone.click(view(login, R.id.text_agreement));
        AgreementFgm agreement = Phone.nextPage(AgreementFgm.class);
        assertEquals("用户协议", ((TextView) view(agreement, R.id.text_bar_title)).getText().toString());
        // assertShows compares the WebView's HTML with the server seed's agreement text under the
        // key zcxy.
        assertShows(agreement, "zcxy");

        // The FAQ page is started directly through StartTool, not by a click on the login page.
        StartTool.INSTANCE.start(login.getActivity(), PageEnum.Question);
        QuestionFgm question = Phone.nextPage(QuestionFgm.class);
        assertEquals("常见问题", ((TextView) view(question, R.id.text_bar_title)).getText().toString());
        assertShows(question, "cjwt");
    }

    private void assertShows(Fragment page, String sign) {
        WebView web = view(page, R.id.web_view);
        // The wait lasts until the WebView has been given data with a base URL; that data must
        // equal the seed string exactly.
        Phone.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(phone.server.seed.getAsJsonObject("agreements").get(sign).getAsString(),
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    /** First start: agree, wait out the timer, land on Login. */
    private LoginFgm startAndAgree() {
        Activity start = Phone.launch();
        // text_2 is clicked without checking that the agreement panel is shown, so this helper
        // only fits a start with nothing stored yet.
        Phone.click(start.findViewById(R.id.text_2));
        Phone.idleFor(Duration.ofSeconds(3));
        return Phone.nextPage(LoginFgm.class);
    }

    private CodeFgm sendCode(Fragment loginPage) {
        Phone.click(view(loginPage, R.id.button_submit));
        // Waiting for a started activity lets the code request reach the server before the code
        // page is taken.
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Phone.nextPage(CodeFgm.class);
    }

    /** A later start in a new process: the open pages, their requests and the user in memory are gone. */
    private void resume(Class<? extends Fragment> home) {
        Phone.close();
        // Clearing Account makes the resumed token come only from what SaveTool stored.
        Account.setInstance(null);
        Phone.launch();
        // Three simulated seconds let the start page's timer run out before the home page is
        // expected.
        Phone.idleFor(Duration.ofSeconds(3));
        Phone.nextPage(home);
    }

    private static void type(Fragment page, int id, String text) {
        ((EditText) view(page, id)).setText(text);
    }

    private static void check(Fragment page, int id) {
        // performClick toggles the checkbox through its own handling, as a tap would.
        view(page, id).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Fragment page, int id) {
        // The cast is unchecked: a view of the wrong type only fails with ClassCastException where
        // the caller uses it.
        return (T) page.getView().findViewById(id);
    }
}
