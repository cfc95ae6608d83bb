/*
 * Meters one locally stored order. It restores or creates the order, counts running and waiting
 * time, adds up distance from location fixes and recomputes the fare. One Handler, bound to the
 * looper of the thread that builds the meter, drives three self-rescheduling loops: a one-second
 * run tick while status is not 2, a one-second wait tick while status is 2, and a two-second save
 * loop while timerRunning is true. The save loop writes every counter back through LocalStore.
 * loadOrder must run first, because it sets order and currentCharge, and the pricing, settlement
 * and network calls all read them. Results reach the UI through the base class LiveData fields and
 * through optional listeners that receive values as strings.
 */
package app.meter.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.CurrentCharge;
import com.pelbelor.DrivingMeter.data.entity.LocalOrder;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;
import com.pelbelor.DrivingMeter.service.DMLocation;

import app.core.ApiClient;
import app.toast.AppLog;
import app.toast.DateUtils;
import app.toast.SizeConstants;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.util.LocalStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于管理计费/计时的类
 */

public class OrderMeter extends OrderMeterBase {

    /**
     * OrderFinishCallback reads this to look up the network error string.
     */
    public Context context;

    /**
     * Read in loadOrder and used only to create a new local order when no unfinished one exists.
     */
    public CreateOrderConfig createOrderConfig;

    /**
     * Holds every fare rule that updatePrice reads. Until loadOrder assigns it, updatePrice throws
     * inside its own try block and publishes no price.
     */
    public CurrentCharge currentCharge;

    /**
     * saveOrder writes the snapshot under this key, and the error path of updatePrice uses it to
     * look the order up again.
     */
    public String localOrderId;

    // 位置轨迹
    public DecimalFormat coordFormat = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Formatting with this pattern and parsing the result back rounds a value to two decimals, for
     * example 12.346 becomes 12.35. US symbols keep the dot separator, so parsing works whatever
     * the device locale.
     */
    public DecimalFormat moneyFormat = new DecimalFormat("##########.00", DecimalFormatSymbols.getInstance(Locale.US));
    // 起点终点
    public double startLatitude;
    public double startLongitude;
    public String startAddress;
    public String startTime;
    /**
     * The end point doubles as the last accepted fix, and the next distance step in
     * onLocationUpdate is measured from it.
     */
    public double endLatitude;
    public double endLongitude;
    public String endAddress;
    public String endTime;
    // 累计费用
    public double totalPrice;

    /**
     * Added on top of the start price in every recompute, and restored from and saved to the order
     * record.
     */
    public double adjustPrice = 0; //加减时的金额
    /**
     * Despite its name, this is the start price plus the adjustment plus the distance or time
     * surcharge; in time mode settle sends it as duration_cost.
     */
    public double mileageCost;
    public double waitCost;
    public double returnCost;

    // 累计里程
    public double totalMileageMeters;  //米为单位
    /**
     * The meter total divided by 1000 and rounded to two decimals. Location updates only ever
     * raise it; adjustMileage can also lower it.
     */
    public double totalMileageKm;  //显示的公里数

    // 累计等待时间
    public int waitSecond;
    public int waitMinute;
    public int waitHour;
    // 累计行驶时间
    public int runSecond;
    public int runMinute;
    public int runHour;
    /**
     * Running totals of manual adjustments. adjustMileage and adjustWaitTime keep them within the
     * limits stored in preferences.
     */
    public long addMileage = 0;
    public int addMinutes = 0;

    // 轨迹历史数据
    public String track;
    // 使用次数信息
    public int screenOffCount = 0;
    public int backCount = 0;
    public int crashCount = 0;
    public int naviCount = 0;

    /**
     * Gates the save loop: the SAVE handler reschedules itself only while this is true.
     */
    public boolean timerRunning = false;

    public ErrorCallback priceListener;
    public ErrorCallback mileageListener;
    public ErrorCallback mileageDisplayListener;
    public ErrorCallback totalPriceListener;
    public ErrorCallback runTimeListener;
    public ErrorCallback runTickListener;
    public ErrorCallback waitTimeListener;

