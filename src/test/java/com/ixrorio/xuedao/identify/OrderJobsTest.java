/*
 * Drives the certificate purchase flow in Robolectric against the stub server. openCertificate
 * builds the details screen with the college-page extras and waits for its pay bar. buy taps
 * purchase and builds the ConfirmOrderActivity that the tap started, and weChatReturns replays a
 * WeChat payment result into WXPayEntryActivity. Assertions read the app's latest toast and the
 * stub server's orders store, whose last entry is taken as the order just placed. Each test
 * records the next order id before it signs in, and every order from that id on is removed
 * afterwards, so orders placed in one test never reach the next.
 */
package com.ixrorio.xuedao.identify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrorio.xuedao.identify.activity.ConfirmOrderActivity;
import com.ixrorio.xuedao.identify.mvp.ui.activity.CertificateDetailsActivity;
import com.ixrorio.xuedao.identify.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Json;
import stubserver.StubServer;

/**
 * Buying a certificate course from its details screen, as the college page opens it.
 * Billing stays in force: nothing is paid unless the payment provider's notice reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** 人力资源管理师（三级）, 680.00, cost_type 2, in certificate_courses.json. */
    private static final String CERTIFICATE = "801";

    /**
     * One stub server serves the whole class; every test below talks to it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Returns only once the pay bar is visible, which the tests treat as the details of an unpaid
     * course having loaded; if it never shows, the assertion fails here.
     */
    private static CertificateDetailsActivity openCertificate() {
        Intent intent = new Intent();
        intent.putExtra("learn_type", 1);
        intent.putExtra("project_type", 20190);
        intent.putExtra("class_id", CERTIFICATE);
        intent.putExtra("class_title", "人力资源管理师（三级）");
        // setup() runs create, start and resume, so the screen's loading has already begun when
        // the wait starts.
        CertificateDetailsActivity details = Robolectric.buildActivity(CertificateDetailsActivity.class, intent).setup().get();
        View payBar = details.findViewById(R.id.pay_layout);
        assertTrue(Session.waitFor(() -> payBar.getVisibility() == View.VISIBLE));
        return details;
    }

    /**
     * The intent is taken from the details screen's started list, and the test fails if the buy
     * tap opened anything other than ConfirmOrderActivity.
     */
    private static ConfirmOrderActivity buy(CertificateDetailsActivity details) {
        details.findViewById(R.id.subject_buy).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        ConfirmOrderActivity order = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        // Screens.show prints the screen's texts and returns them; the result is unused here.
        Screens.show(order);
        return order;
    }

    /**
     * Only the latest toast is compared, so a toast replaced by a newer one can't match; where a
     * test expects several toasts it waits for each before its next action.
     */
    private static boolean toastShown(String text) {
        return Session.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The newest order is the last one in the store's list; with no orders at all the get throws.
     */
    private static JsonObject latestOrder() {
        List<JsonObject> orders = StubServer.get().store().all("orders");
        return orders.get(orders.size() - 1);
    }

    /** What WeChat sends back to the app's WXPayEntryActivity after a payment. */
    private static void weChatReturns(int errCode) {
        // The tests vary only errCode: -2 is answered with "支付取消", and 0 with success or "订单未支付"
        // depending on the server record.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "";
        Bundle extras = new Bundle();
        // toBundle writes the response fields into extras, which are copied onto the intent at the
        // putExtras call below.
        resp.toBundle(extras);
        String content = "weixin://sendresp/pay";
        int sdkVersion = 638058496;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum extra is computed from the same content, sdkVersion and package values put
        // in the extras above, so changing one of them means changing the matching argument here.
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        // Only create() runs; the assertion expects the entry screen to finish itself while it
        // handles the result.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();
        assertTrue(entry.isFinishing());
    }

    /**
     * First order id the store would hand out when the test starts; orders with this id or higher
     * were placed by the test.
     */
    private long lastSeededOrder;

    @Before
    public void signIn() {
        lastSeededOrder = StubServer.get().store().nextId("orders", "order_id");
        Session.signInAsStudent();
    }

    @After
    public void dropNewOrders() {
        Session.settle();
        // Seeded orders below the recorded id stay, and so does a record without order_id, which
        // reads as 0; e.g. with a recorded id of 12, orders 12 and 13 placed during the test are
        // removed.
        StubServer.get().store().remove("orders", o -> Json.num(o, "order_id", 0) >= lastSeededOrder);
    }

    @Test
    public void alipayAnswersUnpaidAndTheCertificateStaysLocked() {
        CertificateDetailsActivity details = openCertificate();
        Screens.show(details);
        ConfirmOrderActivity order = buy(details);

        // Alipay must be chosen before submitting; left alone, the order is placed as wxpay, as
        // the next test shows.
        order.findViewById(R.id.alipay).performClick();
        order.findViewById(R.id.subject_buy).performClick();
        assertTrue(toastShown("订单提交成功，支付跳转中~"));
        assertEquals("alipay", Json.str(latestOrder(), "pay_type"));
        assertTrue(toastShown("支付失败"));

        // After the failure toast the server record must still be unpaid, the confirm screen must
        // stay open and the details screen must still offer the pay bar.
        assertEquals("unpaid", Json.str(latestOrder(), "status"));
        assertFalse(order.isFinishing());
        assertEquals(View.VISIBLE, details.findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    public void weChatPaymentConfirmedByTheServerHidesThePayBar() throws Exception {
        CertificateDetailsActivity details = openCertificate();
        ConfirmOrderActivity order = buy(details);

        order.findViewById(R.id.subject_buy).performClick();
        assertTrue(toastShown("订单提交成功，支付跳转中~"));
        JsonObject placed = latestOrder();
        // The placed order is expected to carry object_id "601", not the class_id passed in the
        // details intent.
        assertEquals("601", Json.str(placed, "object_id"));
        assertEquals("wxpay", Json.str(placed, "pay_type"));

        // The notice goes to the server before WeChat's result reaches the app, so the app's check
        // finds the order paid; in the other order the app takes the "订单未支付" path of the last
        // test.
        Session.providerNotifiesPaid(Json.str(placed, "order_num"));
        weChatReturns(0);
        assertTrue(toastShown("订单支付成功，你可进入学习中心学习"));
        assertTrue(order.isFinishing());
        assertEquals("paid", Json.str(latestOrder(), "status"));
        // The details screen opened earlier hides its pay bar only some time after the confirm
        // screen finishes, so it is waited for.
        assertTrue(Session.waitFor(() -> details.findViewById(R.id.pay_layout).getVisibility() == View.GONE));
        Screens.show(details);
        // Reopened from the same intent, so that a fresh load also has to hide the bar; a price
        // starting with ¥ is the sign its details arrived, and the bar is read only after that.
        CertificateDetailsActivity reopened = Robolectric.buildActivity(CertificateDetailsActivity.class, details.getIntent()).setup().get();
        TextView price = reopened.findViewById(R.id.order_price);
        assertTrue(Session.waitFor(() -> price.getText().toString().startsWith("¥")));
        assertEquals(View.GONE, reopened.findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    public void onlyTheServerRecordCountsAsPaid() {
        ConfirmOrderActivity order = buy(openCertificate());
        order.findViewById(R.id.subject_buy).performClick();
        assertTrue(toastShown("订单提交成功，支付跳转中~"));

        // A cancel leaves the confirm screen open, so the success report that follows is checked
        // against the same unpaid order.
        weChatReturns(-2);
        assertTrue(toastShown("支付取消"));
        // WeChat reports success but no payment reached the platform: the check refuses it.
        weChatReturns(0);
        assertTrue(toastShown("订单未支付"));
        assertFalse(order.isFinishing());
        assertEquals("unpaid", Json.str(latestOrder(), "status"));
    }
}
