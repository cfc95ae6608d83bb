/*
 * Shows the logged-in user's wallet and VIP state and lets them pick a coin package or a VIP card,
 * choose WeChat Pay or Alipay, and start paying. initData first binds the cached user, then
 * fetches fresh user info and the goods list. The goods are split by type into two tag lists, and
 * the listeners on those tags set selectedGoods. submitOrder asks the server for a pre-order for
 * selectedGoods and passes the reply to the WeChat SDK or to an Alipay runnable on a new thread.
 * The payment choice is kept in preferences, and refreshPaymentMethods aligns it with the enabled
 * methods before each order.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.DrivingMeter.data.entity.User;
import com.pelbelor.DrivingMeter.data.network.GoodsService;
import com.pelbelor.DrivingMeter.data.network.OrderService;
import com.pelbelor.DrivingMeter.data.network.UserService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import app.ui.adapter.GoodsTagAdapter;
import app.ui.adapter.GoodsSaleTagAdapter;
import app.ui.callback.CardFlowTagListener;
import app.ui.callback.PriceFlowTagListener;
import app.ui.callback.AliPayRunnable;
import app.util.AppUtils2;
import app.util.LocalStore;
import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requires a logged-in user, and relies on inherited helpers for the layout, loading spinner and
 * toasts.
 */
public class RechargeVipActivity extends BaseActivity {
    @BindView(R.id.card_flow_layout)
    public FlowTagLayout cardFlowTagLayout;
    /**
     * Rebuilt by showCardTags each time the goods list loads.
     */
    public GoodsTagAdapter cardTagAdapter;
    @BindView(R.id.recharge_submit)
    public Button btn_recharge_submit;
    @BindView(R.id.img_logo)
    public ImageView img_logo;
    @BindView(R.id.price_flow_layout)
    public FlowTagLayout priceFlowTagLayout;
    public GoodsSaleTagAdapter priceTagAdapter;
    @BindView(R.id.recharge_alipay_check)
    public ImageView recharge_alipay_check;
    @BindView(R.id.recharge_weixin_check)
    public ImageView recharge_weixin_check;
    /**
     * The goods that the next submitOrder pays for; while it is null, submitOrder sends nothing.
     */
    public Goods selectedGoods;
    @BindView(R.id.tab_coin)
    public TextView tab_coin;
    @BindView(R.id.tab_vip)
    public TextView tab_vip;
    @BindView(R.id.txt_balance)
    public TextView txt_balance;
    @BindView(R.id.txt_mobile)
    public TextView txt_mobile;
    @BindView(R.id.txt_order_price)
    public TextView txt_order_price;
    @BindView(R.id.txt_remark)
    public TextView txt_remark;
    @BindView(R.id.txt_rule)
    public TextView txt_rule;
    @BindView(R.id.txt_sale)
    public TextView txt_sale;
    @BindView(R.id.txt_vip_day)
    public TextView txt_vip_day;
    @BindView(R.id.view_coin)
    public CardView view_coin;
    @BindView(R.id.view_vip)
    public CardView view_vip;
    public IWXAPI wxApi;
    /**
     * 是否默认选中余额账户
     */
    public boolean selectBalanceByDefault = false;
    /**
     * Starts true and becomes false after the first user-info response. Only after that does
     * onResume reload user info and goods, so a resume before that response does not repeat the
     * requests initData already made.
     */
    public boolean needsUserInfoRefresh = true;
    public int selectedIndex = 0;
    /**
     * Holds one of the PAY_TYPE constants; refreshPaymentMethods sets NONE only when both methods
     * are hidden.
     */
    public int payType = RechargeVipActivity.PAY_TYPE_WX;
    public static final int PAY_TYPE_NONE = 0;
    public static final int PAY_TYPE_WX = 1;
    public static final int PAY_TYPE_ALY = 2;

    @OnClick(R.id.recharge_alipay)
    public void checkAlipay() {
        recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
        recharge_alipay_check.setImageResource(R.mipmap.ic_checked);
        // The choice is committed to preferences at once, so the next initData reads it back.
        payType = PAY_TYPE_ALY;
        SPUtils.getInstance().put("PayType", payType, true);
    }