    public ResultCallback callback;
    /**
     * All counters are changed on this handler's thread, and each case posts its own next message,
     * so each loop continues only while its condition holds.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case WAIT: {
                    // 等待计时
                    boolean priceUpdated = false;
                    // Seconds carry into minutes and minutes into hours, so the three counters
                    // stay within 0 to 59 as the clock ticks.
                    waitSecond++;
                    if (waitSecond == 60) {
                        waitSecond = 0;
                        waitMinute++;
                        if (waitMinute == 60) {
                            waitMinute = 0;
                            waitHour++;
                        }
                        // Wait pricing ignores seconds, so the fare is recomputed only when a full
                        // minute completes.
                        priceUpdated = true;
                    }

                    String timeFormatted = formatDuration(waitHour, waitMinute, waitSecond);
                    if (priceUpdated) {
                        updatePrice();
                    }
                    waitTimeText.setValue(timeFormatted);
                    if (waitTimeListener != null) {
                        waitTimeListener.onError(timeFormatted);
                    }
                    // The loop ends once status leaves 2; togglePause also removes any WAIT
                    // message still queued.
                    if (status.getValue() == 2) {
                        timerHandler.sendEmptyMessageDelayed(WAIT, 1000);
                    }
                    break;
                }
                case SAVE: {
                    if (timerRunning) {
                        saveOrder();
                        // Saving twice per second keeps the stored record close to the live
                        // counters, so loadOrder can resume after the process restarts.
                        sendEmptyMessageDelayed(SAVE, 2000);
                    }
                    break;
                }
                case RUN: {
                    runSecond++;
                    if (runSecond == 60) {
                        runSecond = 0;
                        runMinute++;
                        if (runMinute == 60) {  //恰好60分钟,也就是一小时
                            runMinute = 0;
                            runHour++;
                        }
                    }
                    // Time pricing counts a started minute as a whole one, so the billable minute
                    // count rises only on the first second of a new minute. For example, 0:59 and
                    // 1:00 both bill as 1 minute, and 1:01 bills as 2.
                    boolean needUpdatePrice = runSecond == 1;
                    if (needUpdatePrice) {
                        updatePrice();
                    }
                    String timeFormatted = formatDuration(runHour, runMinute, runSecond);
                    runTimeText.setValue(timeFormatted);
                    if (runTimeListener != null) {
                        runTimeListener.onError(timeFormatted);
                    }
                    if (runTickListener != null) {
                        runTickListener.onError(timeFormatted);
                    }
                    // Runs for every status except 2, where the wait tick takes over.
                    if (status.getValue() != 2) {
                        timerHandler.sendEmptyMessageDelayed(RUN, 1000);
                    }
                    break;
                }
                default:
                    // Messages other than the three codes go to the default Handler behaviour.
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * Message codes for the handler. Only the fact that they differ matters; each delay is passed
     * separately when a message is sent.
     */
    private static final int RUN = 3000;
    private static final int WAIT = 1000;
    private static final int SAVE = 2000;

    // 累计保存次数统计
    public int savedCount = 0;

    public OrderMeter(Context _context) {
        System.currentTimeMillis();
        context = _context;
    }

