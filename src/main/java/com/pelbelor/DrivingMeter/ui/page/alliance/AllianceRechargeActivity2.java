/*
 * Shows the team membership purchase screen for one alliance. The alliance arrives as JSON in the
 * intent extra "alliance", is shown at once, and is then refetched from AllianceService;
 * GoodsService supplies the goods, shown as selectable tags. The shared fields alliance,
 * selectedGoods and paymentType link the steps: updatePrice reads the selected goods to fill the
 * discount label and pay button, and updatePaymentMethod matches paymentType to the payment rows
 * LocalStore leaves visible. The static helpers take the activity as a parameter, so code outside
 * it can update it; startWeixinPay builds and signs a WeChat PayReq from the order data and sends
 * it through the wxApi registered in initData.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.data.network.GoodsService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.alliance.callback.GoodsListCallback;
import app.alliance.callback.GoodsTagListener;
import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;
import app.toast.DateUtils;
import app.ui.adapter.GoodsTagAdapter;
import app.util.AppUtils2;
import app.util.LocalStore;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceRechargeActivity2 extends BaseActivity {
    @BindView(R.id.img_logo)
    public ImageView img_logo;

    @BindView(R.id.txt_name)
    public TextView txt_name;

    @BindView(R.id.txt_user_count)
    public TextView txt_user_count;

    @BindView(R.id.txt_vip_day)
    public TextView txt_vip_day;

    @BindView(R.id.day_flow_layout)
    public FlowTagLayout dayFlowTagLayout;

    @BindView(R.id.txt_remark)
    public TextView txt_remark;

    @BindView(R.id.txt_sale)
    public TextView txt_sale;

    @BindView(R.id.txt_rule)
    public TextView txt_rule;

    @BindView(R.id.recharge_submit)
    public Button btn_recharge_submit;

    @BindView(R.id.recharge_weixin_check)
    public ImageView recharge_weixin_check;

    @BindView(R.id.recharge_alipay_check)
    public ImageView recharge_alipay_check;

    public boolean paying = false;
    /**
     * Becomes false only when loadAlliance gets a response, so onResume refetches only after an
     * earlier request has answered.
     */
    public boolean firstLoad = true;
    /**
     * updatePaymentMethod may overwrite this with whichever row is still visible; the submit
     * handler sends "WEIXIN" for 1 and "ALIPAY" for any other value.
     */
    public int paymentType = 1; // 1 - 微信， 2 - 支付宝， 0 - 无可用支付方式

    /**
     * Starts as the intent copy and is replaced on each successful refetch; its _id keys both the
     * refetch and the order request.
     */
    public Alliance alliance;
    /**
     * Each showGoodsTags call creates a new adapter, so tags held by an earlier adapter are
     * dropped with it.
     */
    public GoodsTagAdapter tagAdapter;

    /**
     * Must be created and registered in initData before startWeixinPay can send a request.
     */
    public IWXAPI wxApi;

    /**
     * Not assigned in this class; updatePrice and the submit click read it, and the click refuses
     * to order while it is null.
     */
    public Goods selectedGoods; // Currently selected goods

    @Override
    public void initViews() {
        // The right action passes the current alliance, serialized back to JSON, so the record
        // page sees any refetched data.
        setupTopBar("购买团队会员", false, true, getString(R.string.wallet_right_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("alliance", GsonUtils.toJson(alliance));
                AppUtils2.startPage(context, AppUtils2.ALLIANCE_RECORD, data);
            }
        });

        txt_rule.setText(Html.fromHtml("开通前请阅读《<u><font color=\'\'>会员服务协议</font></u>》"));
    }

    @Override
    public void initData() {
        String allianceJson = this.getIntent().getStringExtra("alliance");
        // Without the extra there is no alliance id to load, so the screen closes before any view
        // is filled.
        if(TextUtils.isEmpty(allianceJson)) {
            finish();
            return;
        }

        alliance = GsonUtils.fromJson(allianceJson, Alliance.class);
        // Showing the intent copy first fills the header while loadAlliance's request is still in
        // flight.
        showAllianceInfo();

        loadAlliance();

        // Request the goods list shown in the flow tag layout, sorted by index
        JsonArray query = new JsonArray();
        JsonObject params = new JsonObject();
        params.addProperty("property", "index");
        params.addProperty("direction", "ASC");
        query.add(params);
        // The sort spec is sent as a serialized JSON array string; GoodsListCallback receives the
        // result.
        ApiClient.getInstance().getApiService().create(GoodsService.class)
                .goods("ALLIANCE_VIP", query.toString())
                .enqueue(new GoodsListCallback(this));

        // No goods are selected yet, so the button starts with the select-goods prompt and the
        // discount label hidden.
        updatePrice();
        updatePaymentMethod();

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");

        // The remark from LocalStore is set but kept hidden.
        txt_remark.setText(LocalStore.getPayForWhat());
        txt_remark.setVisibility(View.GONE);
    }

    public final void showAllianceInfo() {
        NetFile logo = alliance.logo;
        // Without a logo the image view keeps its current content; the launcher icon only shows
        // while Glide loads a logo.
        if(logo != null)
            Glide.with(context).load(logo.getUrl()).placeholder(R.mipmap.ic_launcher).into(img_logo);
        txt_name.setText(alliance.name);
        txt_user_count.setText(alliance.memberInfo());
        // An active membership shows its formatted date, a lapsed one shows an expired label, and
        // one never bought shows a not-purchased label.
        if(alliance.isVIP()) {
            txt_vip_day.setText(alliance.vipDateFormat());
        } else if(alliance.isOnceVIP()) {
            txt_vip_day.setText("已到期");
        } else {
            txt_vip_day.setText("未购买");
        }
    }

    public final void updatePrice() {
        if(selectedGoods != null) {
            // Discount between original and list price
            double salePrice = selectedGoods.original_price - selectedGoods.list_price;
            txt_sale.setText(new StringBuilder("已优惠¥").append(AppUtils2.formatNumber(salePrice)).toString());
            // Example: original_price 30 and list_price 20 give a discount of 10, so the label
            // shows. Equal prices give 0 and hide it.
            txt_sale.setVisibility(salePrice > 0 ? View.VISIBLE : View.GONE);
            btn_recharge_submit.setText(new StringBuilder("¥")
                    .append(AppUtils2.formatNumber(selectedGoods.list_price))
                    .append(" 确认协议并支付").toString());
        } else {
            txt_sale.setText("已优惠¥0");
            txt_sale.setVisibility(View.GONE);
            btn_recharge_submit.setText("请选择充值商品");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_recharge;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        updatePaymentMethod();
        // The first load comes from initData; this skips refetching on resume until that first
        // request has answered.
        if(!firstLoad)
            loadAlliance();
    }

    public final void loadAlliance() {
        showLoading("");
        ApiClient.getInstance().getApiService()
                .create(AllianceService.class)
                .get(alliance._id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Cleared on any response, even an error one. A network failure in
                        // onFailure leaves it true, so later resumes do not refetch.
                        firstLoad = false;
                        dismissLoading();
                        try {
                            // Parse errors are only printed, which leaves the previous alliance on
                            // screen.
                            ResponseModel rm = CookieResponseParser.parseResponse(response);
                            if(rm.isSuccess()) {
                                alliance = GsonUtils.fromJson(rm.getDataJson().toString(), Alliance.class);
                                showAllianceInfo();
                            } else {
                                showToast(rm.getErrorMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Returns false only when both rows are hidden. In that case paymentType becomes 0 and both
     * checks are cleared.
     */
    public final boolean updatePaymentMethod() {
        boolean available = true;
        boolean weixinEnabled = !LocalStore.isWeixinPayHidden();
        boolean alipayEnabled = !LocalStore.isAlipayHidden();

        findViewById(R.id.ll_weixin).setVisibility(weixinEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_alipay).setVisibility(alipayEnabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.payment_method_divider).setVisibility(
                (weixinEnabled && alipayEnabled) ? View.VISIBLE : View.GONE);

        // Example: with paymentType 2, if both rows are visible Alipay stays selected; if Alipay
        // is hidden, WeChat is chosen and paymentType becomes 1.
        if(weixinEnabled && (paymentType == 1 || !alipayEnabled)) {
            recharge_weixin_check.setImageResource(R.mipmap.ic_checked);
            recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
            paymentType = 1;
        } else if(alipayEnabled) {
            recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
            recharge_alipay_check.setImageResource(R.mipmap.ic_checked);
            paymentType = 2;
        } else {
            available = false;
            paymentType = 0;
            recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
            recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
        }
        return available;
    }

    /**
     * Lets code that holds only the activity reference refresh the price views after the selection
     * changes.
     */
    public static void onPriceChanged(AllianceRechargeActivity2 activity) {
        activity.updatePrice();
    }

    public static void showGoodsTags(AllianceRechargeActivity2 activity,
                                     List<Goods> goods) {
        // Width is read when the call runs and passed to the adapter to size the tags.
        float tagContentWidth = activity.dayFlowTagLayout.getWidth();
        activity.tagAdapter = new GoodsTagAdapter<Tag>(activity, R.layout.tag_card_item2, tagContentWidth);
        activity.dayFlowTagLayout.setTagCheckedMode(1);
        activity.dayFlowTagLayout.setAdapter(activity.tagAdapter);
        // The listener gets the same goods list the tags are built from, in the same order.
        activity.dayFlowTagLayout.setOnTagSelectListener(new GoodsTagListener(activity, goods));

        List<Tag> tags = new ArrayList<Tag>();
        for (Goods g : goods) {
            String describe = g.value_title;
            // One tag per goods item, labelled with its value_title.
            Tag tag = new Tag(describe, g, true, false);
            tags.add(tag);
        }
        GoodsTagAdapter adapter = activity.tagAdapter;
        adapter.items.addAll(tags);
        adapter.notifyDataSetChanged();
    }

    /**
     * If prepay_id is missing, a pay-error toast is shown and no request is sent. The
     * timestamp is in Unix seconds and the nonce is 32 characters.
     */
    public static void startWeixinPay(AllianceRechargeActivity2 activity, JSONObject orderData) {
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WEIXIN_APP_ID";
            req.partnerId = "";
            // A missing prepay_id throws JSONException, which goes to the catch block below.
            req.prepayId = orderData.getString("prepay_id");
            req.nonceStr = AppUtils2.randomString(32);
            req.timeStamp = "" + DateUtils.toUnixSeconds(new Date());
            req.packageValue = "Sign=WXPay";
            // Signing must come after appId, timeStamp, nonceStr and prepayId are set, because
            // signPayRequest reads them.
            req.sign = activity.signPayRequest(req);

            // sendReq returning false means the request was not handed off, so the pay-error toast
            // is shown.
            if (!activity.wxApi.sendReq(req)) {
                activity.showToast(activity.getString(R.string.wallet_pay_error));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            activity.showToast(activity.getString(R.string.wallet_pay_error));
        }
    }

    /**
     * Joins appId, timeStamp, nonceStr and prepayId in that fixed order, each followed by the
     * separator literal, and hashes the result with AppUtils2.sha256. Changing the order or the
     * fields changes the signature.
     */
    public final String signPayRequest(PayReq req) {
        String signString = req.appId + "\\n"
                + req.timeStamp + "\\n"
                + req.nonceStr + "\\n"
                + req.prepayId + "\\n";
        return AppUtils2.sha256(signString);
    }
}
