/*
 * Wallet screen that shows balance, VIP state and the order price, lets the user choose a recharge
 * package and payment method, and launches WeChat payment. initData first shows the cached user,
 * then refreshes it from the server and redraws the balance once the saved JSON is written. It
 * also requests the goods list, sorted by index, whose callback builds the two tag layouts through
 * setupCardTags and setupPriceTags. startWxPay turns a server response holding prepay_id into a
 * signed PayReq and sends it through the wxApi registered in initData.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.GoodsService;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.core.ApiClient;
import app.util.AppUtils2;
import app.util.LocalStore;
import app.network.cookie.CookieResponseParser;
import app.ui.adapter.TagAdapter;
import app.ui.adapter.GoodsTagAdapter;
import app.ui.callback.WalletGoodsCallback;
import app.ui.callback.WalletCardTagListener;
import app.ui.callback.WalletPriceTagListener;
import app.toast.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钱包中心
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.txt_remark)
    public TextView txt_remark;    //备注（付任务的描述）
    @BindView(R.id.txt_balance)
    public TextView txt_balance;   //余额
    @BindView(R.id.txt_vip_day)
    public TextView txt_vip_day;   //VIP天数

    @BindView(R.id.price_flow_layout)
    public FlowTagLayout priceFlowTagLayout;

    @BindView(R.id.card_flow_layout)
    public FlowTagLayout cardFlowTagLayout;

    public GoodsTagAdapter cardAdapter;
    public TagAdapter priceAdapter;

    /**
     * Set from the default_select_balance intent extra; when true, setupPriceTags pre-checks the
     * first package and records it as selectedGoods.
     */
    public boolean defaultSelectBalance = false;
    /**
     * Starts true and is set false by every server response in loadUserInfo, so each onResume
     * after that response reloads user info. If the request fails, onFailure leaves the flag alone
     * and onResume does not reload.
     */
    public boolean userInfoLoaded = true;
    /**
     * 1 stands for WeChat, matching the checked WeChat icon that initData sets.
     */
    public int payType = 1;

    public Goods selectedGoods;

    @BindView(R.id.txt_order_price)
    public TextView txt_order_price;


    @BindView(R.id.recharge_weixin_check)
    public ImageView recharge_weixin_check;    //微信图标对勾
    @BindView(R.id.recharge_alipay_check)
    public ImageView recharge_alipay_check;    //支付宝图标对勾

    //微信API
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initViews() {
        // bar
        setupTopBar(getString(R.string.wallet_title), false, true, getString(R.string.wallet_right_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(AppUtils2.USER_RECORD);
            }
        });
    }

    @Override
    public void initData() {
        defaultSelectBalance = getIntent().getBooleanExtra("default_select_balance", false);

        // Shows the locally cached user at once, before the network refresh below replaces it.
        updateBalanceView();

        loadUserInfo();

        //初始化订单价格
        int packageCoin = LocalStore.getOrderPaidCoin();
        // The order price comes from LocalStore and is formatted into the wallet_order_price
        // string resource.
        txt_order_price.setText(String.format(getString(R.string.wallet_order_price),packageCoin));

        // 充值套餐
        JsonArray queryParams = new JsonArray();
        // The goods query is a JSON array with a single sort object,
        // {"property":"index","direction":"ASC"}, sent as a string parameter.
        JsonObject formParams = new JsonObject();
        formParams.addProperty("property", "index");
        formParams.addProperty("direction", "ASC");
        queryParams.add(formParams);
        ApiClient.getInstance().getApiService().create(GoodsService.class).goods(queryParams.toString())
                .enqueue(new WalletGoodsCallback(this));

        //默认充值方式
        recharge_weixin_check.setImageResource(R.mipmap.ic_checked);
        recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
        payType = 1; //默认微信支付

        //微信API init
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //任务详情
        txt_remark.setText(LocalStore.getPayForWhat());
    }

    public final void updateBalanceView() {
        User user = AppUtils2.getCurrentUser();
        // A null balance shows "0". The VIP text follows the same three states as the user info
        // screen, but without colour changes.
        if (user.getBalance() != null) {
            txt_balance.setText(user.getBalance().toString());
        } else {
            txt_balance.setText("0");
        }
        if (user.isVIP()) {
            txt_vip_day.setText(user.vipDateFormat());
        } else if (user.isOnceVIP()) {
            txt_vip_day.setText("已到期");
        } else {
            txt_vip_day.setText("未购买");
        }
    }

    public final void loadUserInfo() {
        // The loading indicator is dismissed on both the response and the failure path.
        showLoading("");
        UserService service = ApiClient.getInstance().getApiService().create(UserService.class);
        Call<ResponseBody> call = service.userInfo();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                userInfoLoaded = false;
                dismissLoading();
                try {
                    ResponseModel model = CookieResponseParser.parseResponse(response);
                    if (model.isSuccess()) {
                        // 保存用户数据
                        AppUtils2.saveJsonAsync(model.getDataJson(), () -> {
                            updateBalanceView();
                        });
                    } else {
                        showToast(model.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!userInfoLoaded) {
            loadUserInfo();
        }
    }

    public static void setupCardTags(WalletActivity activity, List coins) {
        // The layout's current width is passed to the adapter so tags can be sized against it.
        float containerWidth = activity.cardFlowTagLayout.getWidth();
        activity.cardAdapter = new GoodsTagAdapter<>(activity, R.layout.tag_card_item, containerWidth);
        activity.cardFlowTagLayout.setTagCheckedMode(1);
        activity.cardFlowTagLayout.setAdapter(activity.cardAdapter);
        // The card layout gets WalletPriceTagListener with the coins list, and the price layout
        // below gets WalletCardTagListener with the packages list.
        activity.cardFlowTagLayout.setOnTagSelectListener(new WalletPriceTagListener(activity, coins));
        ArrayList list = new ArrayList();
        Iterator iterator = coins.iterator();
        while (iterator.hasNext()) {
            Goods coin = (Goods) iterator.next();
            // Each coin becomes a tag labelled with its value_title and starts unchecked.
            list.add(new Tag(coin.value_title, coin, true, false));
        }
        activity.cardAdapter.items.addAll(list);
        activity.cardAdapter.notifyDataSetChanged();
    }

    public static void setupPriceTags(WalletActivity activity, List packages) {
        activity.priceAdapter = new TagAdapter<>(activity, R.layout.tag_goods_item);
        activity.priceFlowTagLayout.setTagCheckedMode(1);
        activity.priceFlowTagLayout.setAdapter(activity.priceAdapter);
        activity.priceFlowTagLayout.setOnTagSelectListener(new WalletCardTagListener(activity, packages));
        ArrayList list = new ArrayList();
        for (int i = 0; i < packages.size(); i++) {
            Goods item = (Goods) packages.get(i);
            boolean checked = false;
            if (activity.defaultSelectBalance) {
                // Only index 0 can start checked, and only when defaultSelectBalance is set, so at
                // most one package is preselected.
                if (i == 0) {
                    checked = true;
                }
            }
            // The label is the yuan string resource followed by formatDecimal of list_price. A
            // non-empty value_title such as "bonus" adds " <font color='gray'>(bonus)</font>"
            // after it.
            String description = activity.getString(R.string.yuan) + AppUtils2.formatDecimal(item.list_price);
            if (item.value_title.length() > 0) {
                description = description + " <font color='gray'>(" + item.value_title + ")</font>";
            }
            list.add(new Tag(description, item, true, checked));
            if (checked) {
                activity.selectedGoods = item;
            }
        }
        activity.priceAdapter.tagItems.addAll(list);
        activity.priceAdapter.notifyDataSetChanged();
    }

    //微信支付
    public static void startWxPay(WalletActivity activity, JSONObject dataJson){
        try {
            PayReq payReq = new PayReq();
            payReq.appId = "YOUR_WECHAT_APP_ID";
            payReq.partnerId = "";
            // If dataJson has no prepay_id, getString throws JSONException; the catch below prints
            // it and nothing is sent.
            payReq.prepayId = dataJson.getString("prepay_id");
            // The nonce is a fresh 32-character random string and the timestamp is the current
            // time in Unix seconds.
            payReq.nonceStr = AppUtils2.randomString(32);
            payReq.timeStamp = ""+DateUtils.toUnixSeconds(new Date());
            payReq.packageValue = "Sign=WXPay";
            // Signing comes after all other fields are set, because signPayRequest reads appId,
            // timeStamp, nonceStr and prepayId from the request.
            payReq.sign = activity.signPayRequest(payReq);
            boolean result = activity.wxApi.sendReq(payReq);
            // sendReq returning false shows the pay-error toast; a true result only means the
            // request was handed to the WeChat SDK.
            if (!result){
                activity.showToast(activity.getString(R.string.wallet_pay_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String signPayRequest(PayReq request){
        // Concatenates appId, timeStamp, nonceStr and prepayId in that fixed order, each followed
        // by the same separator literal, then returns the SHA-256 of the result. Changing the
        // order or the separator changes the signature.
        String sha256 = request.appId+"\\n"+request.timeStamp+"\\n"+request.nonceStr+"\\n"+request.prepayId+"\\n";
        return AppUtils2.sha256(sha256);
    }

    @Override
    public boolean needsLogin() {
        return true;
    }
}