    @Override
    public void loadOrder() {

        // 价格信息
        createOrderConfig = ChargeModeStore.getCreateOrderConfig();
        // Resumes an unfinished order if LocalStore has one; otherwise a new record is created
        // below.
        order = LocalStore.getUnfinishedOrder();
        int localOrderStatus = 0;
        if (order == null) {
            // A new order starts in status 0, with all counters at their field defaults.
            status.setValue(localOrderStatus);
            order = LocalStore.createOrder(createOrderConfig);
            // 订单本地ID
            localOrderId = order.getLocal_id();
        } else {
            localOrderId = order.getLocal_id();

            startTime = order.getStartTime();
            startAddress = order.getStartAddress();
            startLatitude = order.getStartLatitude();
            startLongitude = order.getStartLongitude();
            endTime = order.getEndTime();
            endAddress = order.getEndAddress();
            endLatitude = order.getEndLatitude();
            endLongitude = order.getEndLongitude();
            totalPrice = order.getTotalPrice();
            adjustPrice = order.getAdjustPrice();
            totalMileageMeters = order.getTotalMileage();
            totalMileageKm = order.getTotalMileageDisplay();

            waitSecond = order.getWaitTimeSecond();
            waitMinute = order.getWaitTimeMinute();
            waitHour = order.getWaitTimeHour();

            // The stored run counters may be null, for example on a record saved before running
            // started, so they default to 0.
            runSecond = order.getRunTimeSecond() != null ? order.getRunTimeSecond() : 0;
            runMinute = order.getRunTimeMinute() != null ? order.getRunTimeMinute() : 0;
            runHour = order.getRunTimeHour() != null ? order.getRunTimeHour() : 0;

            addMileage = order.getAddMileage();
            addMinutes = order.getAddMinutes();
            screenOffCount = order.getScreenOffCount();
            backCount = order.getBackCount();
            crashCount = order.getCrashCount();
            naviCount = order.getNaviCount();

            track = order.getTrack();

            // 0.等待计费，1.行驶中，2.停驶中，3.订单结束
            if (order.getStatus() == 1) {
                // A restored running order resumes its run tick, and a paused one resumes its wait
                // tick, each one second later.
                started = true;
                scheduleRunTimer();
            } else if (order.getStatus() == 2) {
                started = true;
                timerHandler.sendEmptyMessageDelayed(WAIT, 1000);
            }

            // Every started status restarts the save loop; a status 0 order is not saved
            // periodically until start() is called.
            if (order.getStatus() != 0) {
                timerRunning = true;
                timerHandler.sendEmptyMessageDelayed(SAVE, 2000);
            }
            status.setValue(order.getStatus());

            mileageDisplayValue.setValue(totalMileageKm);
            waitTimeText.setValue(order.getWaitTimeFormatted());
            updatePrice();
        }

        // For both new and restored orders, the fare rules come from the order record, and the
        // recompute below uses them.
        currentCharge = order.getCurrentChargeModel();
        // 按当前计费标准计算费用
        updatePrice();
    }

    @Override
    public void release() {
        // Stops all three loops and drops every pending message. Because the callback is cleared,
        // the wrappers in cancelOrder and settle drop any server result that arrives afterwards.
        timerRunning = false;
        timerHandler.removeMessages(RUN);
        timerHandler.removeMessages(WAIT);
        timerHandler.removeMessages(SAVE);
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler = null;
        this.callback = null;
    }

