/*
 * Handles team-dispatched orders. queryPendingOrder asks the server for an unused dispatched
 * order, adds a floating take-order button, shows a TakeOrderPopup for a new order id and speaks
 * an announcement. The popup's buttons lead through confirmation dialogs to submitAccept or
 * submitRefuse, or straight to submitOrder. submitOrder fills the saved CreateOrderConfig from the
 * dispatch, posts it, stores the returned id and opens the metering page chosen by the style.
 * lastOrder and orderPopup carry state across calls to suppress repeated announcements and popups.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.lxj.xpopup.XPopup;
import com.pelbelor.DrivingMeter.data.entity.AllianceCreateOrder;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.ResponseModel;
import com.pelbelor.DrivingMeter.data.network.AllianceCreateOrderService;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.ui.base.BaseActivity;
import com.pelbelor.DrivingMeter.ui.component.TakeOrderPopup;
import com.pelbelor.drivingmeter.R;

import app.activity.ActivityStack;
import app.network.cookie.CookieResponseParser;
import app.toast.audio.AudioPlayer;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    // 单例模式下用于记录 OrderManager 的唯一实例
    public static OrderManager instance;
    // 记录顶部最后一个新订单
    public String lastOrderId;
    /**
     * Order from the latest successful query. The floating button and the popup's open action use
     * this, not the order the popup was created with.
     */
    public AllianceCreateOrder lastOrder;
    /**
     * Most recently created popup. showTakeOrderPopup does nothing while it is still showing.
     */
    public TakeOrderPopup orderPopup;

    // 单例模式下用于获取 OrderManager 实例的 getInstance 方法
    public static OrderManager getInstance() {
        if (instance == null) {
            synchronized (OrderManager.class) {
                if (instance == null) {
                    instance = new OrderManager();
                }
            }
        }
        return instance;
    }

    // 根据派单创建订单并跳转到计费界面
    public void submitOrder(final AllianceCreateOrder order, final BaseActivity activity) {
        // Starts from the locally saved config, so settings not overwritten below, such as style
        // and the SMS flag, carry over from the previous order.
        final CreateOrderConfig config = ChargeModeStore.getCreateOrderConfig();
        activity.showLoading("");

        // 提交订单
        JSONObject config_json = new JSONObject();
        try {
            // Order id and phone are reset first so the previous order's values never carry into
            // this one. The phone is set only when the dispatch has a non-empty mobile.
            config.setOrderId("");
            config.setPhone("");

            // 如果订单有手机号码，写入配置
            if (order.mobile != null && order.mobile.length() > 0) {
                config.setPhone(order.mobile);
            }

            // 更新计费规则
            order.charging.setAlliance(order.alliance);
            // The dispatch's charging rules, linked to its alliance just above, replace the saved
            // charge mode.
            config.setChargeMode(order.charging);

            // 自动校准配置
            config.setAdjust_mileage(order.alliance.mileage_adjust_screen);
            config.setAdjust_mileage_bl(order.alliance.mileage_adjust_bl);

            // Floating price is set to 1.0 for dispatched orders, replacing the saved value.
            config.setFloatingPrice(1.0F);

            // TTS配置里带上上一次本地的配置
            config.setTTSEnable(AppSettings.getInstance().isTtsEnabled());

            JSONObject create_params = new JSONObject();
            // 客户手机号
            if (order.mobile != null && order.mobile.length() > 0) {
                config_json.put("customer_mobile", order.mobile);
            }
            config_json.put("orientation", config.getStyle());

            config_json.put("floating_price", config.getFloatingPrice());
            config_json.put("send_customer_sms", config.isSendSMS());

            // charging and alliance are embedded as JSON strings, not as nested objects.
            config_json.put("charging", GsonUtils.getGson().toJson(config.getChargeMode()));
            config_json.put("alliance", GsonUtils.getGson().toJson(order.alliance));

            // 设置创建订单的来源
            JsonObject form = new JsonObject();
            // Only the dispatch's _id is sent as mileage_order_alliance, which ties the new order
            // to its source.
            form.addProperty("_id", order._id);
            String orderJsonString = GsonUtils.getGson().toJson(form);
            config_json.put("mileage_order_alliance", orderJsonString);

        } catch (JSONException e) {
            // A put failure aborts before any request is sent. The dialog is skipped when the
            // activity is already finishing.
            e.printStackTrace();
            activity.dismissLoading();
            if (!activity.isFinishing()) {
                AppUtils2.showTimedDialog(activity.context, "数据异常，请联系管理员重新派单");
            }
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), config_json.toString());
        MileageOrderService client = ApiClient.getInstance().getApiService().create(MileageOrderService.class);
        client.create(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                activity.dismissLoading();
                try {
                    ResponseModel resModel = CookieResponseParser.parseResponse(response);
                    if (resModel.isSuccess()) {
                        JSONObject json = resModel.getDataJson();
                        // getString throws JSONException when _id is missing. That case ends in
                        // the network_error toast, and nothing is saved.
                        String orderId = json.getString("_id");

                        config.setOrderId(orderId);
                        // The config with the new id is saved before any page is started.
                        ChargeModeStore.saveCreateOrderConfig(config);

                        // 如果目的地不为空
                        if (order.end_location != null) {
                            order.end_location.name = order.end_location.address;
                            AppSettings.getInstance().saveEndAddress(order.end_location);
                        }

                        // Stops any speech in progress, such as the dispatch announcement, before
                        // leaving the page.
                        AudioPlayer.getInstance().stop();
                        // 根据样式跳转页面
                        if (config.getStyle().equals("portrait")) {

                            activity.startPage(AppUtils2.DRIVING_DIDI);
                        } else if (config.getStyle().equals("portrait_v2")) {
                            // portrait_v2, portrait_3 and portrait_4 all open the same
                            // DRIVING_DIDIV2 page.
                            activity.startPage(AppUtils2.DRIVING_DIDIV2);
                        } else if (config.getStyle().equals("portrait_3")) {
                            activity.startPage(AppUtils2.DRIVING_DIDIV2);
                        } else if (config.getStyle().equals("portrait_4")) {
                            activity.startPage(AppUtils2.DRIVING_DIDIV2);
                        } else {
                            // Any style other than the four portrait values lands here and opens
                            // the landscape page with KEY_IS_LANDSCAPE set.
                            Bundle b = new Bundle();
                            b.putBoolean("KEY_IS_LANDSCAPE", true);
                            AppUtils2.startPage(activity.context, AppUtils2.DRIVING_EDAI, b);
                        }
                    } else {
                        // Server-side rejection: its message is shown, and neither the config nor
                        // the page changes.
                        activity.showToast(resModel.getErrorMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.showToast(activity.getString(R.string.network_error));
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showToast(activity.getString(R.string.network_error));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable tr) {
                // A transport failure gets the same generic toast as a parse error.
                activity.dismissLoading();
                activity.showToast(activity.getString(R.string.network_error));
            }
        });
    }


    // 远程查询未处理的派单
    public void queryPendingOrder(BaseActivity activity) {
        // Asks the server for the current user's unused dispatched order. Transport failures and
        // parse errors are dropped without any UI.
        AllianceCreateOrderService client = ApiClient.getInstance().getApiService().create(AllianceCreateOrderService.class);
        client.queryMyNoUsedOrder()
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseModel resModel = CookieResponseParser.parseResponse(response);
                    if (resModel.isSuccess()) {
                        JSONObject json = resModel.getDataJson();
                        // The data JSON is re-parsed with Gson. An order without _id is skipped
                        // below.
                        AllianceCreateOrder order = GsonUtils.fromJson(json.toString(), AllianceCreateOrder.class);

                        // 只有 order 与 order._id 都不为空时才处理
                        if (order != null && order._id != null) {
                            // 创建悬浮按钮
                            FloatingView.get().icon(R.mipmap.ic_take);
                            // The floating button is configured and add() is called on every query
                            // that returns an order. Its click always opens lastOrder on the
                            // activity currently on top.
                            FloatingView.get().customView(R.layout.layout_take_order);
                            FloatingView.get().add();

                            FloatingView.get().listener(new MagnetViewListener() {
                                @Override
                                public void onRemove(FloatingMagnetView magnetView) {

                                }

                                @Override
                                public void onClick(FloatingMagnetView magnetView) {
                                    BaseActivity context = (BaseActivity)ActivityStack.getInstance().getTopActivity();
                                    showTakeOrderPopup(lastOrder, context);
                                }
                            });

                            // The popup appears unless the id equals lastOrderId.
                            // showTakeOrderPopup also skips it while another popup is showing.
                            boolean newOrderIncoming = true;

                            // 只有当为新订单时弹框
                            if (lastOrderId != null && lastOrderId.equals(order._id)) {
                                newOrderIncoming = false;
                            }

                            if (newOrderIncoming) {
                                showTakeOrderPopup(order, activity);
                            }

                            // The announcement is keyed on lastOrder, so repeated results stay
                            // silent. For example, orders A, A, B in turn speak twice.
                            if (lastOrder == null || !lastOrder._id.equals(order._id)) {
                                String ring = "实时，您收到一笔来自团队【" + order.alliance.name + "】的派单";
                                AudioPlayer.getInstance().speak(ring);
                            }

                            // Saved last so the comparisons above see the order from the previous
                            // query.
                            lastOrder = order;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable tr) {

            }
        });
    }

    // 接单弹框的上下文
    public static class TakeOrderAction {
        /**
         * Filled by showTakeOrderPopup after show(). The dialog callbacks read these fields to
         * reach the manager, the activity and the popup.
         */
        public TakeOrderPopup popup;
        public OrderManager orderManager;
        public BaseActivity activity;

        // 装到弹框上的监听，弹框按钮从 popup.listener 取回它
        public abstract static class OrderPopupListener extends TakeOrderAction implements TakeOrderPopup.TakeOrderListener {
            public Context context;

            /**
             * Copies the three references from ref and also uses the activity as context.
             */
            public OrderPopupListener(TakeOrderAction ref) {
                popup = ref.popup;
                orderManager = ref.orderManager;
                activity = ref.activity;
                context = ref.activity;
            }
        }
    }

    /**
     * Shows loading, then hands the response to AcceptOrderHandler together with this manager, the
     * order and the activity.
     */
    void submitAccept(AllianceCreateOrder order, BaseActivity activity) {
        activity.showLoading("");

        AllianceCreateOrderService service = ApiClient.getInstance().getApiService().create(AllianceCreateOrderService.class);
        service.accept(order._id).enqueue(new AcceptOrderHandler(this, order, activity));
    }

    /**
     * RefuseOrderHandler receives the manager and the activity but not the order, and no popup is
     * dismissed on this path.
     */
    void submitRefuse(AllianceCreateOrder order, BaseActivity activity) {
        activity.showLoading("");

        AllianceCreateOrderService service = ApiClient.getInstance().getApiService().create(AllianceCreateOrderService.class);
        service.refuse(order._id).enqueue(new RefuseOrderHandler(this, activity));
    }

    // 轮询服务返回派单之后弹框
    public void showTakeOrderPopup(AllianceCreateOrder order, BaseActivity activity) {
        // Only one popup at a time: an order arriving while one is showing is not displayed by
        // this call.
        if (orderPopup != null && orderPopup.isShow()) {
            return;
        }

        TakeOrderPopup popup = new TakeOrderPopup(activity, order);
        // isDestroyOnDismiss releases the popup when it closes, so orderPopup can point to a
        // closed popup; isShow() is what gates the next call.
        new XPopup.Builder(activity)
                .moveUpToKeyboard(false) // 不移动到软键盘上面
                .enableDrag(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show();

        TakeOrderAction popupRef = new TakeOrderAction();
        popupRef.popup = popup;
        popupRef.orderManager = this;
        popupRef.activity = activity;

        popup.setTakeOrderListener(new TakeOrderAction.OrderPopupListener(popupRef) {
            // open meters lastOrder, not this popup's order, so a newer queried order is the one
            // that gets started.
            @Override
            public void open() {
                // 直接跳转到计费界面
                submitOrder(lastOrder, activity);
            }

            @Override
            public void cancel() {

            }

            // accept and refuse only build a confirmation dialog. The request itself is sent from
            // AcceptOrderCallback or RefuseOrderCallback when the positive button is pressed.
            @Override
            public void accept() {
                new CommonDialog.Builder(activity.context).setMessage("是否接此单开始计费？")
                        .setNegativeText("取消").setCancelable(true).setPositiveListener(new AcceptOrderCallback(popupRef, order)).build();
            }

            @Override
            public void refuse() {
                new CommonDialog.Builder(activity.context).setMessage("是否拒绝此单？")
                        .setNegativeText("取消").setCancelable(true).setPositiveListener(new RefuseOrderCallback(popupRef, order)).build();
            }
        });

        // Stored at the end so the isShow check at the top guards the next call.
        orderPopup = popup;
    }
}
