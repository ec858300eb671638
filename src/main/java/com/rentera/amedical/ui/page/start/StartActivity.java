/*
 * Runs the launch screen. On a first launch it shows an agreement panel with two tappable document
 * titles; otherwise it waits three seconds and then routes to a page. A first launch is one where
 * SaveTool's stored version is 0, and the version is stored only when routing happens, so
 * declining leaves it at 0 for the next start. Routing prefers a user saved as JSON, opening the
 * audit-statistics page for doctors and the main page for others, and falls back to toOther when
 * no user can be read.
 */
package com.rentera.amedical.ui.page.start;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.Account;
import com.rentera.amedical.ui.page.main.MainFgm;
import com.rentera.amedical.utils.MyLinkMovementMethod;
import com.rentera.frame.base.BaseControllerActivity;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.mgr.AppManager;
import com.rentera.frame.tool.SaveTool;
import com.rentera.frame.tool.SystemTool;
import com.rentera.frame.tool.gson.GsonTool;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.frame.utils.StringUtils;

public class StartActivity extends BaseControllerActivity {
    @BindView(R.id.text_desc)
    TextView text_desc;
    @BindView(R.id.linear_agreement)
    LinearLayout linear_agreement;

    private SaveTool saveTool;
    private CountDownTimer timer;

    @Override
    public void InitView() {
        saveTool = new SaveTool(this);

        // The agreement text is built on every launch, even when the panel stays hidden.
        showAgreement();

        if (saveTool.getVersion() == 0) {//第一次启动则显示协议
            linear_agreement.setVisibility(View.VISIBLE);
        } else {//开始3秒计时
            linear_agreement.setVisibility(View.GONE);
            initTimer();
        }
    }

    @Override
    public void InitLoad() {

    }

    @Override
    public int layoutId() {
        return R.layout.activity_start;
    }


    @OnClick({R.id.text_1, R.id.text_2})
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.text_1://不同意

                // Declining closes the screen without saving a version, so the agreement appears
                // again on the next start.
                finish();
                break;
            case R.id.text_2://同意
                // Agreeing only hides the panel and starts the same timer used on later launches;
                // the version is saved once routing runs.
                SystemTool.INSTANCE.getLocalVersion(this);
                linear_agreement.setVisibility(View.GONE);
                initTimer();
                break;
        }
    }

    //加载协议
    private void showAgreement() {
        String desc = "请您务必仔细阅读  " + "《用户协议》" + "和" + "《隐私政策》" + "条款。后台不采集您的任何个人信息，也不鉴别您信息的真实性。因为考试或提问等需要，在服务器上留有的个人信息，您可以在“设置”中查看、变更、删除。如您同意，请点击“同意”开始接受我们的服务。";


        SpannableString spannableString = new SpannableString(desc);

        // Each span opens the Agreement page with its own sign value and is drawn in the app's
        // green without the default underline.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", "fwxy");
                StartTool.INSTANCE.start(StartActivity.this, PageEnum.Agreement, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color22A360));
                ds.setUnderlineText(false);
                ds.setLinearText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", "yszc");
                StartTool.INSTANCE.start(StartActivity.this, PageEnum.Agreement, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color22A360));
                ds.setUnderlineText(false);
                ds.setLinearText(false);
            }
        };

        // The TextView needs a movement method for its ClickableSpans to receive taps; without one
        // the titles render but do nothing.
        text_desc.setMovementMethod(MyLinkMovementMethod.getInstance());

        //获取设置超链接文本的开始位置和结束位置
        int start1 = "请您务必仔细阅读  ".length();
        // The offsets come from the same literal pieces used to build desc, so they must change
        // with it. The prefix is 10 characters (8 plus two spaces), which gives spans 10 to 16 and
        // 17 to 23 for the two six-character titles.
        int end1 = start1 + "《用户协议》".length();
        int start2 = end1 + "和".length();
        int end2 = start2 + "《隐私政策》".length();


        //设置点击事件
        spannableString.setSpan(clickableSpan1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_desc.setText(spannableString);
    }

    //计时
    private void initTimer() {
        // The timer runs three seconds with a one-second tick that does nothing; only onFinish
        // matters, and it routes once.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                to();

            }
        }.start();
    }


    private void to() {

        int localVersion = SystemTool.INSTANCE.getLocalVersion(this);
        String userStr = saveTool.getUser();
        // An empty saved user, or JSON that getBean turns into null, skips this branch and goes to
        // toOther.
        if (!StringUtils.isEmpty(userStr)) {
            Account account = GsonTool.INSTANCE.getBean(userStr, Account.class);
            if (account != null) {
                Account.setInstance(account);
                if (Account.getInstance().userType == UserType.Doctors.getType()) {
                    StartTool.INSTANCE.start(this, PageEnum.AuditStatistical);
                } else {
                    StartTool.INSTANCE.start(this, PageEnum.Main);
                }
                // Storing the version here means the next launch skips the agreement and goes
                // straight to the timer.
                saveTool.putVersion(localVersion);
                finish();
                return;
            }
        }
        toOther();

        finish();
    }

    private void toOther() {
        // With no readable saved user and a stored version of 0, the user goes to login. A first
        // launch followed by tapping agree reaches this branch, and the putVersion below then
        // sends later launches down the timer path.
        if (saveTool.getVersion() == 0) {
            AppManager.getAppManager().finishActivityFragment(MainFgm.class);

            StartTool.INSTANCE.start(this, PageEnum.Login);

        } else {
            // In this branch the route depends on the userType of whatever Account instance
            // already exists.
            AppManager.getAppManager().finishActivityFragment(MainFgm.class);
            if (Account.getInstance().userType == UserType.Doctors.getType()) {
                StartTool.INSTANCE.start(this, PageEnum.AuditStatistical);
            } else {
                StartTool.INSTANCE.start(this, PageEnum.Main);
            }

        }
        saveTool.putVersion(SystemTool.INSTANCE.getLocalVersion(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed before its 3 s, by back, opens no page.
        if (timer != null) {
            timer.cancel();
        }
    }
}
