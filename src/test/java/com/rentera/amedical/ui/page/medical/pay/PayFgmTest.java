/*
 * Drives the exam's payment step end to end in Robolectric against the in-process BackendServer
 * held by the Phone rule. Each test creates a report for a freshly logged-in student, opens
 * AMedicalStartFgm and jumps it to step 3 so that the PayFgm child shows. It then pays through the
 * pop-up and checks the toasts, the started activities and the server's paid flag. openPayStep
 * must run after the report exists, and it clears the started-activity queue so later peeks see
 * only what payment starts. WeChat app paying needs installWeChat before the attempt that should
 * succeed, and WeChat's answer is delivered by answerFromWeChat.
 */
package com.rentera.amedical.ui.page.medical.pay;

import static com.rentera.amedical.ui.page.licensephoto.DrivingLicensePhotoTest.child;
import static com.rentera.amedical.ui.page.licensephoto.DrivingLicensePhotoTest.createReport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rentera.amedical.Phone;
import com.rentera.amedical.R;
import com.rentera.amedical.UserType;
import com.rentera.amedical.bean.ReportCreate;
import com.rentera.amedical.ui.page.medical.AMedicalStartFgm;
import com.rentera.amedical.wxapi.WXPayEntryActivity;
import com.rentera.frame.controller.PageEnum;
import com.rentera.frame.tool.event.AMedicalIndex;
import com.rentera.frame.tool.event.BustSignature;
import com.rentera.frame.tool.event.EventTool;
import com.rentera.frame.tool.event.FeesPaid;
import com.rentera.frame.ui.controller.StartTool;
import com.rentera.server.BackendServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** J19: paying for the exam. */
@RunWith(RobolectricTestRunner.class)
public class PayFgmTest {
    /**
     * Every assertion here reads or mutates the backend held in this rule's server field.
     */
    @Rule
    public final Phone phone = new Phone();

    /** The exam's last step, as the photo step leaves it (AMedicalIndex(3)). */
    private static AMedicalStartFgm openPayStep() {
        // Starts the exam with no bundle, unlike the last test, which passes medicalType 2.
        StartTool.INSTANCE.start(Phone.launch(), PageEnum.AMedicalStart);
        AMedicalStartFgm start = Phone.nextPage(AMedicalStartFgm.class);
        // Event index 3 moves the exam straight to its last step. Idling lets the switch and
        // PayFgm's loading run before callers look it up with child().
        EventTool.getInstance().send(new AMedicalIndex(3));
        Phone.idle();
        // the earlier steps' pages ask for their permissions as they open: not this job's
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return start;
    }

