/*
 * Builds and runs the purchase dialog for a theme or font. A constructor captures the item and
 * preselects a payment method by region. showDialog inflates and sizes the views and wires the
 * listener classes, which change payType and call refreshPayTypeViews to redraw the check marks
 * and prices. openPaypalPage, submitWebPayOrder and startAlipayPayment all identify the order with
 * buildPayParams. WebPayCallback and AlipayResultSubscriber read context, payInfo and the static
 * payData, and showDialog must run before any method that touches views, because the view fields
 * stay null until then.
 */
package com.elnevan.mobilecircle.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevan.R;
import com.elnevan.Setting;
import com.elnevan.control.CommonOpenUri;
import com.elnevan.launcher.Launcher;
import com.mobilewindowcenter.PayConfig;
import com.mobilewindowlib.control.PurchaseDialog;
import com.mobilewindowlib.mobiletool.PriceUtils;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayDialogHelper {
    /**
     * Must be an Activity when the Alipay path is used, since AlipayOrderFunc casts it.
     */
    Context context;
    /**
     * Always a PayConfig.PayInfo; the order constructor builds one by copying fields. The listener
     * and callback classes read it directly.
     */
    PayConfig.PayInfo payInfo;

    /**
     * Created lazily by submitWebPayOrder and reused for later web payments from this helper.
     */
    WebPayUtils payUtils;


    private TextView priceView;
    private TextView favorablePriceView;
    private TextView themeTitleView;
    private TextView titleView;
    private TextView vipZsView;
    private TextView vipFreeDownloadView;
    private TextView vipTitleView;

    private ImageView weichatCheck;
    private ImageView alipayCheck;
    private ImageView paypalCheck;
    private ImageView modouCheck;

    private TextView weichatPayText;
    private TextView alipayPayText;
    private TextView paypalPayText;
    private TextView modouPayText;
    private TextView getVipView;

    private LinearLayout weichatLayout;
    private LinearLayout alipayLayout;
    private LinearLayout paypalLayout;
    private LinearLayout modouLayout;


    /**
     * Only ever assigned pay_weichat, pay_alipay, pay_paypal or pay_modou. Both constructors
     * replace this initial value, and the select listeners write the field directly.
     */
    String payType = "pay_alipay";

    public PayDialogHelper(Context context, PayConfig.PayInfo payInfo){
        this.context = context;
        this.payInfo = payInfo;
        payData = payInfo;
        Setting.currentPayInfo = payInfo;
        // The default matches the rows showDialog makes visible: pay_paypal overseas, where the
        // weichat row is hidden, and pay_weichat elsewhere, where the paypal row is hidden.
        if (Setting.isOverseas) {
            payType = "pay_paypal";
        } else {
            payType = "pay_weichat";
        }
    }

    /**
     * Copies the order into a PayInfo field by field so the rest of the class reads one type.
     * payData keeps the original PayOrderInfo, which the font success paths cast and pass to
     * onFontPurchased. PayInfo fields not copied here keep their defaults.
     */
    public PayDialogHelper(Context context, PayConfig.PayOrderInfo payOrderInfo) {
        this.context = context;
        payData = payOrderInfo;
        PayConfig.PayInfo payInfo = new PayConfig.PayInfo();
        payInfo.id = payOrderInfo.id;
        payInfo.code = payOrderInfo.code;
        payInfo.name = payOrderInfo.name;
        payInfo.category = payOrderInfo.category;
        payInfo.type = payOrderInfo.type;
        payInfo.price = payOrderInfo.price;
        payInfo.favorableBeanPrice = payOrderInfo.favorableBeanPrice;
        payInfo.favorablePrice = payOrderInfo.favorablePrice;
        payInfo.description = payOrderInfo.description;
        payInfo.downloadUrl = payOrderInfo.downloadUrl;
        payInfo.beanPrice = payOrderInfo.beanPrice;
        this.payInfo = payInfo;
        Setting.currentPayInfo = payInfo;
        if (Setting.isOverseas) {
            payType = "pay_paypal";
        } else {
            payType = "pay_weichat";
        }
    }

    /**
     * Shows bean prices for pay_modou and money prices otherwise, and hides the struck-through
     * original when it equals the discounted price. For example, beanPrice 100 with
     * favorableBeanPrice 80 shows a struck 100 next to 80, each with the magicbean label. An
     * overseas price "4.99" with favorablePrice "2.99" shows a struck $4.99 next to $2.99.
     */
    private void updatePriceViews() {
        // original price is shown struck through
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on after
        // it.
        priceView.getPaint().setAntiAlias(true);
        if (payType.equals("pay_modou")) {
            if (payInfo.beanPrice == payInfo.favorableBeanPrice) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
            }
            priceView.setText(payInfo.beanPrice + context.getString(R.string.magicbean));
            favorablePriceView.setText("  " + payInfo.favorableBeanPrice + context.getString(R.string.magicbean));
        } else {
            // The prices are strings, so they are compared as parsed values rather than as text.
            if (PriceUtils.parsePrice(payInfo.price) == PriceUtils.parsePrice(payInfo.favorablePrice)) {
                priceView.setVisibility(View.GONE);
            } else {
                priceView.setVisibility(View.VISIBLE);
            }
            priceView.setText((Setting.isOverseas ? "$" : "") + payInfo.price);
            favorablePriceView.setText((Setting.isOverseas ? " $" : "") + payInfo.favorablePrice);
        }
    }

    /**
     * Shared by all instances, and each constructor overwrites it. Once a second helper is built,
     * result handlers started from the first one see the second helper's item.
     */
    public static Object payData;


    /**
     * Inflates pay_dialog_view, fills the view fields and applies scaled sizes. It then shows only
     * the payment rows for the region, draws the current selection and opens a PurchaseDialog that
     * a touch outside cannot dismiss. Calling it again inflates a new view and replaces every view
     * field.
     */
    public void showDialog() {

        final View view = View.inflate(context, R.layout.pay_dialog_view, null);
        priceView = view.findViewById(R.id.tv_price);
        favorablePriceView = view.findViewById(R.id.tv_favorablePrice);
        titleView = view.findViewById(R.id.tv_title);
        themeTitleView = view.findViewById(R.id.tv_theme_title);
        weichatLayout = view.findViewById(R.id.ll_weichat);
        alipayLayout = view.findViewById(R.id.ll_alipay);
        paypalLayout = view.findViewById(R.id.ll_paypal);
        modouLayout = view.findViewById(R.id.ll_modou);

        weichatCheck = view.findViewById(R.id.iv_check_weichat);
        alipayCheck = view.findViewById(R.id.iv_check_alipay);
        paypalCheck = view.findViewById(R.id.iv_check_paypal);
        modouCheck = view.findViewById(R.id.iv_check_modou);

        weichatPayText = view.findViewById(R.id.tv_pay_weichat);
        alipayPayText = view.findViewById(R.id.tv_pay_alipay);
        paypalPayText = view.findViewById(R.id.tv_pay_paypal);
        modouPayText = view.findViewById(R.id.tv_pay_modou);


        vipZsView = view.findViewById(R.id.tv_vip_zs);
        vipZsView.setVisibility(View.GONE);
        vipFreeDownloadView = view.findViewById(R.id.tv_vip_hj);
        vipFreeDownloadView.setText("" + context.getString(R.string.free_down_load));
        vipTitleView = view.findViewById(R.id.tv_vip_title);

        getVipView = view.findViewById(R.id.tv_get_vip);

        modouPayText.setText(" " + context.getString(R.string.magicbean));

        setTwoColorText(themeTitleView, context.getString(R.string.wallpaper_vedio) + ":  ", payInfo.name, 0xff666666, 0xff3b67a1);
        String title = context.getString(R.string.active_des);
        String vip = "";

        // The red membership text is set only when MemberType is not 5; otherwise getVipView shows
        // empty text. BuyMembersListener checks the same condition on tap.
        if (Setting.getUserInfo(context).MemberType != 5) {
            vip = "<font color ='#ff0000'>" + context.getString(R.string.active_now) + "</font>";
        }
        titleView.setText(title);
        getVipView.setText(Html.fromHtml(vip));
        // Each check image is sized to a square of Setting.checkViewSize on both sides.
        ViewGroup.LayoutParams p1 = weichatCheck.getLayoutParams();
        p1.width = Setting.checkViewSize;
        p1.height = Setting.checkViewSize;
        weichatCheck.setLayoutParams(p1);

        ViewGroup.LayoutParams p2 = alipayCheck.getLayoutParams();
        p2.width = Setting.checkViewSize;
        p2.height = Setting.checkViewSize;
        alipayCheck.setLayoutParams(p2);

        ViewGroup.LayoutParams p3 = paypalCheck.getLayoutParams();
        p3.width = Setting.checkViewSize;
        p3.height = Setting.checkViewSize;
        paypalCheck.setLayoutParams(p3);

        ViewGroup.LayoutParams p4 = modouCheck.getLayoutParams();
        p4.width = Setting.checkViewSize;
        p4.height = Setting.checkViewSize;
        modouCheck.setLayoutParams(p4);

        ((TextView) view.findViewById(R.id.tv_way)).setTextSize(Setting.scaleFont(14));
        priceView.setTextSize(Setting.scaleFont(16));
        favorablePriceView.setTextSize(Setting.scaleFont(26));
        titleView.setTextSize(Setting.scaleFont(14));
        themeTitleView.setTextSize(Setting.scaleFont(14));

        weichatPayText.setTextSize(Setting.scaleFont(14));
        alipayPayText.setTextSize(Setting.scaleFont(14));
        paypalPayText.setTextSize(Setting.scaleFont(14));
        modouPayText.setTextSize(Setting.scaleFont(14));

        getVipView.setTextSize(Setting.scaleFont(14));

        vipZsView.setTextSize(Setting.scaleFont(14));
        vipFreeDownloadView.setTextSize(Setting.scaleFont(14));
        vipTitleView.setTextSize(Setting.scaleFont(14));

        // The domestic layout shows weichat, alipay and modou, while overseas shows paypal and
        // modou, so the modou row is visible in both.
        if (!Setting.isOverseas) {
            weichatLayout.setVisibility(View.VISIBLE);
            alipayLayout.setVisibility(View.VISIBLE);
            modouLayout.setVisibility(View.VISIBLE);
            paypalLayout.setVisibility(View.GONE);
        } else {
            weichatLayout.setVisibility(View.GONE);
            alipayLayout.setVisibility(View.GONE);
            modouLayout.setVisibility(View.VISIBLE);
            paypalLayout.setVisibility(View.VISIBLE);
        }
        // Must follow the view lookups, because it sets images on the check views and text on the
        // price views.
        refreshPayTypeViews();

        // The check image and the label of each method get separate listener instances that set
        // the same payType.
        weichatCheck.setOnClickListener(new SelectWeichatListener(this));

        weichatPayText.setOnClickListener(new SelectWeichatTextListener(this));

        alipayCheck.setOnClickListener(new SelectAlipayListener(this));

        alipayPayText.setOnClickListener(new SelectAlipayTextListener(this));

        paypalCheck.setOnClickListener(new SelectPaypalListener(this));

        paypalPayText.setOnClickListener(new SelectPaypalTextListener(this));


        // The message names a font or a theme by payInfo.type. Purchase and cancel taps go to
        // PurchaseClickListener and CancelClickListener, which hold this helper.
        final PurchaseDialog dialog = new PurchaseDialog(context)
                .setMessageText(context.getString(CircleUtils.isFont(payInfo.type) ? R.string.buy_font : R.string.buy_theme))
                .setPositiveButton(context.getString(R.string.purchase), new PurchaseClickListener(this))
                .setNegativeButton(context.getString(R.string.cancel), new CancelClickListener(this));
        dialog.setView(view);
        dialog.setCancelableOutside(false);
        dialog.setDialogWidth(Setting.scaleSize(480, false));
        dialog.show();

        // The modou check image uses PayClickListener, while its label only selects pay_modou.
        modouCheck.setOnClickListener(new PayClickListener(this));

        modouPayText.setOnClickListener(new SelectModouListener(this));


        // Wired after the dialog is built, because BuyMembersListener needs it in order to dismiss
        // it.
        getVipView.setOnClickListener(new BuyMembersListener(this, dialog));

    }

    /**
     * Colours str1 with color1 and str2 with color2 on one line. For example, str1 "Theme:  " (8
     * chars) and str2 "Blue" give color1 over 0 to 8 and color2 over 8 to 12. With
     * EXCLUSIVE_EXCLUSIVE, text inserted at a span edge does not join that span.
     */
    private void setTwoColorText(TextView view, String str1, String str2, int color1, int color2) {
        String str = str1 + str2;
        view.setLines(1);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        ForegroundColorSpan fg1 = new ForegroundColorSpan(color1);
        ForegroundColorSpan fg2 = new ForegroundColorSpan(color2);
        style.setSpan(fg1, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(fg2, str1.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(style);
    }

    /**
     * Marks exactly one check image as selected for each of the four known payType values, then
     * rebuilds the prices. For any other value the images keep their previous drawables, but the
     * prices are still redrawn. Both drawables are reloaded and bounded to
     * Setting.checkDrawableSize on every call.
     */
    final void refreshPayTypeViews() {
        Drawable unselectDrawable = context.getResources().getDrawable(R.drawable.bg_unselected);
        unselectDrawable.setBounds(0, 0, Setting.checkDrawableSize, Setting.checkDrawableSize);

        Drawable selectDrawable = context.getResources().getDrawable(R.drawable.bg_selected);
        selectDrawable.setBounds(0, 0, Setting.checkDrawableSize, Setting.checkDrawableSize);
        if (payType.equals("pay_weichat")) {
            weichatCheck.setImageDrawable(selectDrawable);
            alipayCheck.setImageDrawable(unselectDrawable);
            paypalCheck.setImageDrawable(unselectDrawable);
            modouCheck.setImageDrawable(unselectDrawable);
        } else if (payType.equals("pay_alipay")) {
            weichatCheck.setImageDrawable(unselectDrawable);
            alipayCheck.setImageDrawable(selectDrawable);
            paypalCheck.setImageDrawable(unselectDrawable);
            modouCheck.setImageDrawable(unselectDrawable);
        } else if (payType.equals("pay_paypal")) {
            weichatCheck.setImageDrawable(unselectDrawable);
            alipayCheck.setImageDrawable(unselectDrawable);
            paypalCheck.setImageDrawable(selectDrawable);
            modouCheck.setImageDrawable(unselectDrawable);
        } else if (payType.equals("pay_modou")) {
            weichatCheck.setImageDrawable(unselectDrawable);
            alipayCheck.setImageDrawable(unselectDrawable);
            paypalCheck.setImageDrawable(unselectDrawable);
            modouCheck.setImageDrawable(selectDrawable);
        }
        updatePriceViews();
    }


    /**
     * Opens the PayPal request page in CommonOpenUri with buildPayParams as the para value. It is
     * started for result from the Launcher, so the outcome returns to that activity under request
     * code 2017. Nothing opens when there is no Launcher instance.
     */
    public void openPaypalPage() {
        String url = "http://pay.launcher.example/PaypalReq.aspx?para=" + buildPayParams();
        Intent intent = new Intent(context, CommonOpenUri.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("url", url);
        if (Launcher.getInstance(context) != null) {
            Launcher.getInstance(context).startActivityForResult(intent, 2017);
        }
    }

    /**
     * Joins buildPayParams, the channel type (3 for fonts, 2 otherwise) and favorablePrice with no
     * separators. For example, user1^42^abc for a theme priced 9.90 becomes user1^42^abc29.90.
     * WebPayCallback receives the result.
     */
    public void submitWebPayOrder() {
        int channelType = 2;
        if (CircleUtils.isFont(payInfo.type)) {
            channelType = 3;
        }
        if (payUtils == null) {
            payUtils = new WebPayUtils(context);
        }

        payUtils.pay(buildPayParams() + "" + channelType + "" + payInfo.favorablePrice, new WebPayCallback(this));
    }

    // user name ^ product ^ token
    private String buildPayParams() {
        // Fonts are identified by name and every other type by id, so theme id 42 gives
        // user1^42^abc.
        return Setting.getUserInfo(context).getUserName() + "^" + (CircleUtils.isFont(payInfo.type) ? (payInfo.name) : payInfo.id) + "^" + Setting.token;
    }




    /**
     * subject is a string resource id whose text becomes the order subject. The order uses
     * payInfo.favorablePrice and buildPayParams, is signed, and the signed string goes to the
     * Alipay SDK.
     */
    public void startAlipayPayment(int subject) {
        String price = payInfo.favorablePrice;
        boolean isAlipayPC = false;
        if ("".length() > 0) {
            isAlipayPC = true;
        }
        Map<String, String> kv = PayOrderBuilder.buildOrderParamMap("", context.getString(subject) + "", price, buildPayParams(), isAlipayPC, "http://pay.launcher.example/alipay_notify_url_buyTheme.aspx");
        // The signed order is the serialized parameter map, an ampersand, then a signature
        // computed over the same map.
        String info = PayOrderBuilder.buildOrderParam(kv) + "&"
                + PayOrderBuilder.getSign(kv, isAlipayPC ? "" : "", isAlipayPC);
        // subscribeOn(io) runs the subscription, including the blocking payV2 call inside
        // AlipayOrderFunc, on a background thread. observeOn(mainThread) then delivers the result
        // map to AlipayResultSubscriber on the UI thread, where it can show toasts.
        Observable
                .just(info)
                .flatMap(new AlipayOrderFunc(this, info))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AlipayResultSubscriber(this));
    }


}