    @OnClick(R.id.recharge_weixin)
    public void checkWeixin() {
        recharge_weixin_check.setImageResource(R.mipmap.ic_checked);
        recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
        // Committed to preferences at once, the same as the Alipay choice.
        payType = PAY_TYPE_WX;
        SPUtils.getInstance().put("PayType", payType, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_vip;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public void initViews() {
        // The right-hand top bar action opens the user record page.
        setupTopBar(getString(R.string.wallet_title), false, true, getString(R.string.wallet_right_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage(AppUtils2.USER_RECORD);
            }
        });
        txt_rule.setText(Html.fromHtml("开通前请阅读《<u><font color=''>会员服务协议</font></u>》"));
    }

    @Override
    public void initData() {
        // When the caller passes this extra, showPriceTags preselects the first coin package.
        selectBalanceByDefault = getIntent().getBooleanExtra("default_select_balance", false);
        // The cached user is shown immediately, and loadUserInfo rebinds the view after the server
        // answers.
        bindUserInfo();
        loadUserInfo();
        txt_order_price.setText(String.format(getString(R.string.wallet_order_price), LocalStore.getOrderPaidCoin()));
        loadGoods();
        // selectedGoods is still null here, so the summary starts in its nothing-selected state.
        updateOrderSummary();
        // The stored choice defaults to WeChat; refreshPaymentMethods then moves it to a visible
        // method if needed.
        payType = SPUtils.getInstance().getInt("PayType", PAY_TYPE_WX);
        refreshPaymentMethods();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        txt_remark.setText(LocalStore.getPayForWhat());
    }

    public final void loadGoods() {
        // The query sends a one-element sort array, [{"property":"index","direction":"ASC"}],
        // asking for goods in ascending index order.
        JsonArray queryBuilder = new JsonArray();
        JsonObject formParams = new JsonObject();
        formParams.addProperty("property", "index");
        formParams.addProperty("direction", "ASC");
        queryBuilder.add(formParams);
        ApiClient.getInstance().getApiService().create(GoodsService.class).goods(queryBuilder.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel parseResponse = CookieResponseParser.parseResponse(response);
                    if (parseResponse.isSuccess()) {
                        List<Goods> list = GsonUtils.fromJson(parseResponse.getDataArray().toString(), new TypeToken<List<Goods>>() {
                        }.getType());
                        List<Goods> priceList = new ArrayList<>();
                        List<Goods> cardList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            Goods goods = list.get(i);
                            // COIN goods become price tags and VIP goods become card tags; any
                            // other type is dropped. For example, [COIN a, VIP b, COIN c] gives
                            // priceList [a, c] and cardList [b].
                            if (goods.type.equals("COIN")) {
                                priceList.add(goods);
                            } else if (goods.type.equals("VIP")) {
                                cardList.add(goods);
                            }
                        }
                        showPriceTags(RechargeVipActivity.this, priceList);
                        showCardTags(RechargeVipActivity.this, cardList);
                        return;
                    }
                    // On a non-success reply only the server's message is shown, and neither tag
                    // list is rebuilt.
                    showToast(parseResponse.getErrorMessage());
                } catch (IOException e) {
                    // A parse failure is only logged, so the tag lists stay as they were.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void bindUserInfo() {
        User u = AppUtils2.getCurrentUser();
        // The avatar loads only when the logo string is non-empty; the image comes from
        // getLogo_file, with a placeholder and a circular crop.
        if (u.getLogo() != null && u.getLogo().length() > 0) {
            ((RequestBuilder<Drawable>) ServiceFactory.loadImage(u.getLogo_file(), Glide.with(context), R.mipmap.siji)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_logo);
        }
        txt_mobile.setText(u.phoneFormat());
        // A missing balance is shown as 0.
        if (u.getBalance() != null) {
            txt_balance.setText(u.getBalance().toString());
        } else {
            txt_balance.setText("0");
        }
        // Shows one of three states: an active VIP sees the expiry date, while a lapsed former VIP
        // and a user who never bought each get a fixed label.
        if (u.isVIP()) {
            txt_vip_day.setText(u.vipDateFormat());
        } else if (u.isOnceVIP()) {
            txt_vip_day.setText("已到期");
        } else {
            txt_vip_day.setText("未购买");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Payment visibility is re-read on every resume, so a change to the hidden flags takes
        // effect when the user returns to the page.
        refreshPaymentMethods();
        if (!needsUserInfoRefresh) {
            loadUserInfo();
            loadGoods();
            // Clearing runs before the asynchronous goods reply arrives, so the summary shows the
            // empty state until a tag is picked or showPriceTags preselects one.
            selectedGoods = null;
            updateOrderSummary();
        }
    }

    public void submitOrder() {
        // Refreshing first ensures payType matches a visible method; when none is visible, the
        // user is told and no request is sent.
        if (!refreshPaymentMethods()) {
            if (!isFinishing()) {
                AppUtils2.showTimedDialog(context, "暂无可用支付方式");
            }
            return;
        }
        Goods goods = selectedGoods;
        if (goods != null) {
            String goodId = goods._id;
            // Any type other than WX is sent as ALIPAY; the refresh above has just ruled out NONE.
            String str = payType == PAY_TYPE_WX ? "WEIXIN" : "ALIPAY";
            showLoading("");
            ApiClient.getInstance().getApiService().create(OrderService.class).preOrder(goodId, str).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    dismissLoading();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The spinner is dismissed before parsing, so it also clears when parsing
                    // throws.
                    RechargeVipActivity.this.dismissLoading();
                    try {
                        ResponseModel parseResponse = CookieResponseParser.parseResponse(response);
                        if (parseResponse.isSuccess()) {
                            // payType is read when the reply arrives, not when the request was
                            // sent.
                            if (payType == PAY_TYPE_WX) {
                                startWechatPay(RechargeVipActivity.this, parseResponse.getDataJson());
                            } else if (payType == PAY_TYPE_ALY) {
                                // The Alipay runnable gets url_param from the reply data; if that
                                // key is missing, a JSONException is thrown and only logged.
                                new Thread(new AliPayRunnable(RechargeVipActivity.this, parseResponse.getDataJson().getString("url_param"))).start();
                            }
                        } else {
                            showToast(parseResponse.getErrorMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public final void updateOrderSummary() {
        Goods goods = selectedGoods;
        if (goods != null) {
            // The discount is the original price minus the list price. For example, 30 − 25 = 5,
            // so the label is shown; if the prices are equal or the list price is higher, the
            // label is hidden.
            double sale = goods.original_price - goods.list_price;
            txt_sale.setText(new StringBuilder("已优惠¥").append(AppUtils2.formatDecimal(sale)).toString());
            txt_sale.setVisibility(sale > 0.0d ? View.VISIBLE : View.GONE);
            btn_recharge_submit.setText(new StringBuilder("¥").append(AppUtils2.formatDecimal(selectedGoods.list_price)).append(" 确认协议并支付").toString());
            return;
        }
        txt_sale.setText("已优惠¥0");
        txt_sale.setVisibility(View.GONE);
        btn_recharge_submit.setText("请选择充值商品");
    }

    public final void loadUserInfo() {
        showLoading("");
        ApiClient.getInstance().getApiService().create(UserService.class).userInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                dismissLoading();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Cleared on any reply, success or not, which lets later resumes reload.
                needsUserInfoRefresh = false;
                dismissLoading();
                try {
                    ResponseModel parseResponse = CookieResponseParser.parseResponse(response);
                    if (parseResponse.isSuccess()) {
                        // The user JSON is written to Realm asynchronously, and the view is
                        // rebound only after that transaction succeeds.
                        AppUtils2.saveJsonAsync(parseResponse.getDataJson(), new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                RechargeVipActivity.refreshUserView(RechargeVipActivity.this);
                            }
                        });
                    } else {
                        showToast(parseResponse.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Transport and parse failures both show the generic network error text.
                    showToast(getString(R.string.network_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.network_error));
                }
            }
        });
    }

    public final boolean refreshPaymentMethods() {
        // Weixin is chosen when it is visible and either already selected or the only option;
        // otherwise Alipay if visible; otherwise NONE with both unchecked. For example, with both
        // visible and payType ALY, Alipay stays selected; with Weixin hidden, Alipay is selected
        // even if WX was stored.
        boolean showWeixinPay = !LocalStore.isWeixinPayHidden();
        boolean showAlipay = !LocalStore.isAlipayHidden();
        findViewById(R.id.ll_weixin).setVisibility(showWeixinPay ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_alipay).setVisibility(showAlipay ? View.VISIBLE : View.GONE);
        // The divider is shown only when both rows are visible.
        findViewById(R.id.payment_method_divider).setVisibility((showWeixinPay && showAlipay) ? View.VISIBLE : View.GONE);
        if (showWeixinPay && (payType == PAY_TYPE_WX || !showAlipay)) {
            checkWeixin();
        } else if (showAlipay) {
            checkAlipay();
        } else {
            payType = PAY_TYPE_NONE;
            recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
            recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
        }
        // True when at least one method is usable; submitOrder blocks the order on false.
        return showWeixinPay || showAlipay;
    }

    /**
     * Static entry point that lets callbacks holding the activity trigger a rebind.
     */
    public static void refreshUserView(RechargeVipActivity context) {
        context.bindUserInfo();
    }

    public static void refreshOrderSummary(RechargeVipActivity context) {
        context.updateOrderSummary();
    }

    public static void showPriceTags(RechargeVipActivity context, List<Goods> list) {
        // The width is read from the card layout, and showCardTags uses the same width.
        float screenWidth = context.cardFlowTagLayout.getWidth();
        context.priceTagAdapter = new GoodsSaleTagAdapter<>(context, R.layout.tag_price_item2, screenWidth);
        context.priceFlowTagLayout.setTagCheckedMode(1);
        context.priceFlowTagLayout.setAdapter(context.priceTagAdapter);
        // Price tags get a CardFlowTagListener built over the same COIN list, so list positions
        // match the tags built below.
        context.priceFlowTagLayout.setOnTagSelectListener(new CardFlowTagListener(context, list));
        List<Tag> priceTags = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Goods goods = list.get(i);
            // Only index 0 can be preselected, and only when selectBalanceByDefault is set; that
            // goods is also stored in selectedGoods, but the summary is not refreshed here.
            boolean selected = context.selectBalanceByDefault && i == 0;
            String priceTitle = context.getString(R.string.yuan) + AppUtils2.formatDecimal(goods.list_price);
            // A non-empty value_title is appended in gray HTML. For example, list price 25 with
            // value_title "x" gives the yuan sign, the formatted 25, then a gray "(x)".
            if (goods.value_title.length() > 0) {
                priceTitle = priceTitle + " <font color='gray'>(" + goods.value_title + ")</font>";
            }
            priceTags.add(new Tag(priceTitle, goods, true, selected));
            if (selected) {
                context.selectedGoods = goods;
            }
        }
        GoodsSaleTagAdapter goodsSaleTagAdapter = context.priceTagAdapter;
        // Tags are added to the newly created adapter, and the layout is then told to redraw.
        goodsSaleTagAdapter.items.addAll(priceTags);
        goodsSaleTagAdapter.notifyDataSetChanged();
    }

    public static void showCardTags(RechargeVipActivity context, List<Goods> list) {
        float screenWidth = context.cardFlowTagLayout.getWidth();
        context.cardTagAdapter = new GoodsTagAdapter<>(context, R.layout.tag_card_item2, screenWidth);
        context.cardFlowTagLayout.setTagCheckedMode(1);
        context.cardFlowTagLayout.setAdapter(context.cardTagAdapter);
        // Card tags are wired to a PriceFlowTagListener over the VIP list, and none is
        // preselected.
        context.cardFlowTagLayout.setOnTagSelectListener(new PriceFlowTagListener(context, list));
        List<Tag> cardTags = new ArrayList<>();
        for (Goods goods : list) {
            cardTags.add(new Tag(goods.value_title, goods, true, false));
        }
        GoodsTagAdapter goodsTagAdapter = context.cardTagAdapter;
        goodsTagAdapter.items.addAll(cardTags);
        goodsTagAdapter.notifyDataSetChanged();
    }

    public static void startWechatPay(RechargeVipActivity context, JSONObject jsonObject) {
        try {
            PayReq req = new PayReq();
            // The request fields are filled only from a "v3" object; without one, an empty PayReq
            // is passed to sendReq.
            if (jsonObject.has("v3")) {
                JSONObject wx = jsonObject.getJSONObject("v3");
                req.appId = wx.getString("appId");
                req.partnerId = wx.getString("partnerId");
                req.prepayId = wx.getString("prepayId");
                req.nonceStr = wx.getString("nonceStr");
                req.timeStamp = wx.getString("timeStamp");
                req.packageValue = wx.getString("packageValue");
                req.sign = wx.getString("sign");
            }
            // If sendReq returns false, a payment error toast is shown; a missing field inside v3
            // throws JSONException and shows the same toast.
            if (!context.wxApi.sendReq(req)) {
                context.showToast(context.getString(R.string.wallet_pay_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            context.showToast(context.getString(R.string.wallet_pay_error));
        }
    }
}
