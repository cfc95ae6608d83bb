/*
 * Lets a signed-in user buy team membership for the alliance passed in the "alliance" intent
 * extra, and shows a price as three tag groups (member type, member limit, duration) are filled
 * in. initData parses the alliance, shows it and reloads it from AllianceService; a successful
 * reload calls loadGoods, whose AllianceRechargeCallback receives the goods. The init*Tags helpers
 * must create each group's adapter before the matching build*Tags method runs. Each group's
 * listener feeds its choice into the selected* fields, and updatePrice turns a full selection into
 * a "time_count_type" SKU price lookup. The chosen payment method comes from LocalStore visibility
 * flags, and a WeChat payment is sent through startWeixinPay.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.data.entity.AllianceGoods;
import com.pelbelor.DrivingMeter.data.entity.Goods;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.entity.Tag;
import com.pelbelor.DrivingMeter.data.network.AllianceService;
import com.pelbelor.DrivingMeter.data.network.GoodsService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;
import com.pelbelor.drivingmeter.R;

import app.ui.adapter.TagGridAdapter;
import app.alliance.callback.AllianceRechargeCallback;
import app.alliance.callback.AllianceRechargeGoodsListener;
import app.alliance.callback.AllianceRechargeModeListener;
import app.alliance.callback.RechargeTagListener;
import app.core.ApiClient;
import app.network.cookie.CookieResponseParser;
import app.toast.DateUtils;
import app.util.AppUtils2;
import app.util.LocalStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllianceRechargeActivity extends BaseActivity {

    /**
     * Stays true until the first detail response arrives, so onResume skips the reload that
     * initData already started.
     */
    public boolean firstLoad = true;
    /**
     * Created once by the init*Tags helpers; the build*Tags methods replace their items, so those
     * helpers must run first.
     */
    public TagGridAdapter typeAdapter;
    public TagGridAdapter dayAdapter;
    public TagGridAdapter countAdapter;

    @BindView(R.id.view_tips) public CardView view_tips;
    @BindView(R.id.day_flow_layout) public FlowTagLayout dayFlowTagLayout;
    @BindView(R.id.type_flow_layout) public FlowTagLayout typeFlowTagLayout;
    @BindView(R.id.count_flow_layout) public FlowTagLayout countFlowLayout;
    @BindView(R.id.recharge_weixin_check) public ImageView recharge_weixin_check;
    @BindView(R.id.recharge_alipay_check) public ImageView recharge_alipay_check;
    @BindView(R.id.recharge_submit) public Button btn_recharge_submit;

    @BindView(R.id.view_logo) public AllianceLogoView view_logo;
    @BindView(R.id.txt_name) public TextView txt_name;
    @BindView(R.id.txt_user_count) public TextView txt_user_count;
    @BindView(R.id.txt_vip_day) public TextView txt_vip_day;

    @BindView(R.id.view_goods) public LinearLayout view_goods;
    @BindView(R.id.txt_day_cost) public TextView txt_day_cost;
    @BindView(R.id.txt_goods_title) public TextView txt_goods_title;
    @BindView(R.id.txt_list_price) public TextView txt_list_price;
    @BindView(R.id.txt_original_price) public TextView txt_original_price;
    @BindView(R.id.txt_recharge_tips) public TextView txt_recharge_tips;
    @BindView(R.id.txt_remark) public TextView txt_remark;
    @BindView(R.id.txt_rule) public TextView txt_rule;

    /**
     * Created and registered with the app id in initData; startWeixinPay sends the payment request
     * through it.
     */
    public IWXAPI wxApi;

    /**
     * Parsed from the intent extra, then replaced by the server copy on each successful detail
     * load; its limit and vip_type narrow the tag groups.
     */
    public Alliance alliance;
    public Goods goodsDetail;
    /**
     * Goods catalog used by every build*Tags method and by isSkuAvailable through its sku list, so
     * it must be set before tags are built.
     */
    public AllianceGoods goods;


    /**
     * Current choice in each group; null means nothing is chosen, and updatePrice only asks for a
     * price once all three are set.
     */
    public AllianceGoods.AllianceGoodsItem selectedType, selectedCount, selectedTime;
    // 1 = weixin, 2 = alipay, 0 = none
    public int paymentMethod = 1;

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alliance_recharge;
    }

    @Override
    public void initViews() {

        // The record page receives the alliance as JSON built at click time, so it gets the latest
        // copy after any reload.
        setupTopBar("购买团队会员",false,true,getString(R.string.wallet_right_title),v-> {

            Bundle bundle = new Bundle();
            bundle.putString("alliance",GsonUtils.toJson(alliance));
            AppUtils2.startPage(context,AppUtils2.ALLIANCE_RECORD,bundle);
        });

        txt_rule.setText(Html.fromHtml("开通前请阅读《<u><font color=''>会员服务协议</font></u>》"));
    }

    @Override
    public void initData() {

        String a = getIntent().getStringExtra("alliance");
        // Without an alliance the page has nothing to show or buy, so it closes at once.
        if (TextUtils.isEmpty(a)) {
            finish();
            return;
        }

        alliance = GsonUtils.fromJson(a,Alliance.class);
        bindAllianceInfo();
        loadAllianceDetail();

        // Run before any click so paymentMethod already matches which payment rows are visible.
        refreshPaymentMethod();
        // The same app id is passed to registerApp here and set as PayReq.appId in startWeixinPay,
        // so the two must stay equal.
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        txt_remark.setText(SPUtils.getInstance().getString("ALLIANCE_ORDER_PAGE_TITLE",""));

        // The tips card stays hidden until setSelectedType receives a type with a description.
        view_tips.setVisibility(View.GONE);
    }

    public final void bindAllianceInfo() {
        view_logo.setAlliance(alliance);
        txt_name.setText(alliance.name);
        txt_user_count.setText(alliance.memberInfo());

        // Three states: an active VIP shows its formatted end date, a lapsed VIP shows expired,
        // and any other alliance shows not purchased.
        if (alliance.isVIP()) {
            txt_vip_day.setText(alliance.vipDateFormat());
        } else if (alliance.isOnceVIP()){
            txt_vip_day.setText("已到期");
        } else {
            txt_vip_day.setText("未购买");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume so that a change in the hidden-payment settings is picked up when
        // the user comes back.
        refreshPaymentMethod();
        if (!firstLoad) {
            loadAllianceDetail();
        }

    }

    public final void loadAllianceDetail() {

        showLoading("");
        ApiClient.getInstance().getApiService().create(AllianceService.class)
                .get(alliance._id)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Cleared before parsing, so an error reply still counts as the first
                        // load; onFailure leaves it set, so later resumes still skip the reload.
                        firstLoad = false;
                        dismissLoading();
                        try {
                            ResponseModel m = CookieResponseParser.parseResponse(response);
                            if (m.isSuccess()) {
                                // The fresh server copy replaces the intent copy before the goods
                                // load, so the tag filters see the current limit and vip_type.
                                alliance = GsonUtils.fromJson(m.getDataJson().toString(),Alliance.class);
                                bindAllianceInfo();
                                loadGoods(AllianceRechargeActivity.this);
                            } else {
                                showToast(m.getErrorMessage());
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
                        showToast(getString(R.string.network_error));
                    }
                });
    }

    /**
     * mode tells which group changed (1 duration, 2 member limit, 3 type); if the price lookup
     * fails, only that group's choice is cleared.
     */
    public final void updatePrice(int mode) {

        // Dropped at once so a stale price is never kept while a new lookup is pending or after
        // one fails.
        goodsDetail = null;
        if (selectedTime == null || selectedCount == null ||  selectedType == null){
            view_goods.setVisibility(View.GONE);
            // The button text asks for the first missing group, or for a product in general when
            // all three are empty.
            if (selectedType == null  && selectedCount == null && selectedTime == null){
                btn_recharge_submit.setText("请选择购买商品");
            } else if (selectedType == null){
                btn_recharge_submit.setText("请选择会员类型");
            } else if (selectedCount == null){
                btn_recharge_submit.setText("请选择人数上限");
            } else if (selectedTime == null){
                btn_recharge_submit.setText("请选择使用时长");
            }
            return;
        }

        btn_recharge_submit.setText("正在计算价格...");
        // The key is built in time, count, type order to match the entries in goods.sku, e.g.
        // "d30_c5_t1" from ids d30, c5 and t1.
        String sku = selectedTime.id + "_" + selectedCount.id + "_" + selectedType.id;

        ApiClient.getInstance().getApiService().create(GoodsService.class)
                .goodsBySKU(sku)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            ResponseModel m = CookieResponseParser.parseResponse(response);
                            if (m.isSuccess()) {

                                goodsDetail = GsonUtils.fromJson(m.getDataJson().toString(),Goods.class);
                                double original_price = goodsDetail.original_price;
                                double list_price = goodsDetail.list_price;
                                txt_goods_title.setText(goodsDetail.value_title);
                                // setFlags replaces the paint's flags, so anti-aliasing has to be
                                // set again next to the strike-through.
                                txt_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                                txt_original_price.setText(String.format("原价¥%s",AppUtils2.formatDecimal(goodsDetail.original_price)));
                                txt_list_price.setText(String.format("现价¥%s",AppUtils2.formatDecimal(goodsDetail.list_price)));

                                // Only the unit "DAY" is labelled per day; any other unit is
                                // labelled per month, with the same division.
                                if (selectedTime.value_unit.equals("DAY")) {
                                    // List price spread over duration and members, then rounded to
                                    // two places, e.g. 300 / 30 days / 5 members gives 2 per
                                    // member per day.
                                    txt_day_cost.setText(String.format("折扣低至单个会员每天仅需%s元！",
                                            AppUtils2.formatDecimal(AppUtils2.roundTwoDecimals(list_price / selectedTime.value / selectedCount.value))));
                                } else {
                                    txt_day_cost.setText(String.format("折扣低至单个会员每月仅需%s元！",
                                            AppUtils2.formatDecimal(AppUtils2.roundTwoDecimals(list_price / selectedTime.value / selectedCount.value))));
                                }

                                view_goods.setVisibility(View.VISIBLE);
                                btn_recharge_submit.setText("¥" + AppUtils2.formatDecimal(goodsDetail.list_price) + " 确认协议并支付");

                            } else {
                                showToast(m.getErrorMessage());
                                // A rejected SKU clears the group that just changed, rebuilds its
                                // tags and recomputes the price.
                                resetSelection(AllianceRechargeActivity.this, mode);
                            }

                        } catch (IOException e) {
                            // Parse errors here are only logged: no toast is shown and the button
                            // text is not updated.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        showToast(getString(R.string.network_error));
                        resetSelection(AllianceRechargeActivity.this, mode);
                    }
                });
    }

    /**
     * Builds the duration tags from goods.times and keeps each one's selection only while it stays
     * selectable with the current member limit and type.
     */
    public final void buildDayTags() {
        List<Tag> tags = new ArrayList<>();

        for (AllianceGoods.AllianceGoodsItem time : goods.times) {

            // With a fixed member limit, durations with no SKU for that limit are left out
            // entirely instead of being greyed out.
            if (alliance.limit != 0) {
                // 如果现在已有会员人数，失效不可以选的人数
                if (!isSkuAvailable(time.id,"" + alliance.limit,null)) {
                    continue;
                }
            }

            // Durations are likewise dropped when no SKU matches the alliance's existing type.
            if (!TextUtils.isEmpty(alliance.vip_type)) {
                //有会员类型，失效不可以选的类型
                if (!isSkuAvailable(time.id,null,"" + alliance.vip_type)) {
                    continue;
                }
            }

            // Null count or type matches anything, so with nothing else chosen a duration is
            // selectable if any SKU contains it.
            boolean selectable = isSkuAvailable(time,selectedCount,selectedType);

            boolean selected = false;
            if (selectable && selectedTime != null) {
                selected = time.id.equals(selectedTime.id);
            }
            tags.add(new Tag(time.title,time,selectable,selected));
        }

        // 如果只有一个tag，默认选中
        if (tags.size() == 1) {
            // A lone remaining tag is selected and stored even when it was built as not
            // selectable.
            tags.get(0).setSelect(true);
            selectedTime = (AllianceGoods.AllianceGoodsItem) tags.get(0).getData();
        }

        dayAdapter.items.clear();
        dayAdapter.items.addAll(tags);
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Besides storing the type, it shows the type's HTML description in the tips card, or clears
     * and hides the card when given null.
     */
    public final void setSelectedType(AllianceGoods.AllianceGoodsItem type) {
        selectedType = type;

        if (type != null) {
            txt_recharge_tips.setText(Html.fromHtml(type.description));
            view_tips.setVisibility(View.VISIBLE);
        } else {
            txt_recharge_tips.setText("");
            view_tips.setVisibility(View.GONE);
        }
    }

    // sku entries have the form "time_count_type"; a null part matches any value
    public final boolean isSkuAvailable(String time, String count, String type) {

        // A null part is turned into the text "null" here, so the exact lookup usually misses and
        // the scan below decides.
        String sku = time+"_"+count+"_"+type;
        boolean a = goods.sku.contains(sku);
        if (!a) {
            // Each entry passes when every non-null part is found in it: time and type anywhere in
            // the text, count only between underscores. E.g. time "d30", count null, type "t1"
            // matches "d30_c5_t1". Any id that is a substring of another id in an entry also
            // matches.
            for (int i = 0; i < goods.sku.size(); i++) {
                // A starting value of 0 makes an unused part count as found.
                int position1 = 0;
                int position2 = 0;
                int position3 = 0;
                if (time != null) {
                    position1 = goods.sku.get(i).indexOf(time);
                }
                if (count != null) {
                    position2 = goods.sku.get(i).indexOf("_"+count+"_");
                }
                if (type != null) {
                    position3 = goods.sku.get(i).indexOf(type);
                }
                if (position1 != -1 && position2 != -1 && position3 != -1) {
                    return true;
                }
            }
        }
        // Also reached when the scan finds nothing, including when goods.sku is empty, and then
        // gives false.
        return a;
    }

    /**
     * Unpacks each item to its id, passing null for an empty group, and defers to the string
     * version.
     */
    public final boolean isSkuAvailable(AllianceGoods.AllianceGoodsItem time, AllianceGoods.AllianceGoodsItem count, AllianceGoods.AllianceGoodsItem type) {

        String d,m,t;
        d = time != null ? time.id : null;
        m = count != null ? count.id : null;
        t = type != null ? type.id : null;
        return isSkuAvailable(d,m,t);
    }

    /**
     * Builds the type tags; an alliance that already has a vip_type is held to that type alone.
     */
    public final void buildTypeTags() {
        List<Tag> tags = new ArrayList<>();

        for (AllianceGoods.AllianceGoodsItem type : goods.type) {
            if (!TextUtils.isEmpty(alliance.vip_type)) {

                // Types other than the existing one are dropped; the matching one is added
                // selected and the loop ends, so the list holds one tag or none.
                if (!alliance.vip_type.equals(type.id)) {
                    continue;
                }
                // 如果现在已有会员, 删除其他，选择现有的
                if (alliance.vip_type.equals(type.id)) {
                    setSelectedType(type);
                    tags.add(new Tag(type.title,type,true,true));
                    break;
                }
            }

            // Greyed out when no SKU combines this type with the current duration and limit
            // choices.
            boolean selectable = isSkuAvailable(selectedTime,selectedCount,type);

            boolean selected = false;
            if (selectable && selectedType != null) {
                selected = type.id.equals(selectedType.id);
            }
            tags.add(new Tag(type.title,type,selectable,selected));
        }

        // 如果只有一个tag，默认选中
        if (tags.size() == 1) {
            // A single tag is selected through setSelectedType so the tips card also shows its
            // description.
            tags.get(0).setSelect(true);
            setSelectedType((AllianceGoods.AllianceGoodsItem) tags.get(0).getData());
        }

        typeAdapter.items.clear();
        typeAdapter.items.addAll(tags);
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the member-limit tags; an alliance with a nonzero limit gets only the count whose
     * value equals it, already selected.
     */
    public final void buildCountTags() {
        List<Tag> tags = new ArrayList<>();

        for (AllianceGoods.AllianceGoodsItem count : goods.limits) {

            if (alliance.limit != 0) {
                // 如果现在已有会员人数, 删除其他，选择现有的
                if (count.value != alliance.limit) {
                    continue;
                }
            }

            if (alliance.limit != 0 && count.value == alliance.limit) {
                selectedCount = count;
                tags.add(new Tag(count.title, count, true, true));
                break;
            }

            // With no fixed limit, each count is selectable only if a SKU joins it with the
            // current duration and type.
            boolean selectable = isSkuAvailable(selectedTime,count,selectedType);

            boolean selected = false;
            if (selectable && selectedCount != null) {
                selected = count.id.equals(selectedCount.id);
            }
            tags.add(new Tag(count.title,count,selectable,selected));
        }


        // 如果只有一个tag，默认选中
        if (tags.size() == 1) {
            // A single remaining count is stored as the choice, even when it was built as not
            // selectable.
            tags.get(0).setSelect(true);
            selectedCount = (AllianceGoods.AllianceGoodsItem) tags.get(0).getData();
        }

        countAdapter.items.clear();
        countAdapter.items.addAll(tags);
        countAdapter.notifyDataSetChanged();
    }

    /**
     * Syncs the payment rows with the LocalStore flags and returns whether at least one method can
     * be shown.
     */
    public final boolean refreshPaymentMethod() {
        boolean showWeixin = !LocalStore.isWeixinPayHidden();
        boolean showAlipay = !LocalStore.isAlipayHidden();

        findViewById(R.id.ll_weixin).setVisibility(showWeixin ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_alipay).setVisibility(showAlipay ? View.VISIBLE : View.GONE);
        // The divider between the rows only makes sense when both are visible.
        findViewById(R.id.payment_method_divider).setVisibility(showWeixin && showAlipay ?  View.VISIBLE : View.GONE ) ;

        // WeChat is kept when it was chosen or is the only visible option; e.g. paymentMethod 2
        // with both visible falls through and stays Alipay.
        if (showWeixin && (paymentMethod == 1 || !showAlipay)) {
            recharge_weixin_check.setImageResource(R.mipmap.ic_checked);
            recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
            paymentMethod = 1;

        } else if (showAlipay) {
            recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
            recharge_alipay_check.setImageResource(R.mipmap.ic_checked);
            paymentMethod = 2;

        } else {
            // With both methods hidden the choice becomes 0 and both check marks are cleared.
            paymentMethod = 0;
            recharge_weixin_check.setImageResource(R.mipmap.ic_uncheck);
            recharge_alipay_check.setImageResource(R.mipmap.ic_uncheck);
        }
        return showWeixin || showAlipay;
    }

    /**
     * Creates the type adapter only once, sized to the layout's width when called, so a second
     * call keeps the existing adapter and listener.
     */
    public static void initTypeTags(AllianceRechargeActivity thiz) {
        if (thiz.typeAdapter == null) {
            //先初始化adapter
            float width = thiz.typeFlowTagLayout.getWidth();
            // On Android getWidth returns 0 before layout, so this must run after the flow layout
            // has been measured to get a real width.
            thiz.typeAdapter = new TagGridAdapter<>(thiz, R.layout.tag_goods_item,width);
            thiz.typeFlowTagLayout.setTagCheckedMode(1);
            thiz.typeFlowTagLayout.setAdapter(thiz.typeAdapter);
            thiz.typeFlowTagLayout.setOnTagSelectListener(new AllianceRechargeGoodsListener(thiz));
        }
    }

    public static void refreshTypeTags(AllianceRechargeActivity thiz) {
        thiz.buildTypeTags();
    }

    /**
     * Same one-time setup as the type group, for the duration tags with
     * AllianceRechargeModeListener.
     */
    public static void initDayTags(AllianceRechargeActivity thiz) {
        if (thiz.dayAdapter == null) {
            float width = thiz.dayFlowTagLayout.getWidth();
            thiz.dayAdapter = new TagGridAdapter<>(thiz, R.layout.tag_goods_item,width);
            thiz.dayFlowTagLayout.setTagCheckedMode(1);
            thiz.dayFlowTagLayout.setAdapter(thiz.dayAdapter);
            thiz.dayFlowTagLayout.setOnTagSelectListener(new AllianceRechargeModeListener(thiz));
        }
    }

    /**
     * Same one-time setup for the member-limit tags, with RechargeTagListener.
     */
    public static void initCountTags(AllianceRechargeActivity thiz) {
        if (thiz.countAdapter == null) {
            float width = thiz.countFlowLayout.getWidth();
            thiz.countAdapter = new TagGridAdapter<>(thiz, R.layout.tag_goods_item,width);
            thiz.countFlowLayout.setTagCheckedMode(1);
            thiz.countFlowLayout.setAdapter(thiz.countAdapter);
            thiz.countFlowLayout.setOnTagSelectListener(new RechargeTagListener(thiz));
        }
    }

    public static void refreshCountTags(AllianceRechargeActivity thiz) {
        thiz.buildCountTags();
    }

    /**
     * Uses updatePrice's mode numbers: clears that group's choice, rebuilds its tags and
     * recomputes the price; any other mode only recomputes.
     */
    public static void resetSelection(AllianceRechargeActivity thiz,int mode) {
        if (mode == 1) {
            thiz.selectedTime = null;
            thiz.buildDayTags();

        } else if (mode == 2) {
            thiz.selectedCount = null;
            thiz.buildCountTags();
        } else if (mode == 3) {
            thiz.setSelectedType(null);
            thiz.buildTypeTags();
        }

        thiz.updatePrice(mode);
    }

    /**
     * The goods response goes to AllianceRechargeCallback, which gets this activity.
     */
    public static void loadGoods(AllianceRechargeActivity thiz) {
        ApiClient.getInstance().getApiService().create(GoodsService.class)
                .allianceGoods()
                .enqueue(new AllianceRechargeCallback(thiz));
    }

    /**
     * Builds a WeChat PayReq from the prepay_id in the server's order data and hands it to the
     * registered wxApi.
     */
    public static void startWeixinPay(AllianceRechargeActivity thiz,JSONObject data) {
        try {
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = "";
            // A missing prepay_id throws JSONException, which ends up in the pay-error toast
            // below.
            req.prepayId = data.getString("prepay_id");
            // A fresh 32-character nonce and the current Unix time in seconds are made per request
            // and go into the signature.
            req.nonceStr = AppUtils2.randomString(32);
            req.timeStamp = "" + DateUtils.toUnixSeconds(new Date());
            req.packageValue = "Sign=WXPay";
            // Signed last, after appId, timeStamp, nonceStr and prepayId are all set, since
            // signPayRequest reads those four fields.
            req.sign = thiz.signPayRequest(req);

            // sendReq returning false means the request never reached WeChat, so the user is told
            // here.
            if (!thiz.wxApi.sendReq(req)) {
                thiz.showToast(thiz.getString(R.string.wallet_pay_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            thiz.showToast(thiz.getString(R.string.wallet_pay_error));
        }
    }

    /**
     * Hashes appId, timeStamp, nonceStr and prepayId in that fixed order with SHA-256 via
     * AppUtils2; a change of order or separator changes the signature.
     */
    public final String signPayRequest(PayReq req) {

        StringBuilder sb = new StringBuilder();
        sb.append(req.appId);
        // The Java literal "\\n" adds the two characters backslash and n, not a line break, after
        // each field.
        sb.append("\\n");
        sb.append(req.timeStamp);
        sb.append("\\n");
        sb.append(req.nonceStr);
        sb.append("\\n");
        sb.append(req.prepayId);
        sb.append("\\n");

        String string = AppUtils2.sha256(sb.toString());
        return string;
    }
}
