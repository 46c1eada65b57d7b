/*
 * Runs the purchase paths inside a launched Launcher. show() builds an order and opens
 * PayDialogHelper's dialog, and click() presses a view in the latest dialog and drains the main
 * looper. Each test then reads purchase preferences, toasts, started activities, web view loads or
 * EventBus events. IO work runs at once, and the Alipay stub answers cancelled unless a test sets
 * 9000; tearDown restores the static state the tests change.
 */
package com.elnevan.mobilecircle.tool;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.TestApp;
import com.elnevan.control.CommonOpenUri;
import com.elnevan.launcher.Launcher;
import com.elnevan.mobiletool.EventBusAction;
import com.mobilewindowcenter.PayConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private Launcher launcher;
    private PayConfig.PayOrderInfo item;
    /**
     * Every event posted on the default EventBus during the test, in posting order; subscribing to
     * Object keeps every type.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs IO-scheduled work on the calling thread at once, so a payment finishes inside the
        // click that starts it.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        launcher = TestApp.launch("alice");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RxJavaHooks.reset();
        // These are static and outlive the test, so each is put back for the next one.
        PayTask.answerForTest("6001");
        Setting.isOverseas = false;
        EventBusAction.Current_Action = null;
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * List price 8 and favourable price 6 differ, so each label shows which price it took. A font
     * uses the PayOrderInfo constructor, any other type the PayInfo one.
     */
    private PayDialogHelper show(String type, boolean overseas) {
        Setting.isOverseas = overseas;
        item = new PayConfig.PayOrderInfo();
        item.id = "t1";
        item.name = "Blue";
        item.type = type;
        item.price = "8";
        item.favorablePrice = "6";
        item.beanPrice = 80;
        item.favorableBeanPrice = 80;
        PayDialogHelper helper = "font".equals(type) ? new PayDialogHelper(launcher, item) : new PayDialogHelper(launcher, (PayConfig.PayInfo) item);
        helper.showDialog();
        return helper;
    }

    private View view(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the payment page finishing: calls payFinished on the object the web view registered as
     * "WebPay", then runs what it posts.
     */
    private void finish(WebPayUtils utils) {
        ((WebPayUtils.JavaScriptInterface) shadowOf(utils.webView).getJavascriptInterface("WebPay")).payFinished();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Purchases are boolean flags in the "purchased" preferences; the tests expect a theme keyed
     * by its id and a font by its name.
     */
    private boolean bought(String key) {
        return launcher.getSharedPreferences("purchased", 0).getBoolean(key, false);
    }

    /**
     * At home WeChat is preselected and PayPal hidden, with list price 8; overseas PayPal is
     * preselected and the favourable price is shown in dollars.
     */
    @Test
    public void dialogShowsMethodsByRegion() {
        PayDialogHelper helper = show("theme", false);
        assertEquals("Buy this theme", text(android.R.id.message));
        assertEquals("pay_weichat", helper.payType);
        assertEquals(View.VISIBLE, view(R.id.ll_alipay).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_paypal).getVisibility());
        assertEquals("8", text(R.id.tv_price));

        helper = show("theme", true);
        assertEquals("pay_paypal", helper.payType);
        assertEquals(View.GONE, view(R.id.ll_weichat).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_paypal).getVisibility());
        assertEquals(" $6", text(R.id.tv_favorablePrice));
    }

    @Test
    public void eachCheckAndLabelSelectsItsMethod() {
        PayDialogHelper helper = show("theme", false);
        int[] checks = {R.id.iv_check_weichat, R.id.iv_check_alipay, R.id.iv_check_paypal, R.id.iv_check_modou};
        int[] labels = {R.id.tv_pay_weichat, R.id.tv_pay_alipay, R.id.tv_pay_paypal, R.id.tv_pay_modou};
        // Clicks every check icon, then every label, from last to first so that each click changes
        // the selection. Afterwards only the clicked method's icon may carry the selected
        // drawable.
        for (int[] clicked : new int[][]{checks, labels}) {
            for (int i = 3; i >= 0; i--) {
                click(clicked[i]);
                for (int j = 0; j < 4; j++) {
                    assertEquals(i == j ? R.drawable.bg_selected : R.drawable.bg_unselected,
                            shadowOf(((ImageView) view(checks[j])).getDrawable()).getCreatedFromResId());
                }
            }
        }
        click(R.id.iv_check_modou);
        assertEquals("pay_modou", helper.payType);
        assertEquals("  80magic beans", text(R.id.tv_favorablePrice));
        assertEquals(View.GONE, view(R.id.tv_price).getVisibility());
        click(R.id.tv_pay_alipay);
        assertEquals(View.VISIBLE, view(R.id.tv_price).getVisibility());
    }

    @Test
    public void webMethodsLoadTheWebPayOrderAndItsFinishBuys() {
        // WeChat and magic beans both pay through a web page: Buy closes the dialog and loads
        // WebPay.aspx with an order and a URL-encoded para that starts with the user and item id.
        // Nothing is bought until the page finishes.
        for (String method : new String[]{"pay_weichat", "pay_modou"}) {
            PayDialogHelper helper = show("theme", false);
            helper.payType = method;
            click(android.R.id.button1);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            String url = shadowOf(helper.payUtils.webView).getLastLoadedUrl();
            assertTrue(url, url.startsWith(TestApp.server() + "api/WebPay.aspx?o=") && url.endsWith("&para=alice%5Et1%5E26"));
            assertFalse(bought("theme_t1"));
        }
        // A home-region font keeps the default web method, so Buy opens the page too; its finish
        // records the purchase, sets the item's price to "0" and drops the web view.
        PayDialogHelper helper = show("font", false);
        click(android.R.id.button1);
        finish(helper.payUtils);
        assertTrue(bought("font_Blue"));
        assertEquals("0", item.price);
        assertNull(helper.payUtils.webView);
    }

    /**
     * Under the cancelled answer Alipay buys nothing, shows one toast and posts nothing. With 9000
     * it records the purchase, toasts the name, posts the item and clears Setting.currentPayInfo.
     */
    @Test
    public void alipayBuysOnlyWhenPaid() {
        show("theme", false);
        click(R.id.iv_check_alipay);
        click(android.R.id.button1);
        assertFalse(bought("theme_t1"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(events.isEmpty());

        PayTask.answerForTest("9000");
        show("theme", false);
        click(R.id.iv_check_alipay);
        click(android.R.id.button1);
        assertTrue(bought("theme_t1"));
        assertEquals("Blue is yours now", ShadowToast.getTextOfLatestToast());
        assertEquals(item, events.get(0));
        assertNull(Setting.currentPayInfo);

        show("font", false);
        click(R.id.tv_pay_alipay);
        click(android.R.id.button1);
        assertTrue(bought("font_Blue"));
        // A font paid through Alipay has its bean price set to 0, where the web path sets its
        // money price to "0".
        assertEquals(0, item.beanPrice);
    }

    /**
     * Overseas, Buy opens CommonOpenUri for a result, its url carrying the user, the item id and
     * the session token unencoded.
     */
    @Test
    public void paypalOpensItsPageWithUserProductAndToken() {
        Setting.token = "tk";
        show("theme", true);
        click(android.R.id.button1);
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(CommonOpenUri.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("PaypalReq.aspx?para=alice^t1^tk"));
        Setting.token = "";
    }

    /**
     * Cancel closes the dialog without a pay helper, a started activity or a current pay info. The
     * dialog and both buttons must then be shown, non-empty and wholly on screen on a short mdpi
     * and a tall xxhdpi display.
     */
    @Test
    public void cancelClosesWithoutPaying() {
        PayDialogHelper helper = show("theme", false);
        click(android.R.id.button2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(helper.payUtils);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(Setting.currentPayInfo);
        for (String screen : new String[]{"w320dp-h470dp-mdpi", "w411dp-h891dp-xxhdpi"}) {
            RuntimeEnvironment.setQualifiers(screen);
            // A fresh Launcher under each screen's qualifiers, whose display metrics bound the
            // checks below.
            launcher = TestApp.launch("alice");
            show("theme", false);
            shadowOf(Looper.getMainLooper()).idle();
            DisplayMetrics size = launcher.getResources().getDisplayMetrics();
            // the dialog and its Buy and Cancel buttons lie wholly within the screen
            for (View shown : new View[]{ShadowDialog.getLatestDialog().getWindow().getDecorView(), view(android.R.id.button1), view(android.R.id.button2)}) {
                int[] at = new int[2];
                shown.getLocationOnScreen(at);
                assertTrue(screen, shown.isShown() && shown.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + shown.getWidth() <= size.widthPixels && at[1] + shown.getHeight() <= size.heightPixels);
            }
            click(android.R.id.button2);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * Before sign-in, the label invites becoming a VIP and its click opens the member centre.
     * After the sign-in below, the label is empty and a click leaves the dialog open.
     */
    @Test
    public void getVipOpensMemberCentreOnlyForNonVip() {
        show("theme", false);
        assertEquals("Become a VIP now", text(R.id.tv_get_vip));
        click(R.id.tv_get_vip);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(launcher.getWindow().getDecorView().findViewWithTag("MemberCenter"));

        launcher.onBackPressed();
        Setting.signIn(launcher, "alice", "alice", 5);
        show("theme", false);
        assertEquals("", text(R.id.tv_get_vip));
        click(R.id.tv_get_vip);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(launcher.getWindow().getDecorView().findViewWithTag("MemberCenter"));
    }

    @Test
    public void showLoginAsksToSignInAndOpensTheMemberCentre() {
        CircleUtils.showLogin(launcher);
        assertEquals("Please sign in first", text(android.R.id.message));
        click(android.R.id.button1);
        assertNotNull(launcher.getWindow().getDecorView().findViewWithTag("MemberCenter"));
    }

    /**
     * The expected para joins the user, the constructor's 4, the device id, its 2 and the order id
     * with ^, then URL-encodes them. finish posts Current_Action, clears it and drops the web
     * view.
     */
    @Test
    public void payRequestPaysOnTheWebAndItsFinishPostsTheAction() throws Exception {
        PayRequest request = new PayRequest("o9", "vip", 4, launcher, 2);
        request.submit();
        // payUtils is private, so reflection reaches the web utilities.
        Field field = PayRequest.class.getDeclaredField("payUtils");
        field.setAccessible(true);
        WebPayUtils utils = (WebPayUtils) field.get(request);
        String identity = "alice^4^" + com.mobilewindowcenter.Setting.getDeviceId(launcher);
        assertTrue(shadowOf(utils.webView).getLastLoadedUrl().endsWith("&para=" + Uri.encode(identity + "^2^o9")));
        EventBusAction.Current_Action = "refresh";
        finish(utils);
        assertEquals("refresh", events.get(0));
        assertNull(EventBusAction.Current_Action);
        assertNull(utils.webView);
    }

    /**
     * http(s) and scheme-less URLs stay in the web view. Any other scheme calls redirectListener,
     * starts an activity with that URI as data, and loads WeiChatChecker.aspx with the order id
     * given to the client.
     */
    @Test
    public void payWebViewClientKeepsHttpAndHandsSchemesToTheirApp() {
        WebPayUtils utils = new WebPayUtils(launcher);
        utils.pay("p", null);
        boolean[] redirected = {false};
        utils.redirectListener = () -> redirected[0] = true;
        PayWebViewClient client = new PayWebViewClient(utils, "42");
        assertFalse(client.shouldOverrideUrlLoading(utils.webView, "https://pay.example/x"));
        assertFalse(client.shouldOverrideUrlLoading(utils.webView, "no-scheme"));
        assertTrue(client.shouldOverrideUrlLoading(utils.webView, "weixin://wap/pay?x=1"));
        assertTrue(redirected[0]);
        assertEquals("weixin://wap/pay?x=1", shadowOf(launcher).getNextStartedActivity().getDataString());
        assertEquals(TestApp.server() + "api/WeiChatChecker.aspx?o=42", shadowOf(utils.webView).getLastLoadedUrl());
    }

    /**
     * Unpaid, the flow posts nothing and shows one toast. Once paid, two flows for the same order
     * still post the action only once, and a receipt is stored in the "receipt" preferences.
     */
    @Test
    public void paymentFlowPostsTheActionOnceWhenPaid() {
        EventBusAction.Current_Action = "vip";
        new PaymentFlow("6", "order1", 3, launcher).startPayment();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());

        PayTask.answerForTest("9000");
        new PaymentFlow("6", "order1", 3, launcher).startPayment();
        new PaymentFlow("6", "order1", 3, launcher).startPayment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        assertEquals("vip", events.get(0));
        assertTrue(launcher.getSharedPreferences("receipt", 0).contains("receipt"));
    }

    /**
     * The query lists keys in order, app_id before biz_content, with values URL-encoded. The
     * signature from a fresh RSA key must verify with SHA256withRSA over the URL-decoded query.
     */
    @Test
    public void orderIsSignedOverSortedParamsAndAnEmptyKeySignsNothing() throws Exception {
        Map<String, String> order = PayOrderBuilder.buildOrderParamMap("app", "Theme", "6", "alice^t1^", true, "http://n/notify");
        String query = PayOrderBuilder.buildOrderParam(order);
        assertTrue(query, query.startsWith("app_id=app&biz_content=%7B%22subject%22%3A%22Theme%22"));
        assertEquals("sign=", PayOrderBuilder.getSign(order, "", true));

        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String sign = PayOrderBuilder.getSign(order, Base64.encodeToString(keys.getPrivate().getEncoded(), 0), true);
        Signature verifier = Signature.getInstance("SHA256WithRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(URLDecoder.decode(query, "UTF-8").getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign.substring(5), "UTF-8"), 0)));
    }
}