    @Override
    public void cancelOrder(ResultCallback callback) {
        this.callback = callback;
        // Stops the save loop and writes one final snapshot before the delete request is sent.
        timerRunning = false;
        saveOrder();
        // Forwards to the callback field at the moment the reply arrives, so a release() in
        // between silences the result.
        ResultCallback stopCallback = new ResultCallback() {
            @Override
            public void onSuccess() {
                if (OrderMeter.this.callback != null) {
                    OrderMeter.this.callback.onSuccess();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (OrderMeter.this.callback != null) {
                    OrderMeter.this.callback.onError(errorMessage);
                }
            }
        };
        // Deletes the server-side order by its remote id; StopOrderCallback handles the reply.
        ApiClient.getInstance().getApiService().create(MileageOrderService.class).delete(order.getRemote_id())
                .enqueue(new StopOrderCallback(this, stopCallback));
    }

    @Override
    public void start() {
        // Marks the order as running, then starts the save loop and the run tick, both after their
        // usual delays.
        started = true;
        status.setValue(1);
        timerRunning = true;
        timerHandler.sendEmptyMessageDelayed(SAVE, 2000);
        scheduleRunTimer();

        // Tells the server the trip has begun. OrderStartCallback takes no action on the reply.
        ApiClient.getInstance().getApiService().create(MileageOrderService.class).go(order.getRemote_id())
                .enqueue(new OrderStartCallback(this));
    }

    @Override
    public void settle(double tollCost, double parkCost, double otherCost, final ResultCallback callback) {
        this.callback = callback;
        // No further periodic snapshots are written once settlement begins.
        timerRunning = false;
        final ResultCallback finishCallback = new ResultCallback() {
            @Override
            public void onSuccess() {
                if (OrderMeter.this.callback != null) {
                    OrderMeter.this.callback.onSuccess();
                }
                // The caller's onSuccess runs before status turns 3, so observers see the finished
                // status only after the caller has been notified.
                status.setValue(3);
            }

            @Override
            public void onError(String errorMessage) {
                if (OrderMeter.this.callback != null) {
                    OrderMeter.this.callback.onError(errorMessage);
                }
            }
        };

        JSONObject json = new JSONObject();
        try {
            // Extra costs are added only to the amount that is sent; the meter's own totalPrice is
            // left unchanged. For example, a fare of 30 with a toll of 5 and parking of 2 is sent
            // as 37.0.
            double totalPrice = this.totalPrice + tollCost + parkCost + otherCost;
            String totalPriceStr = Double.toString(totalPrice);
            json.put("mileage", totalMileageKm);
            json.put("amount", totalPriceStr);
            // Waiting time is sent in whole minutes, dropping seconds. Duration rounds a started
            // minute up, the same way time pricing does, so 1h 2m 5s becomes 63.
            json.put("wait_time", waitHour * 60 + waitMinute);
            json.put("duration", runHour * 60 + runMinute + (runSecond > 0 ? 1 : 0));
            JsonObject startLocation = new JsonObject();
            startLocation.addProperty("longitude", coordFormat.format(startLongitude));
            startLocation.addProperty("latitude", coordFormat.format(startLatitude));
            // Each location is a Gson object serialised to text, so it is sent as a JSON string
            // value and not as a nested object.
            json.put("start_location", startLocation.toString());
            JsonObject endLocation = new JsonObject();
            endLocation.addProperty("longitude", coordFormat.format(endLongitude));
            endLocation.addProperty("latitude", coordFormat.format(endLatitude));
            json.put("end_location", endLocation.toString());
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            json.put("add_time", addMinutes);
            json.put("add_distance", addMileage);
            json.put("track", track);

            // In time mode the time-based fare held in mileageCost is reported as duration_cost,
            // and mileage_cost is sent as 0.
            if (currentCharge.mode != null && currentCharge.mode.equals("time")) {
                json.put("mileage_cost", 0);
                json.put("duration_cost", Double.toString(mileageCost));
            } else {
                json.put("mileage_cost", Double.toString(mileageCost));
                json.put("duration_cost", 0);
            }
            json.put("wait_cost", Double.toString(waitCost));
            json.put("return_cost", Double.toString(returnCost));
            json.put("toll_cost", Double.toString(tollCost));
            json.put("park_cost", Double.toString(parkCost));
            json.put("other_cost", Double.toString(otherCost));

            json.put("end", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // The partial update goes to the order's remote id; OrderFinishCallback handles the reply.
        ApiClient.getInstance().getApiService().create(MileageOrderService.class).put(order.getRemote_id(), body)
                .enqueue(new OrderFinishCallback(this, finishCallback));
    }

    @Override
    public void setPriceListener(ErrorCallback listener) {
        priceListener = listener;
    }

    @Override
    public void setMileageListener(ErrorCallback listener) {
        mileageListener = listener;
    }

    @Override
    public void setMileageDisplayListener(ErrorCallback listener) {
        mileageDisplayListener = listener;
    }

    @Override
    public void setTotalPriceListener(ErrorCallback listener) {
        totalPriceListener = listener;
    }

    @Override
    public void setRunTimeListener(ErrorCallback listener) {
        runTimeListener = listener;
    }

    @Override
    public void setRunTickListener(ErrorCallback listener) {
        runTickListener = listener;
    }

    @Override
    public void setWaitTimeListener(ErrorCallback listener) {
        waitTimeListener = listener;
    }

    @Override
    public CurrentCharge getCurrentCharge() {
        return currentCharge;
    }

    @Override
    public void refresh() {
        updatePrice();
    }

    // ============================ 计费 ============================

    public void scheduleRunTimer() {
        timerHandler.sendEmptyMessageDelayed(RUN, 1000);
    }

    // ============================ 用户操作 ============================

    @Override
    public void togglePause() {
        // Status 2 becomes 1, and any other status becomes 2.
        int newStatus = status.getValue() == 2 ? 1 : 2;
        status.setValue(newStatus);
        if (newStatus == 2) { //行驶转为暂停，开始等待计时
            // Pausing starts the wait tick and cancels the pending run tick; resuming does the
            // reverse. Only one of the two time loops is active at a time.
            timerHandler.sendEmptyMessageDelayed(WAIT, 1000);
            //停止行驶计时
            timerHandler.removeMessages(RUN);
        } else {
            timerHandler.removeMessages(WAIT);
            scheduleRunTimer();
        }
    }

    public final void updatePrice() {
        boolean priceChanged = false;
        try {

            // Rebuilds the fare from scratch on every call, in this order: start price,
            // adjustment, distance or time surcharge, waiting fee, return fee, and finally
            // rounding to two decimals.
            totalPrice = currentCharge.getFloatStartPrice();
            totalPrice += adjustPrice; //加/减费

            if (currentCharge.mode != null && currentCharge.mode.equals("time")) {
                // 计时计费
                int totalMinute = runHour * 60 + runMinute + (runSecond > 0 ? 1 : 0);
                int chargeOverstepMinutes = totalMinute - currentCharge.start_initiate_time;
                if (chargeOverstepMinutes > 0) {
                    // The float cast avoids integer division, so a partial step is rounded up.
                    totalPrice += Math.ceil(((float) chargeOverstepMinutes / currentCharge.overstep_initiate_time)) * currentCharge.getFloatOverstepInitiateTimePrice();
                }

            } else {
                // 计算超过起步价，多了几个公里数
                double chargeExKm = totalMileageKm - currentCharge.start_mileage;
                if (chargeExKm > 0) {
                    double dqe = Math.ceil(chargeExKm / currentCharge.overstep_mileage);
                    totalPrice += dqe * currentCharge.getFloatOverstepMileagePrice();
                }

            }
            // Snapshots the fare before waiting and return fees are added; settle reports this
            // figure as mileage or duration cost.
            mileageCost = AppUtils2.roundTwoDecimals(totalPrice);

            // Only whole minutes count; the seconds of waiting never affect the fee.
            int totalWaitTime = 0;  //分钟
            if (waitHour > 0) {
                totalWaitTime += waitHour * 60;
            }
            if (waitMinute > 0) {
                totalWaitTime += waitMinute;
            }
            // Example: 17 waiting minutes, initiate_time 10 and overstep_time 5 give ceil(7/5) = 2
            // steps at the overstep time price. Fewer than 11 minutes, or exactly 10, cost
            // nothing.
            if (totalWaitTime - currentCharge.initiate_time > 0) {
                double overstep_time = Math.ceil(((float) totalWaitTime - currentCharge.initiate_time) / currentCharge.overstep_time);
                waitCost = overstep_time * currentCharge.getFloatOverstepTimePrice();
            } else {
                waitCost = 0;
            }
            waitCost = AppUtils2.roundTwoDecimals(waitCost);
            totalPrice += waitCost;

            returnCost = 0;
            double return_fee_mileage = totalMileageKm - currentCharge.return_fee_mileage;
            // The return fee applies only beyond its distance threshold and only if its step price
            // is positive. The steps are rounded up the same way as the distance surcharge.
            if (return_fee_mileage > 0 && currentCharge.return_fee_overstep_price > 0) {
                returnCost = Math.ceil(return_fee_mileage / currentCharge.return_fee_overstep_mileage) * currentCharge.getFloatReturnFeeOverstepPrice();
                returnCost = AppUtils2.roundTwoDecimals(returnCost);
            }
            totalPrice += returnCost;

            // Rounds the final amount to two decimals through moneyFormat.
            totalPrice = Double.parseDouble(moneyFormat.format(totalPrice));
            totalPriceValue.setValue(totalPrice);
            if (totalPriceListener != null) {
                // Both listeners receive the new total as a string through onError.
                totalPriceListener.onError(String.valueOf(totalPrice));
            }
            priceChanged = true;
            if (priceChanged && priceListener != null) {
                priceListener.onError(String.valueOf(totalPrice));
            }
        }catch (Exception e){
            // Any exception, including one from currentCharge still being null, skips publishing.
            // If order is null, the catch also reloads it by localOrderId.
            if(order==null){
                order = LocalStore.findOrderByLocalId(localOrderId);
            }
        }
    }

    @Override
    public synchronized boolean adjustWaitTime(int minutes) {
        if (!started) {
            //没开始 无法调整等待时间
            return false;
        }
        // The limit on total added minutes comes from preferences and defaults to 30.
        int maxAdjustTime = SPUtils.getInstance().getInt("MAX_ADJUST_TIME", 30);
        // Example: with addMinutes at 25, adding 10 gives 35, which is over 30, so the call
        // returns false. A reduction is refused once the added total is 0 or below.
        if (addMinutes <= 0 && minutes < 0) {
            return false;
        } else if (addMinutes + minutes > maxAdjustTime) {
            return false;
        }
        addMinutes += minutes;
        if (minutes < 0) {

            // Example: waitMinute 5, waitHour 1 and minutes -10 borrow an hour, leaving 0h 55m.
            if (waitMinute >= Math.abs(minutes)) {
                //直接减
                waitMinute += minutes;
            } else {
                //需要先减小时
                if (waitHour > 0) {
                    waitHour--;
                    waitMinute += 60;
                    waitMinute += minutes;
                }
            }

        } else {
            // Example: waitMinute 50 plus 15 gives 65, which carries to one more hour and 5
            // minutes.
            waitMinute += minutes;
            if (waitMinute >= 60) {
                waitHour++;
                waitMinute -= 60;
            }
        }
        // The new time is published and the waiting fee recomputed at once, without waiting for
        // the next wait tick.
        String timeFormatted = formatDuration(waitHour, waitMinute, waitSecond);
        waitTimeText.setValue(timeFormatted);
        updatePrice();

        return true;
    }

    @Override
    public boolean adjustMileage(int meters) {
        if (!started) {
            return false;
        }
        // The limit from preferences, default 5, is compared with addMileage in the same unit as
        // the meters argument.
        int maxMileageTime = SPUtils.getInstance().getInt("MAX_ADJUST_MILEAGE", 5);
        if (addMileage <= 0 && meters < 0) {
            return false;
        } else if (addMileage + meters > maxMileageTime) {
            return false;
        }
        addMileage += meters;
        totalMileageMeters += meters;
        // A reduction larger than the distance travelled stops the total at zero.
        if (totalMileageMeters < 0) {
            totalMileageMeters = 0;
        }
        double mileageDisplay = totalMileageMeters / 1000;
        try {
            // Rounds to two decimals like the fare; if parsing fails, the unrounded kilometre
            // value is used instead.
            totalMileageKm = Double.parseDouble(moneyFormat.format(mileageDisplay));
        } catch (Exception e) {
            totalMileageKm = totalMileageMeters / 1000;
        }
        mileageDisplayValue.setValue(totalMileageKm);
        updatePrice();
        return true;
    }

    /**
     * Builds the clock text piece by piece and zero-pads minutes and seconds below 10, so (1, 5,
     * 7) gives "1:05:07". A zero part adds nothing to the text.
     */
    public final String formatDuration(int hour, int minute, int second) {
        String formatted = "";
        if (hour > 0) {
            if (hour < 10) {
                formatted += "" + hour + ":";
            } else {
                formatted += "" + hour + "";
            }
        }
        if (minute > 0) {
            if (minute < 10) {
                formatted += "0" + minute + ":";
            } else {
                formatted += "" + minute + "";
            }
        } else {
            formatted += "";
        }
        if (second > 0) {
            if (second < 10) {
                formatted += "0" + second;
            } else {
                formatted += "" + second;
            }
        } else {
            formatted += "";
        }
        return formatted;
    }

    /**
     * Writes a full snapshot of the current state, built as a new LocalOrder, under localOrderId.
     * loadOrder reads these fields back to resume.
     */
    public void saveOrder() {

        LocalOrder localOrder = new LocalOrder();
        localOrder.setLocal_id(localOrderId);
        localOrder.setStatus(status.getValue());
        localOrder.setStartTime(startTime);
        localOrder.setStartAddress(startAddress);
        localOrder.setStartLatitude(startLatitude);
        localOrder.setStartLongitude(startLongitude);
        localOrder.setEndTime(endTime);
        localOrder.setEndAddress(endAddress);
        localOrder.setEndLatitude(endLatitude);
        localOrder.setEndLongitude(endLongitude);
        localOrder.setTotalPrice(totalPrice); //本地增加计费结果
        localOrder.setAdjustPrice(adjustPrice); //增加调整后的价格
        localOrder.setTotalMileage(totalMileageMeters); //计费里程，米
        localOrder.setTotalMileageDisplay(totalMileageKm); //显示里程，公里
        localOrder.setWaitTimeSecond(waitSecond); //等待的秒数
        localOrder.setWaitTimeMinute(waitMinute); //等待的分钟
        localOrder.setWaitTimeHour(waitHour); //等待的小时
        // The formatted times are taken from the LiveData text, so they match what was last shown.
        localOrder.setWaitTimeFormatted(waitTimeText.getValue());
        localOrder.setRunTimeSecond(runSecond);
        localOrder.setRunTimeMinute(runMinute);
        localOrder.setRunTimeHour(runHour);
        localOrder.setRunTimeFormatted(runTimeText.getValue());
        localOrder.setAddMileage(addMileage);
        localOrder.setAddMinutes(addMinutes);
        localOrder.setScreenOffCount(screenOffCount);
        localOrder.setBackCount(backCount);
        localOrder.setCrashCount(crashCount);
        localOrder.setNaviCount(naviCount);
        localOrder.setTrack(track);

        LocalStore.updateOrder(localOrder);

        // Counts the saves of this meter instance and logs the count.
        savedCount++;
        AppLog.i("" + savedCount);
    }

    @Override
    public void onLocationUpdate(DMLocation location) {
        // Only fixes that arrive in status 1 (running) or status 2 (paused) are used; any other
        // status ignores the fix.
        switch (status.getValue()) {
            case 1: {
                // The loaded order record must have nonzero start coordinates; until then, each
                // fix resets the start and end markers in the else branch.
                if (order.getStartLatitude() != 0 && order.getStartLongitude() != 0) {
                    // 更新结束时间
                    endTime = DateUtils.currentDateTime();

                    AppLog.i("" + location.getLocationType() + "" + location.getAccuracy() + "" + location.getSpeed() + "" + location.getBearing());
                    // 按定位来源判断类型和精度
                    if (location.getSource().equals("amap")) {
                        // Amap fixes are dropped when their type is 6 or their accuracy is above
                        // SizeConstants.defaultSize; Baidu fixes are checked on accuracy only.
                        if (location.getLocationType() == 6 || location.getAccuracy() > SizeConstants.defaultSize) {
                            AppLog.i("amap 类型或精度不符合要求");
                            return;
                        }
                    } else if (location.getSource().equals("baidu")) {
                        if (location.getAccuracy() > SizeConstants.defaultSize) {
                            AppLog.i("baidu 精度不符合要求");
                            return;
                        }
                    }

                    // 计算里程信息
                    if (location.getLatitude() == endLatitude && location.getLongitude() == endLongitude) {
                        // 无效的轨迹点
                        AppLog.i("无效点被过滤了");
                        return;
                    }
                    AppLog.i("" + location.getSpeed());
                    AppLog.i("=========开始保存数据=========");

                    // The distance from the last accepted fix is added to the meter total.
                    double mileage = AppUtils2.calculateDistance(location.getLatitude(), location.getLongitude(), endLatitude, endLongitude);
                    double minMile = 0;
                    double speed = location.getSpeed();
                    // 速度越快，最小可用距离越大
                    if (speed < 8.33) {
                        minMile = 10.0;
                    } else if (speed < 16.67) {
                        minMile = 15.0;
                    } else {
                        minMile = 20.0;
                    }
                    AppLog.i(mileage + "--动态最小可用距离：" + minMile);
                    // Dropped fixes leave the end point unchanged, so small moves add up against
                    // the last accepted point until one step is long enough.
                    if (mileage < minMile) {
                        // 距离过小，过滤掉
                        AppLog.i("距离过小，被过滤：" + mileage);
                        return;
                    }

                    // 位移
                    if (mileage >= 0) {
                        totalMileageMeters += mileage;
                    }

                    double mileageDisplay = totalMileageMeters / 1000;
                    // The display, the listeners and the fare update only when the rounded
                    // kilometre value would grow.
                    if (mileageDisplay > totalMileageKm) { //移动了一定幅度后，才更新显示
                        // 更新界面上的数字
                        totalMileageKm = mileageDisplay;
                        try {
                            totalMileageKm = Double.parseDouble(moneyFormat.format(mileageDisplay));
                        } catch (Exception e) {
                            totalMileageKm = totalMileageMeters / 1000;
                        }
                        AppLog.i("TotalMileageDisplay:" + totalMileageKm);
                        mileageDisplayValue.setValue(totalMileageKm);
                        if (mileageDisplayListener != null) {
                            mileageDisplayListener.onError(totalMileageKm + "");
                        }
                        // 响应单独的里程变化的事件
                        if (mileageListener != null) {
                            mileageListener.onError(totalMileageKm + "");
                        }
                        // 响应单独的价格变化事件
                        updatePrice();
                    }
                    // 将上一次的位置修改成新位置
                    endLatitude = location.getLatitude();
                    endLongitude = location.getLongitude();
                    endAddress = location.getAddress();
                    System.currentTimeMillis();
                    StringBuilder temp = new StringBuilder();
                    // Appends one entry per accepted fix to the track string, separated by "|".
                    // Each entry is getTime() / 1000, then ":", then latitude,longitude,speed.
                    if (track != null) { //连续追加模式
                        temp.append(this.track);
                    }
                    if (temp.length() != 0) {
                        temp.append("|");
                    }
                    String latitudeText = coordFormat.format(location.getLatitude());
                    String longitudeText = coordFormat.format(location.getLongitude());
                    temp.append(location.getTime() / 1000).append(":").append(latitudeText + "," + longitudeText + "," + location.getSpeed());
                    this.track = temp.toString(); //修改历史记录
                    AppLog.i("");
                } else {
                    // 更新开始标记
                    startLatitude = location.getLatitude();
                    startLongitude = location.getLongitude();
                    startAddress = location.getAddress();
                    startTime = DateUtils.currentDateTime();
                    // 更新结束标记
                    endLatitude = location.getLatitude();
                    endLongitude = location.getLongitude();
                    endAddress = location.getAddress();
                    endTime = DateUtils.currentDateTime();
                    System.currentTimeMillis();
                }
                // Fixes that return early above do not update the GPS status.
                gpsStatus.setValue(location.getGpsStatus());
                break;
            }
            case 2: {
                // While paused, the end point follows the car but no distance is added; the next
                // running fix measures from this point.
                if (started) {
                    // 更新结束标记
                    endLatitude = location.getLatitude();
                    endLongitude = location.getLongitude();
                    endAddress = location.getAddress();
                    endTime = DateUtils.currentDateTime();
                }
                break;
            }
        }
    }

    @Override
    public double getTotalMileageDisplay() {
        return totalMileageKm;
    }

    @Override
    public double getTotalPrice() {
        return totalPrice;
    }

    @Override
    public int getWaitMinutes() {
        // Seconds are dropped, so 1h 5m 59s gives 65.
        return waitHour * 60 + waitMinute;
    }

    /**
     * 是否超过12小时
     */
    @Override
    public boolean isOrderExpired() {
        // Uses the start time stored in the order record; with no order or no start time, the
        // order never counts as expired.
        if(order!=null && order.getStartTime()!=null){
            Date startDate = DateUtils.parseDateTime(order.getStartTime());
            Date now = new Date();
            long betweenMs = now.getTime() - startDate.getTime();
            // Twelve hours is 43,200,000 ms, which still fits in an int before the comparison with
            // the long value.
            if(betweenMs > 12 * 60 * 60 * 1000){
                return true;
            }
        }
       return false;
    }
}
