/*
 * Keeps local orders in the default Realm and server-sent settings in SharedPreferences through
 * SPUtils. createOrder stores an order with status 0. Orders are looked up by their local_id key,
 * or as the first order whose status is not 3, and updateOrder rewrites them field by field.
 * saveConfig takes settings as a key/value JSON array and writes each recognised key under the
 * same name the getters read; each getter falls back to a built-in default until a value is
 * stored. The write methods open and commit their own transactions, so they must not be called
 * while a transaction is already open on the thread.
 */
package app.util;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.CurrentCharge;
import com.pelbelor.DrivingMeter.data.entity.LocalOrder;

import app.toast.DateUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalStore {

    /**
     * Builds a LocalOrder from the config in one write transaction and returns the managed object,
     * so any later change to it must also happen inside a transaction.
     */
    public static LocalOrder createOrder(CreateOrderConfig order) {
        // Realm.getDefaultInstance returns the thread's cached instance, so the transaction begun
        // here is the same one that createObject and the commit below use.
        Realm.getDefaultInstance().beginTransaction();
        Realm realm = Realm.getDefaultInstance();
        // The primary key is the creation time in whole Unix seconds, stored as a string: 1234
        // seconds becomes "1234".
        int localId = DateUtils.toUnixSeconds(new Date());
        // createObject with a primary key must run inside the open transaction; the setters below
        // write straight to the stored object.
        LocalOrder result = realm.createObject(LocalOrder.class, localId + "");
        result.setRemote_id(order.getOrderId());
        result.setPhone(order.getPhone());
        result.setSendSMS(order.isSendSMS());
        // Status 0 marks a new order, and getUnfinishedOrder counts it as unfinished because it
        // excludes only status 3.
        result.setStatus(0);
        result.setStyle(order.getStyle());
        // The charge rules are chosen from the config's charge mode and floating price, then kept
        // on the order as a JSON string.
        CurrentCharge currentCharge = CurrentCharge.getChargeByMode(order.getChargeMode(), order.getFloatingPrice());
        String chargeJson = currentCharge.toJsonString();
        result.setCharge(chargeJson);
        // After the commit, result is still a live managed object confined to this thread's Realm.
        Realm.getDefaultInstance().commitTransaction();

        return result;
    }

    /**
     * Each getter reads a value that saveConfig stores under the same key and returns its default
     * until then; for example, getLocationIntervalMs gives 2000 while DINGWEI_JIANGE is unset.
     */
    public static boolean isAdjustBlShow(){
        return SPUtils.getInstance().getBoolean("ADJUST_BL_SHOW", true);
    }

    public static boolean isAdjustShow(){
        return SPUtils.getInstance().getBoolean("ADJUST_SHOW", true);
    }

    public static int getLocationIntervalMs(){
        return SPUtils.getInstance().getInt("DINGWEI_JIANGE", 2000);
    }

    public static boolean isAlipayHidden(){
        return SPUtils.getInstance().getBoolean("HIDE_ALIPAY", false);
    }

    public static boolean isWeixinPayHidden(){
        return SPUtils.getInstance().getBoolean("HIDE_WEIXINPAY", false);
    }

    public static boolean isCustomerCanScanOpenMileageOrder(){
        return SPUtils.getInstance().getBoolean("CUSTOMER_CAN_SCAN_OPEN_MILEAGEORDER", true);
    }

    /**
     * Defaults to "amap"; both setLocationSource and saveConfig write this key, and the later
     * write wins.
     */
    public static String getLocationSource(){
        return SPUtils.getInstance().getString("LOCATION_SOURCE", "amap");
    }

    /**
     * Returns the first stored order whose status is not 3, or null when there are no orders or
     * every order has status 3; with several matches, no sort decides which one comes first.
     */
    public static LocalOrder getUnfinishedOrder() {
        LocalOrder order = Realm.getDefaultInstance().where(LocalOrder.class)
                .notEqualTo("status", 3)
                .findFirst();
        return order;
    }

    public static int getOrderPaidCoin() {
        return SPUtils.getInstance().getInt("ORDER_PAID_COIN", 20);
    }

    public static String getPayForWhat() {
        // The default is a built-in Chinese notice, used until the server sends PAY_FOR_WHAT.
        return SPUtils.getInstance().getString("PAY_FOR_WHAT", "注：充值金额用于抵扣软件使用费，不支持退款。购买VIP月卡后可以无限次开单，无需另外扣费。创建订单时选择车主发短信功能会在开始订单以及结束订单时候给客人发送短信，两条短信共需要2个代驾币。");
    }

    public static boolean isShowMapLogo(){
        return SPUtils.getInstance().getBoolean("SHOW_MAP_LOGO", false);
    }

    public static int getSmsPaidCoin() {
        return SPUtils.getInstance().getInt("SMS_PAID_COIN", 1);
    }

    public static void setLocationSource(String type){
        SPUtils.getInstance().put("LOCATION_SOURCE", type);
    }

    /**
     * Deletes all orders in one transaction; Realm's deleteAllFromRealm returns true only if at
     * least one order was removed, so an empty store gives false.
     */
    public static boolean deleteAllOrders() {
        Realm.getDefaultInstance().beginTransaction();
        RealmResults<LocalOrder> orders = Realm.getDefaultInstance().where(LocalOrder.class).findAll();
        boolean empty = orders.deleteAllFromRealm();
        Realm.getDefaultInstance().commitTransaction();
        return  empty;
    }

    /**
     * Matches the primary key exactly and returns the managed order, or null if no order has that
     * local_id.
     */
    public static LocalOrder findOrderByLocalId(String localId) {
        LocalOrder order = Realm.getDefaultInstance().where(LocalOrder.class)
                .equalTo("local_id", localId)
                .findFirst();
        return order;
    }

    /**
     * Copies trip progress from order onto the stored order with the same local_id in one
     * transaction; if there is no such order, the transaction commits with no change.
     */
    public static void updateOrder(LocalOrder order) {
        Realm.getDefaultInstance().beginTransaction();
        // The lookup runs after beginTransaction so that the managed object it returns can be
        // modified here.
        LocalOrder existedOrder = findOrderByLocalId(order.getLocal_id());
        if (existedOrder != null) {
            // local_id, remote id, phone, SMS flag, style and charge are not copied, so they keep
            // the values set in createOrder.
            existedOrder.setStatus(order.getStatus());
            existedOrder.setStartTime(order.getStartTime());
            existedOrder.setStartAddress(order.getStartAddress());
            existedOrder.setStartLatitude(order.getStartLatitude());
            existedOrder.setStartLongitude(order.getStartLongitude());
            existedOrder.setEndTime(order.getEndTime());
            existedOrder.setEndAddress(order.getEndAddress());
            existedOrder.setEndLatitude(order.getEndLatitude());
            existedOrder.setEndLongitude(order.getEndLongitude());
            existedOrder.setTotalPrice(order.getTotalPrice());
            existedOrder.setAdjustPrice(order.getAdjustPrice());

            existedOrder.setTotalMileage(order.getTotalMileage());
            existedOrder.setTotalMileageDisplay(order.getTotalMileageDisplay());
            existedOrder.setWaitTimeSecond(order.getWaitTimeSecond());
            existedOrder.setWaitTimeMinute(order.getWaitTimeMinute());
            existedOrder.setWaitTimeHour(order.getWaitTimeHour());
            existedOrder.setWaitTimeFormatted(order.getWaitTimeFormatted());
            existedOrder.setRunTimeSecond(order.getRunTimeSecond());
            existedOrder.setRunTimeMinute(order.getRunTimeMinute());
            existedOrder.setRunTimeHour(order.getRunTimeHour());
            existedOrder.setRunTimeFormatted(order.getRunTimeFormatted());

            existedOrder.setAddMileage(order.getAddMileage());
            existedOrder.setAddMinutes(order.getAddMinutes());

            existedOrder.setScreenOffCount(order.getScreenOffCount());
            existedOrder.setBackCount(order.getBackCount());
            existedOrder.setCrashCount(order.getCrashCount());
            existedOrder.setNaviCount(order.getNaviCount());

            existedOrder.setTrack(order.getTrack());
        }
        Realm.getDefaultInstance().commitTransaction();
    }

    /**
     * Stores each recognised server setting under its own key and reads the value as int, boolean
     * or string depending on the key; unrecognised keys are skipped. For
     * [{"key":"SMS_PAID_COIN","value":2},{"key":"FOO","value":1}], only SMS_PAID_COIN is saved, as
     * 2.
     */
    public static void saveConfig(JSONArray configArr) {
        // The try wraps the whole loop, so a JSONException on one entry, such as a missing key or
        // a wrongly typed value, stops processing there: earlier entries stay saved and later ones
        // are never read.
        try {
            for (int i = 0; i < configArr.length(); i++) {
                JSONObject config = configArr.getJSONObject(i);
                if (config.getString("key").equals("OSS_URL")) {
                    SPUtils.getInstance().put("OSS_URL", config.getString("value"));
                }
                else if (config.getString("key").equals("SMS_PAID_COIN")) {
                    SPUtils.getInstance().put("SMS_PAID_COIN", config.getInt("value"));
                }
                else if (config.getString("key").equals("ORDER_PAID_COIN")) {
                    SPUtils.getInstance().put("ORDER_PAID_COIN", config.getInt("value"));
                }
                else if (config.getString("key").equals("OFFICIAL_ACCOUNT")) {
                    SPUtils.getInstance().put("OFFICIAL_ACCOUNT", config.getString("value"));
                }
                else if (config.getString("key").equals("QQ_GROUP")) {
                    SPUtils.getInstance().put("QQ_GROUP", config.getString("value"));
                }
                else if (config.getString("key").equals("ADJUST_SHOW")) {
                    SPUtils.getInstance().put("ADJUST_SHOW", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("ADJUST_BL_SHOW")) {
                    SPUtils.getInstance().put("ADJUST_BL_SHOW", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("CUSTOMER_CAN_SCAN_OPEN_MILEAGEORDER")) {
                    SPUtils.getInstance().put("CUSTOMER_CAN_SCAN_OPEN_MILEAGEORDER", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("SHARE_PAGE_TITLE")) {
                    SPUtils.getInstance().put("SHARE_PAGE_TITLE", config.getString("value"));
                }
                else if (config.getString("key").equals("SHARE_PAGE_DESCRIPTION")) {
                    SPUtils.getInstance().put("SHARE_PAGE_DESCRIPTION", config.getString("value"));
                }
                else if (config.getString("key").equals("PAY_FOR_WHAT")) {
                    SPUtils.getInstance().put("PAY_FOR_WHAT", config.getString("value"));
                }
                else if (config.getString("key").equals("INVITE_USER")) {
                    SPUtils.getInstance().put("INVITE_USER", config.getString("value"));
                }
                else if (config.getString("key").equals("MAX_ADJUST_MILEAGE")) {
                    SPUtils.getInstance().put("MAX_ADJUST_MILEAGE", config.getInt("value"));
                }
                else if (config.getString("key").equals("MAX_ADJUST_TIME")) {
                    SPUtils.getInstance().put("MAX_ADJUST_TIME", config.getInt("value"));
                }
                else if (config.getString("key").equals("ALLIANCE_ORDER_PAGE_TITLE")) {
                    SPUtils.getInstance().put("ALLIANCE_ORDER_PAGE_TITLE", config.getString("value"));
                }
                else if (config.getString("key").equals("DRIVING_CARD_ADJUST")) {
                    SPUtils.getInstance().put("DRIVING_CARD_ADJUST", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("HOT_MAP_SHOW")) {
                    SPUtils.getInstance().put("HOT_MAP_SHOW", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("HOT_MAP_FREE_COUNT")) {
                    SPUtils.getInstance().put("HOT_MAP_FREE_COUNT", config.getInt("value"));
                }
                else if (config.getString("key").equals("DINGWEI_JIANGE")) {
                    // This is the key that getLocationIntervalMs reads, with 2000 as its fallback.
                    SPUtils.getInstance().put("DINGWEI_JIANGE", config.getInt("value"));
                }
                else if (config.getString("key").equals("LOCATION_SOURCE")) {
                    SPUtils.getInstance().put("LOCATION_SOURCE", config.getString("value"));
                }
                else if (config.getString("key").equals("SHOW_MAP_LOGO")) {
                    SPUtils.getInstance().put("SHOW_MAP_LOGO", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("UPLOAD_LOCATION_SCAN_SPAN")) {
                    SPUtils.getInstance().put("UPLOAD_LOCATION_SCAN_SPAN", config.getInt("value"));
                }
                else if (config.getString("key").equals("REWARD_VIDEO_HOME_TASK_CONFIG")) {
                    SPUtils.getInstance().put("REWARD_VIDEO_HOME_TASK_CONFIG", config.getString("value"));
                }
                else if (config.getString("key").equals("REWARD_VIDEO_COIN_CONFIG")) {
                    SPUtils.getInstance().put("REWARD_VIDEO_COIN_CONFIG", config.getString("value"));
                }
                else if (config.getString("key").equals("USE_DRIVE_TOOL_V2")) {
                    SPUtils.getInstance().put("USE_DRIVE_TOOL_V2", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("UPLOAD_MILEAGE_ORDER_ERROR")) {
                    SPUtils.getInstance().put("UPLOAD_MILEAGE_ORDER_ERROR", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("HIDE_ALIPAY")) {
                    SPUtils.getInstance().put("HIDE_ALIPAY", config.getBoolean("value"));
                }
                else if (config.getString("key").equals("HIDE_WEIXINPAY")) {
                    SPUtils.getInstance().put("HIDE_WEIXINPAY", config.getBoolean("value"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