    /** Taps 立即支付, picks this way in SelectPayPop and confirms. */
    private static void pay(PayFgm page, int way) {
        // The first button opens SelectPayPop and the pop-up's own button_submit confirms the
        // choice, so each attempt needs both clicks.
        Phone.click(page.getView().findViewById(R.id.button_submit));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A way of 0 selects no radio button, which the first test uses to reach the 请先选择支付方式
        // toast.
        if (way != 0) {
            pop.findViewById(way).performClick();
        }
        Phone.click(pop.findViewById(R.id.button_submit));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitForToast(String text) {
        // Waits instead of asserting at once because the toast follows a server round trip.
        Phone.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void qrPaymentGoesOnToSuccessOnlyOnceTheServerHasItPaid() throws Exception {
        ReportCreate report = createReport(phone, phone.login("13800000011", UserType.Students), 1);
        AMedicalStartFgm start = openPayStep();
        PayFgm page = child(start, PayFgm.class);
        // The hospital and the ¥30.00 price come from the report created above, and linear_info
        // stays hidden on this step.
        assertEquals("体检医院：广州体检中心", text(page.getView(), R.id.text_hospitall));
        assertEquals("¥30.00", text(page.getView(), R.id.text_type_price));
        assertEquals(View.GONE, page.getView().findViewById(R.id.linear_info).getVisibility());

        pay(page, 0);
        // Confirming with nothing chosen shows its toast at once, so it is asserted without
        // waiting.
        assertEquals("请先选择支付方式", ShadowToast.getTextOfLatestToast());
        pay(page, R.id.radio_wechatpay_qrcode);
        // The QR page opens as a new activity only after the order request returns, hence the wait
        // before nextPage.
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        QrCodePayFgm qr = Phone.nextPage(QrCodePayFgm.class);
        BackendServer.Report stored = phone.server.reports.get(report.reportId);
        assertEquals("请使用微信扫描二维码付款", text(qr.getView(), R.id.text_tip));
        // The code is decoded from the rendered bitmap and must carry the payOrderNo the server
        // stored for this report.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + stored.payOrderNo, decode(qr.getView().findViewById(R.id.image_qrcode)));

        // Checking before the server marks the order paid must toast 支付未成功 and keep the QR page
        // open.
        Phone.click(qr.getView().findViewById(R.id.button_submit));
        waitForToast("支付未成功");
        assertFalse(qr.getActivity().isFinishing());

        // markPaid flips the server's record, so the next check is expected to close the QR
        // activity and show PaySuccessFgm inside the same start activity.
        phone.server.markPaid(report.reportId);
        Phone.click(qr.getView().findViewById(R.id.button_submit));
        Phone.waitFor(qr.getActivity()::isFinishing);
        PaySuccessFgm success = child(start, PaySuccessFgm.class);
        assertEquals("支付完成", text(success.getView(), R.id.text_status));
        // Uses startsWith because the tip continues past the amount.
        assertTrue(text(success.getView(), R.id.text_pay_tip).startsWith("共支付￥30.00元"));
        assertTrue(stored.paid);
        // For the default exam type, the success button finishes the start activity itself.
        Phone.click(success.getView().findViewById(R.id.button_submit));
        assertTrue(start.getActivity().isFinishing());
    }

    @Test
    public void weChatAppGetsTheServersOrderAndItsAnswerComesBackThroughTheEntryActivity() throws Exception {
        ReportCreate report = createReport(phone, phone.login("13800000012", UserType.Students), 1);
        PayFgm page = child(openPayStep(), PayFgm.class);
        pay(page, R.id.radio_wechatpay);
        // With no WeChat package installed, the first attempt must stop at 请先安装微信.
        waitForToast("请先安装微信");

        installWeChat();
        pay(page, R.id.radio_wechatpay);
        waitForToast("正常调起支付");
        // getNextStartedActivity consumes the intent sent to WeChat, and its extras carry the
        // server's order fields.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The partner id must equal the one in the server's seed data, so the request was built
        // from the server's order.
        assertEquals(phone.server.seed.getAsJsonObject("pay").get("wxPartnerId").getAsString(), toWeChat.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("Sign=WXPay", toWeChat.getStringExtra("_wxapi_payreq_packagevalue"));
        // Only the signature's length, 32 characters, is fixed here, because its value depends on
        // the order.
        assertEquals(32, toWeChat.getStringExtra("_wxapi_payreq_sign").length());

        // A cancel from WeChat must toast 支付取消, leave PayFgm resumed and leave the report unpaid
        // on the server.
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isResumed());
        assertFalse(phone.server.reports.get(report.reportId).paid);
    }

    @Test
    public void theTotalDropsTheShootPriceWhenTheReportNoLongerHasAPhoto() throws Exception {
        ReportCreate report = createReport(phone, phone.login("13800000014", UserType.Students), 1);
        PayFgm page = child(openPayStep(), PayFgm.class);
        // Toggles isPhoto on the report and re-sends BustSignature(3), on which the page
        // recomputes its total. With a photo the total is ¥40.00 and without one it is ¥30.00, so
        // the photo adds ¥10.00.
        for (boolean photo : new boolean[]{true, false}) {
            report.isPhoto = photo;
            EventTool.getInstance().send(new BustSignature(3));
            Phone.idle();
            assertEquals(photo ? "¥40.00" : "¥30.00", text(page.getView(), R.id.text_price));
        }
    }

    @Test
    public void theSuccessPageOfAnotherExamTypeLeavesThePagesBelowTheExamOpen() throws Exception {
        createReport(phone, phone.login("13800000015", UserType.Students), 1);
        Activity below = Phone.launch();
        Bundle type = new Bundle();
        // medicalType 2 picks another exam type, whose success page must finish only the exam's
        // own activity.
        type.putInt("medicalType", 2);
        StartTool.INSTANCE.start(below, PageEnum.AMedicalStart, type);
        AMedicalStartFgm start = Phone.nextPage(AMedicalStartFgm.class);
        EventTool.getInstance().send(new AMedicalIndex(3));
        // FeesPaid(1) moves the step to PaySuccessFgm without any payment being made.
        EventTool.getInstance().send(new FeesPaid(1));
        Phone.idle();
        Phone.click(child(start, PaySuccessFgm.class).getView().findViewById(R.id.button_submit));
        assertTrue(start.getActivity().isFinishing());
        // Destroys the finished activities before the check, which shows that finishing the exam
        // did not also finish the launch activity below it.
        Phone.destroyFinished();
        assertFalse(below.isFinishing());
    }

    /** A phone with WeChat: its package, signed as the SDK checks, naming its pay entry. */
    private static void installWeChat() throws Exception {
        // The SDK compares the installed package's signature with its WX_APP_SIGNATURE constant,
        // so the value is read from that private static field by reflection.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // This metadata names WeChat's pay entry class, which the SDK reads when it builds its pay
        // intent.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installing into Robolectric's package manager is what makes the next pay attempt see
        // WeChat as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the app, sent over the SDK's own channel as WeChat does. */
    private static void answerFromWeChat(int errCode) {
        // Overriding only getPackageName makes the message come from com.tencent.mm while the
        // application's real context starts the activity.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        // The response is flattened into the bundle the entry activity parses, and the token key
        // is added as the channel expects from WeChat.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts WXPayEntryActivity in this app, which is expected to pass the result on and
        // finish at once; Phone.next() checks that it did.
        MMessageActV2.send(weChat, args);
        assertTrue(Phone.next().isFinishing());
    }

    @Test
    public void alipayAppAndAlipayQrLeaveTheReportUnpaid() throws Exception {
        ReportCreate report = createReport(phone, phone.login("13800000013", UserType.Students), 1);
        PayFgm page = child(openPayStep(), PayFgm.class);
        pay(page, R.id.radio_alipay);
        // Paying through the Alipay app is expected to end in a cancel, with the page still
        // resumed.
        waitForToast("支付取消");
        assertTrue(page.isResumed());

        pay(page, R.id.radio_alipay_qrcode);
        Phone.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        QrCodePayFgm qr = Phone.nextPage(QrCodePayFgm.class);
        assertEquals("请使用支付宝扫描二维码付款", text(qr.getView(), R.id.text_tip));
        // Only the scheme and the start of the query are fixed, so the trade number is not
        // compared.
        assertTrue(decode(qr.getView().findViewById(R.id.image_qrcode)).startsWith("alipayqr://pay?out_trade_no="));
        Phone.click(qr.getView().findViewById(R.id.button_submit));
        waitForToast("支付未成功");
        assertFalse(phone.server.reports.get(report.reportId).paid);

        // Once the server holds the report as paid, a new Alipay attempt must be refused with
        // 该报告已支付.
        phone.server.markPaid(report.reportId);
        pay(page, R.id.radio_alipay);
        waitForToast("该报告已支付");
    }

    private static String decode(ImageView image) throws Exception {
        // The drawable must be a BitmapDrawable. Its pixels are read row by row with a stride
        // equal to the width, and HybridBinarizer turns them into the matrix QRCodeReader decodes,
        // which throws if no code is found.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
