/*
 * Meters a trip by accumulating GPS distance, running time and waiting time, and turns them into a
 * price using the current charge rule. Location updates enter through onLocationUpdate: in status
 * 1, points are checked against a billing anchor and accepted distance goes through addMileage,
 * which recalculates the price; in status 2, the code watches for three consecutive moving fixes
 * and then switches back to running. A Handler posts one-second run and wait ticks plus a
 * repeating save tick that writes the order through LocalStore. start, settle and cancelOrder read
 * order and currentCharge, which loadOrder fills; the last two report through a callback once the
 * server replies.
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
import app.network.ServiceFactory;
import app.util.AppUtils2;
import app.util.ChargeModeStore;
import app.util.LocalStore;
import app.toast.AppLog;
import app.toast.DateUtils;
import app.toast.SizeConstants;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 里程表计费 —— 订单业务处理类
 * 按里程计费：根据GPS定位累计里程，按时间和里程综合计费
 * 含等待时间计时、运行时间计时、里程计算、定位滤点、离线订单同步等功能
 */
//region 里程表计费处理类
public class MileageTracker extends OrderMeterBase {
    /**
     * Null when the preference flag is off. Every use below checks for null first, so offline
     * syncing is entirely optional.
     */
    public final OrderSyncHelper orderSync;              // 离线订单同步工具类
    /**
     * 构造函数
     *
     * @param context Android上下文（Activity或Application）
     */
    //里程表计费构造函数

    public MileageTracker(Context context) {
        // The flag is read once here, so changing the preference later does not affect an existing
        // instance.
        this.context = context;
        // 检查配置：是否需要启用离线订单补传功能
        orderSync = SPUtils.getInstance().getBoolean("UPLOAD_MILEAGE_ORDER_ERROR", false) ? new OrderSyncHelper(context) : null;
    }

    //region 核心定位监听
    @Override
    public void onLocationUpdate(DMLocation loc) {
        // The sync helper gets every update, including null and points rejected below, together
        // with the status as it was before this update can change it.
        if (orderSync != null) {
            orderSync.recordLocation(loc, status.getValue());  // 把定位点和订单状态交给离线同步工具类
        }
        // 0 means not started and ignores points, 1 means running and bills distance, and 2 means
        // waiting and bills time. The int unboxing needs status to hold a value.
        int orderStatus = status.getValue(); // 获取当前订单状态（运行中/等待中/已结束）
        switch (orderStatus) {
            //region 运行中订单状态
            case 0: break;
                // region 1. 订单运行中
                case 1:{
                // GPS status is published before validation, so the display reflects fixes that
                // are then rejected.
                if (loc != null) {
                    gpsStatus.setValue(loc.getGpsStatus());
                }
                // Invalid fixes leave the anchor, mileage and track untouched. The switch simply
                // ends for this update.
                if (isValidLocation(loc)) {
                    // region 订单第一次打开（起步点）
                    if (startLat == 0 || startLng == 0) {
                        // A new order has zero start coordinates, so the first valid fix becomes
                        // the pickup point, the anchor, the last point, the end point and the
                        // first track entry. It adds no distance. The check fires if either
                        // coordinate is zero.
                        startLat = loc.getLatitude();
                        startLng = loc.getLongitude();
                        startAddress = loc.getAddress();
                        startTime = DateUtils.currentDateTime();
                        updateEndPoint(loc);
                        setMoveAnchor(loc);   // 设置锚点
                        updateLastPoint(loc);
                        appendTrackPoint(loc, "");
                        long nowTs = System.currentTimeMillis();
                    } else if (!hasAnchor) {
                        // 尚无计费锚点：只设置锚点并打点
                        setMoveAnchor(loc);
                        // This branch is reached after togglePause clears hasAnchor on resuming
                        // from waiting. The first running fix re-anchors without billing any
                        // distance from the wait location.
                        updateLastPoint(loc);
                        updateEndPoint(loc);
                        appendTrackPoint(loc, "");
                    } else {
                        // region 中途：两点唯一
                        long currentTime = loc.getTime(); // 获取当前定位点的时间戳（毫秒）

                        // ====== 计算时间差后面用 ======
                        long timeDiffMs = currentTime - anchorTime;   // 毫秒
                        // anchorTime comes from the anchor fix's getTime(), so this gap is
                        // measured in fix time, not wall-clock time.
                        double timeDiffSec = timeDiffMs / 1000.0;     // 秒

                        // A fix with the same or an earlier time than the anchor is dropped. break
                        // leaves the switch and the anchor stays where it is.
                        if (timeDiffSec <= 0) {
                            AppLog.log(timeDiffSec + "");
                            break; // 过滤无效时间差
                        }

                        // ====== 计算两点距离 ======
                        double distance = AppUtils2.calculateDistance(
                                loc.getLatitude(),
                                loc.getLongitude(),
                                anchorLat,
                                anchorLng
                        ); // 计算当前点与计费锚点的距离（米）

                        // ====== 长断点补偿（两点）：两点超过90秒，且速度正常才补算 ======
                        if (timeDiffSec > 90) {

                            double estimatedSpeed = distance / timeDiffSec;     // m/s
                            double speedKmh = estimatedSpeed * 3.6;             // km/h

                            // 如果速度异常，就不补算
                            if (!(speedKmh > 0 && speedKmh <= 100)) {
                                // A speed of zero, or above 100 km/h, moves the anchor to this
                                // point without adding distance, so the gap's distance is dropped
                                // for good.
                                AppLog.log("定位长断点且速度异常，不补算，只重置计费锚点 distance=" + distance + "" + timeDiffSec + ", speedKmh=" + speedKmh);
                                setMoveAnchor(loc);
                                updateLastPoint(loc);
                                updateEndPoint(loc);
                                appendTrackPoint(loc, "");
                                long nowTs = System.currentTimeMillis();
                                break;
                            }

                            // 速度正常：补算断点期间的里程
                            AppLog.log( "" +distance + "" +  timeDiffSec + ", speedKmh=" + speedKmh);

                            // The break-gap distance is billed as one straight-line segment, then
                            // every reference point moves here.
                            addMileage(distance);
                            setMoveAnchor(loc);
                            updateLastPoint(loc);
                            updateEndPoint(loc);
                            appendTrackPoint(loc, "");

                            long nowTs = System.currentTimeMillis();
                            break;
                        }

                        // ====== 单点漂移：两点间距离 / 时间（两点速度） ======
                        boolean invalidMove = false;

                        // Short-gap drift filter: a reported speed above 50, or an implied speed
                        // above 160 km/h, rejects the fix. For example, 100 m in 2 s is 50 m/s, or
                        // 180 km/h, so the fix is rejected. The anchor is kept, so the next fix is
                        // measured from the same place.
                        if (timeDiffSec <= 0) {
                            invalidMove = true;
                            AppLog.log( "" +timeDiffSec);
                        } else if (loc.getSpeed() > 50f) {
                            invalidMove = true;
                            AppLog.log("" + loc.getSpeed());
                        } else {
                            double speedMs = distance / timeDiffSec;
                            double speedKmh = speedMs * 3.6;
                            if (speedKmh > 160) {
                                invalidMove = true;
                                AppLog.log("两点反算速度异常 speedKmh=" + speedKmh + ", distance=" + distance + "" +  timeDiffSec);
                            }
                        }
                        if (invalidMove) break;

                        // ====== 动态最小可用距离 ======
                        double speedMs = loc.getSpeed();
                        // Every branch gives either 15 or 20. Speeds from 1.5 up to 16.67 use 15
                        // m, and anything slower or faster uses 20 m.
                        double minDist = 20.0;   // 停车
                        if (speedMs < 1.5) minDist = 20.0;      // <5km/h
                        else if (speedMs < 8.33) minDist = 15.0; // 5~30km/h
                        else if (speedMs < 16.67) minDist = 15.0; // 30~60km/h
                        else minDist = 20.0;                    // >60km/h

// 动态最小可用里程过滤
                        AppLog.log("" + distance+"--动态最小可用距离：" + minDist);
                        // Because the anchor is not moved, short steps keep adding up against the
                        // old anchor. For example, at speed 10, steps of 8 m are filtered until
                        // the straight-line distance reaches 16 m, and then all 16 m is billed at
                        // once.
                        if (distance < minDist) {
                            AppLog.log("距离过小，被过滤：" + distance);
                            break; // 直接过滤本次定位，不更新锚点
                        }


// 添加正常里程
                        addMileage(distance);

// 更新锚点
                        setMoveAnchor(loc);
                        // For an accepted point, the anchor, the last point, the end point and the
                        // track all move to this fix after its distance is billed.
                        updateLastPoint(loc);
                        updateEndPoint(loc);
                        appendTrackPoint(loc, "");
                        long nowTs = System.currentTimeMillis();

                    }


                    // endregion

                }
            }
            // Ends the running case. Every filter above breaks out of the same switch.
            break;
            //endregion
            //region 2. 订单等待中（按时间计费）
            case 2: {
                // Waiting is billed by the wait timer, not by distance. Location updates here only
                // look for movement and update the end point.
                if (loc != null) {
                    gpsStatus.setValue(loc.getGpsStatus());
                }
                // started is set by start() and by loadOrder for restored orders in status 1 or 2.
                // Before that, waiting-status fixes are ignored.
                if (started && isValidLocation(loc)) {
                    updateEndPoint(loc);
                    // The wait anchor is fixed at the first valid point of each wait period.
                    // togglePause and the auto-resume both clear waitAnchored, so the next period
                    // picks a new anchor.
                    if (!waitAnchored) {
                        waitAnchored = true;
                        waitAnchorLat = loc.getLatitude();
                        waitAnchorLng = loc.getLongitude();
                        long initTime = loc.getTime();
                    }
                    boolean shouldResume = false; // 是否应该恢复行进（从等待模式切换回运行模式）

                    // ====== 等待模式：连续多点判定为移动时自动恢复运行 ======
                    if (!hasLastPoint) {
                        // The first point only sets the reference. Movement detection starts from
                        // the second fix.
                        updateLastPoint(loc); // 记录首个点
                    } else {
                        // Movement is measured against the previous fix (lastPoint), not the
                        // billing anchor. lastPoint advances on every fix with a positive time
                        // gap.
                        long timeDiff = loc.getTime() - lastPointTime;
                        double timeDiffSec = timeDiff / 1000.0;
                        // A zero or negative gap leaves stillHitCount and lastPoint as they were,
                        // so the streak neither grows nor resets.
                        if (timeDiffSec <= 0) {
                            //时间差无效，不计距离
                        } else {
                            double distance = AppUtils2.calculateDistance(
                                    loc.getLatitude(),
                                    loc.getLongitude(),
                                    lastPointLat,
                                    lastPointLng
                            );

                            // 当前点速度（单位 m/s）
                            double pointSpeed = distance / timeDiffSec;

                            // 与等待锚点的距离（用于另一个判断）
                            double distFromWaitAnchor = waitAnchored ?
                                    AppUtils2.calculateDistance(
                                            loc.getLatitude(),
                                            loc.getLongitude(),
                                            waitAnchorLat,
                                            waitAnchorLng
                                    ) : 0;

                            // 单点移动判断
                            boolean movingImmediate =
                                    (loc.getSpeed() >= 3.5 && pointSpeed >= 2)  // 约12 km/h
                                            || (distFromWaitAnchor >= 30 && pointSpeed >= 1.5);

                            // 连续点判断（要求连续3点）
                            stillHitCount = movingImmediate ? (stillHitCount + 1) : 0;

                            // 更新锚点为当前判定点，避免重复计算
                            updateLastPoint(loc);

                            // A fix counts as moving when its reported speed is at least 3.5 and
                            // its point-to-point speed is at least 2 m/s, or when it is at least
                            // 30 m from the wait anchor at 1.5 m/s or more. Any non-moving fix
                            // resets the streak to 0. For example, three fixes 1 s apart, each 4 m
                            // with reported speed 4, give hits 1, 2 and 3, which triggers a
                            // resume.
                            AppLog.log("等待中移动检测 moving=" + movingImmediate + ", hit=" + stillHitCount + ", gpsSpeed=" + loc.getSpeed() + ", pointSpeed=" + pointSpeed + ", distanceFromWaitAnchor=" + distFromWaitAnchor);

                            // 只有连续命中阈值才恢复
                            shouldResume = stillHitCount >= 3;
                        }
                    }

                    // Wait time is settled first, so the seconds up to now count as waiting. The
                    // anchor is then set at this fix, so distance covered during the three
                    // detection fixes is not billed.
                    if (shouldResume) {
                        AppLog.log("检测到司机重新开车，自动结束等待");
                        accumulateWaitTime(true); // 先结算等待总时间
                        waitTickTime = 0L;
                        if (timerHandler != null) {
                            timerHandler.removeMessages(MSG_WAIT_TICK); // 保险起见，移除残留的等待定时消息
                        }
                        // status becomes 1 before startRunTimer, because the run-tick handler
                        // drops ticks unless status is 1.
                        status.setValue(1); // 状态切回行进
                        startRunTimer();    // 启动运行计时
                        setMoveAnchor(loc); // 设置移动锚点
                        updateLastPoint(loc);
                        updateEndPoint(loc);
                        appendTrackPoint(loc, ""); // 追加轨迹点
                        // Clearing these flags means a later wait period starts detection and
                        // track recording from scratch.
                        stillHitCount = 0;
                        waitAnchored = false;
                        lastPointRecorded = false;
                    } else {
                        // While waiting, only the first valid fix of the period is written to the
                        // track. Later stationary fixes are not recorded.
                        if (!lastPointRecorded) {
                            appendTrackPoint(loc, "");
                            lastPointRecorded = true;
                        }
                    }
                }
            }
            // Ends the waiting case. Other status values, such as 3 after settling, fall through
            // and ignore the fix.
            break;
            //endregion
        }
    }
    //endregion

    //region 判断定位质量
    public final boolean isValidLocation(DMLocation loc) {
        // A fix is rejected if it is null, has a zero latitude or longitude, or has an accuracy
        // that is negative or above SizeConstants.defaultSize.
        if (loc == null) return false;
        if (loc.getLatitude() == 0 || loc.getLongitude() == 0) {
            AppLog.log("经纬度为0，无效点");
            return false;
        }
        float acc = loc.getAccuracy();
        if (acc < 0 || acc > SizeConstants.defaultSize) {
            AppLog.log("精度不符合要求 accuracy=" + acc);
            return false;
        }
        // An accuracy of exactly 0 passes and is only logged.
        if (acc == 0) {
            AppLog.log("accuracy=0，视为精度未知，允许通过");
        }
        // One particular combination of source tag and location type is rejected regardless of
        // accuracy.
        if ("amap".equals(loc.getSource()) && loc.getLocationType() == 6) {
            AppLog.log("");
            return false;
        }
        return true;
    }
    //endregion

    //region 轨迹状态
    /**
     * 重置轨迹打点所有状态（锚点、最后点、计费模式状态），可选销毁轨迹容器
     */
    // resetTracking()  重置为初始状态
    public final void resetTracking(boolean destroyContainer) {
        // Only the point-tracking flags are reset. Mileage, times and price fields are left as
        // they are.
        hasAnchor = false;
        hasLastPoint = false;
        waitAnchored = false;
        stillHitCount = 0;
        hasLastRecord = false;
        lastPointRecorded = false;
        // 轨迹 根据参数判断是否清空
        if (destroyContainer) {
            // With destroyContainer, the track string is discarded along with the builder, so the
            // next appendTrackPoint starts a new track.
            this.track = null;
            trackBuilder.setLength(0);
        } else {
            // Otherwise the builder is rebuilt from the stored track, so later appends continue
            // the saved string instead of replacing it.
            trackBuilder.setLength(0);
            if (this.track != null && this.track.length() > 0) {
                trackBuilder.append(this.track);
            }
        }
    }
    /**
     * 更新最后一个定位点信息（用于计算下一个点的距离和速度）
     */
    // ========= 最后指针 =========
    public final void updateLastPoint(DMLocation loc) {
        // lastPointTime stores the fix time in milliseconds; the waiting-mode detection subtracts
        // it from the next fix's time.
        hasLastPoint = true;
        lastPointLat = loc.getLatitude();
        lastPointLng = loc.getLongitude();
        lastPointTime = loc.getTime();
    }
    //endregion

    //region 更新结束点信息（终点/当前位置）
    public final void updateEndPoint(DMLocation loc) {
        // The end coordinates follow the fix, but endTime is the device's current time, not the
        // fix time.
        endLat = loc.getLatitude();
        endLng = loc.getLongitude();
        endAddress = loc.getAddress();
        endTime = DateUtils.currentDateTime();
    }
    //endregion

    //region  检查订单是否过期(已经超过12小时)
    @Override
    public boolean isOrderExpired() {
        // 检查是否已加载订单且有开始时间
        if (order != null && order.getStartTime() != null) {
            // 解析订单开始时间字符串
            Date startTime = DateUtils.parseDateTime(order.getStartTime());
            // 计算当前时间与开始时间的差值（毫秒）
            long diffMs = new Date().getTime() - startTime.getTime();
            // 判断时间差是否大于12小时
            return diffMs > 12 * 60 * 60 * 1000;
        }
        // 未加载订单或无开始时间时，视为未过期
        return false;
    }


    // 加载持久化的订单
    //里程表计费方法
    @Override
    public void loadOrder() {
        // The charge config is read first because creating a new order needs it.
        createOrderConfig = ChargeModeStore.getCreateOrderConfig();
        order = LocalStore.getUnfinishedOrder();   //加载持久化的订单（有的话就只有一个）

        // 没有订单，创建新的
        if (order == null) {
            // New-order path: status 0, sync history cleared, a fresh order from LocalStore, and
            // the track discarded. No timers start until start().
            status.setValue(0);
            if (orderSync != null) {
                orderSync.clear();
            }
            order = LocalStore.createOrder(createOrderConfig);
            resetTracking(true);
            runTickTime = 0;
            waitTickTime = 0;
            // localId ties later saves (saveOrder) and the price-error recovery to this order.
            localId = order.getLocal_id();
        }
        // 有订单，加载数据
        else {
            // 订单状态+时间
            localId = order.getLocal_id();

            // Restore path: every persisted field is copied back so pricing and display continue
            // from where the order was saved.
            startTime = order.getStartTime();
            startAddress = order.getStartAddress();
            startLat =  order.getStartLatitude();
            startLng = order.getStartLongitude();
            endTime = order.getEndTime();
            endAddress = order.getEndAddress();
            endLat = order.getEndLatitude();
            endLng = order.getEndLongitude();

            // 两个模式都一样的
            // 金额
            totalPrice = order.getTotalPrice();       // 总金额（包含里程计费 + 时间计费 + 等待计费等）
            // adjustPrice is added to the start price on every recalculation.
            adjustPrice = order.getAdjustPrice();     // 调整金额
            // 总里程
            totalMileageMeters = order.getTotalMileage();             // 总里程（米）
            totalMileageKm = order.getTotalMileageDisplay();   // 界面显示的总里程（公里）
            // 等待相关
            waitSeconds = order.getWaitTimeSecond();                // 等待总的 秒
            waitMinutes = order.getWaitTimeMinute();                // 等待总的 分
            waitHours =  order.getWaitTimeHour();                    // 等待总的 小时
            // 计时相关
            runSeconds = order.getRunTimeSecond() != null ? order.getRunTimeSecond() : 0;  // 运行时间的秒数
            runMinutes = order.getRunTimeMinute() != null ? order.getRunTimeMinute() : 0;  // 运行时间的分钟数
            runHours = order.getRunTimeHour() != null ? order.getRunTimeHour() : 0;        // 运行时间的小时数

            // Tick origins are cleared and then set to now by startRunTimer or startWaitTimer
            // below, so time that passed while nothing was running is not added.
            runTickTime = 0;
            waitTickTime = 0;
            // 运行相关
            addMileage = order.getAddMileage();      // 附加里程，手动调整的里程
            addMinutes = order.getAddMinutes();      // 附加分钟数（手动调整的等待时间）
            // 事件相关
            screenOffCount = order.getScreenOffCount(); // 熄屏次数
            backCount = order.getBackCount();          // 切换到后台次数
            crashCount = order.getCrashCount();        // 崩溃次数
            naviCount = order.getNaviCount();          // 启动导航次数
            track = order.getTrack();  // 轨迹是格式化的
            // resetTracking(false) rebuilds trackBuilder from the restored track before the last
            // point is parsed.
            resetTracking(false);
            if(track!=null&&track.length()!=0){
                // The stored track is scanned from the end for the last entry that parses. For
                // example, "100:30.1,120.2,5.0," splits into "100" and "30.1,120.2,5.0". Java's
                // split drops the trailing empty field, so coords has 3 items and marker becomes
                // "".
                String[] pointArray = track.split("\\|");  // 转义竖线
                //  从后往前找最后一个有效轨迹点
                for (int i = pointArray.length - 1; i >= 0; i--) {
                    String pt = pointArray[i];
                    if (pt == null || pt.length() == 0) continue;
                    try {
                        String[] parts = pt.split(":");
                        if (parts.length == 2) {
                            // Track times are in seconds. lastPoint and the anchor keep
                            // milliseconds, while lastRecordTime goes back to seconds to match
                            // appendTrackPoint.
                            long ts = Long.parseLong(parts[0]) * 1000;
                            String[] coords = parts[1].split(",");
                            if (coords.length >= 2) {
                                double lat = Double.parseDouble(coords[0]);
                                double lng = Double.parseDouble(coords[1]);
                                String marker = coords.length >= 4 ? coords[3] : "";

                                hasLastRecord = true;
                                lastRecordLat = lat;
                                lastRecordLng = lng;
                                lastRecordTime = ts / 1000;

                                hasLastPoint = true;
                                lastPointLat = lat;
                                lastPointLng = lng;
                                lastPointTime = ts;

                                // 只有运行中才设置移动锚点--1=计费， 2=等待
                                Integer curStatus = (this.order != null) ? Integer.valueOf(this.order.getStatus()) : this.status.getValue();
                                // The billing anchor is restored when the entry has no state
                                // marker or the order is running. Distance then continues from the
                                // last saved point.
                                if (("".equals(marker)) || (curStatus != null && (int) curStatus == 1)) {
                                    hasAnchor = true;
                                    anchorLat = lat;
                                    anchorLng = lng;
                                    anchorTime = ts;
                                }
                                // A waiting order also restores the wait anchor, so movement
                                // detection resumes against the saved position.
                                if (curStatus != null && (int) curStatus == 2) {
                                    waitAnchored = true;
                                    waitAnchorLat = lat;
                                    waitAnchorLng = lng;
                                }

                                AppLog.log( "" +lat + ", lng=" + lng + ", state=" + marker);
                                // Only the newest parseable entry is used.
                                break;
                            }
                        }
                    } catch (Exception e) {
                        AppLog.log("" + e.getMessage());
                    }
                }
            }

            // 根据订单状态启动计时器
            if (order.getStatus() == 1) {
                started = true;
                startRunTimer();
            }
            else if (order.getStatus() == 2) {
                started = true;
                startWaitTimer();
            }

            // The repeating save starts only for orders that have already started. For status 0,
            // start() begins it later.
            if (order.getStatus() != 0) {
                // 定时保存订单
                timerRunning = true;

                timerHandler.removeMessages(MSG_SAVE);
                timerHandler.sendEmptyMessageDelayed(MSG_SAVE, 2000);
            }

            // 通知界面更新
            status.setValue(order.getStatus());
            mileageDisplayValue.setValue(totalMileageKm);
            runTimeText.setValue(formatDuration(runHours, runMinutes, runSeconds));
            waitTimeText.setValue(formatDuration(waitHours, waitMinutes, waitSeconds));
            // Restored running or waiting orders resume sync tracking with the flag set to true;
            // start() passes false for a new trip.
            if (orderSync != null && (order.getStatus() == 1 || order.getStatus() == 2)) {
                orderSync.startTracking(localId, true);
            }
            recalculatePrice();
        }

        // Both paths take the charge model from the order and price it.
        currentCharge = order.getCurrentChargeModel();
        recalculatePrice();
    }
    //释放计时器和回调
    @Override
    public void release() {
        // The current segment's seconds are settled before the timers are removed. Afterwards
        // timerHandler is null, so startRunTimer and startWaitTimer return early and the tick
        // handler does not re-post.
        flushTimers();
        timerRunning = false;
        if (orderSync != null) {
            orderSync.release();
        }
        timerHandler.removeMessages(MSG_RUN_TICK);
        timerHandler.removeMessages(MSG_WAIT_TICK);
        timerHandler.removeMessages(MSG_SAVE);
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler = null;
        finishCallback = null;
    }
    //等待开始切换
    @Override
    public void togglePause() {
        // Toggling does nothing before start() and outside statuses 1 and 2.
        if (!started)
            return;
        Integer cur = status.getValue();
        if (cur == null)
            return;
        if (cur != 1 && cur != 2)
            return;

        // Flips running to waiting and waiting to running.
        int newStatus = cur == 2 ? 1 : 2;
        status.setValue(newStatus);
        // When entering waiting, the wait timer starts and the running seconds since the last tick
        // are settled. accumulateRunTime does not check status. runTickTime is then zeroed so the
        // next run period starts fresh.
        if (newStatus == 2) {
            stillHitCount = 0;
            waitAnchored = false;
            lastPointRecorded = false;
            startWaitTimer();
            accumulateRunTime(true);
            runTickTime = 0L;
            if (timerHandler != null) {
                timerHandler.removeMessages(MSG_RUN_TICK);
            }
        } else {
            // When leaving waiting, the wait seconds are settled and hasAnchor is cleared. The
            // first running fix then re-anchors without billing distance from the wait location.
            accumulateWaitTime(true);
            waitTickTime = 0L;
            if (timerHandler != null) {
                timerHandler.removeMessages(MSG_WAIT_TICK);
            }
            startRunTimer();
            stillHitCount = 0;
            waitAnchored = false;
            lastPointRecorded = false;
            hasAnchor = false;
        }
    }
    // 根据里程和时间计算总价
    public final void recalculatePrice() {
        // The price starts from the start price plus adjustPrice. Time mode rounds any partial
        // minute up. For example, 25 min 10 s becomes 26 minutes; minus 10 free minutes leaves 16,
        // and ceil(16/5) is 4 units. Mileage mode does the same with kilometres. For example, 7.3
        // km minus 3 km is 4.3, and ceil(4.3/2) is 3 units.
        try {
            // 起步价 + 调整金额
            totalPrice = currentCharge.getFloatStartPrice() + adjustPrice ;
            // 时间模式
            if (currentCharge.mode!=null&&currentCharge.mode .equals("time")) {
                //这里按时间计费
                int passedMinutes = runHours * 60 + runMinutes + (runSeconds > 0 ? 1 : 0) - currentCharge.start_initiate_time;
                if (passedMinutes > 0) {  //传下来的计费策略
                    totalPrice += Math.ceil((float) passedMinutes / currentCharge.overstep_initiate_time) * currentCharge
                            .getFloatOverstepInitiateTimePrice();
                }
            } else {
                // miles里程模式
                //定义里程计费判断，里程超出起步里程，就计入里程费
                double passedMiles = totalMileageKm - currentCharge.start_mileage;

                if (passedMiles > 0) {
                    totalPrice += Math.ceil(passedMiles / currentCharge.overstep_mileage) * currentCharge.getFloatOverstepMileagePrice();
                }
            }
            // mileageCost includes the start price and adjustPrice, not just the extra units.
            // Waiting seconds beyond initiate_time minutes are billed per started overstep_time
            // block. For example, 12 min 30 s is 750 s; minus 300 leaves 450, and ceil(450/120) is
            // 4 units.
            mileageCost = AppUtils2.roundTwoDecimals(totalPrice);
            //// region 综合等待时间[综合时间计算]
            int totalWait = waitHours * 60 * 60 + waitMinutes * 60 + waitSeconds - (int)(currentCharge.initiate_time * 60.0);
            // 等待费用
            waitCost = totalWait <= 0 ? 0 : Math.ceil(totalWait / (float) (int) (currentCharge.overstep_time * 60.0)) * currentCharge
                    .getFloatOverstepTimePrice();
            //强制保留2位小数
            waitCost = AppUtils2.roundTwoDecimals(waitCost);
            //加上等待费用
            totalPrice += waitCost;
            // endregion
            //======回程费========
            returnCost = 0;
            // The return fee applies only above return_fee_mileage, and only when its price is
            // positive. For example, 30 km with a 20 km threshold and a 5 km step gives
            // ceil(10/5), which is 2 units.
            if ((totalMileageKm - currentCharge.return_fee_mileage) > 0 && currentCharge.return_fee_overstep_price > 0) {
                returnCost = Math.ceil((totalMileageKm - currentCharge.return_fee_mileage) / currentCharge.return_fee_overstep_mileage) * currentCharge.getFloatReturnFeeOverstepPrice();
                returnCost  = AppUtils2.roundTwoDecimals(returnCost);
            }
            totalPrice += returnCost;
            // 费用总计
            totalPrice = Double.parseDouble(priceFormat.format(totalPrice));

            // priceFormat uses Locale.US so the output always has a '.' and parseDouble can read
            // it. The total is rounded to two decimals before publishing.
            totalPriceValue.setValue(totalPrice);
            if (priceListener != null) {
                // Both listeners receive the total as a string through onError.
                priceListener.onError(totalPrice + "");
            }
            if (priceDisplayListener != null) {
                priceDisplayListener.onError(totalPrice + "");
            }
        } catch (Exception e) {
            // On any exception, such as a null currentCharge, fields already assigned keep their
            // values. The only recovery is reloading order by localId when order is null.
            if (order == null) {
                order = LocalStore.findOrderByLocalId(localId);
            }
        }
    }
    //保存订单
    public void saveOrder() {
        // Time is flushed first, so the saved counters include seconds since the last tick.
        flushTimers();

        // A new LocalOrder is built from the tracker's fields and handed to LocalStore.updateOrder
        // with this localId.
        LocalOrder order = new LocalOrder();
        order.setLocal_id(localId);
        order.setStatus(status.getValue());
        order.setStartTime(startTime);
        order.setStartAddress(startAddress);
        order.setStartLatitude(startLat);
        order.setStartLongitude(startLng);
        order.setEndTime(endTime);
        order.setEndAddress(endAddress);
        order.setEndLatitude(endLat);
        order.setEndLongitude(endLng);
        order.setTotalPrice(totalPrice);
        order.setAdjustPrice(adjustPrice);
        order.setTotalMileage(totalMileageMeters);
        order.setTotalMileageDisplay(totalMileageKm);
        order.setWaitTimeSecond(waitSeconds);
        order.setWaitTimeMinute(waitMinutes);
        order.setWaitTimeHour(waitHours);
        order.setWaitTimeFormatted(waitTimeText.getValue());
        order.setRunTimeSecond(runSeconds);
        order.setRunTimeMinute(runMinutes);
        order.setRunTimeHour(runHours);
        order.setRunTimeFormatted(runTimeText.getValue());
        order.setAddMileage(addMileage);
        order.setAddMinutes(addMinutes);
        order.setScreenOffCount(screenOffCount);
        order.setBackCount(backCount);
        order.setCrashCount(crashCount);
        order.setNaviCount(naviCount);
        // The saved value is the track string, which appendTrackPoint refreshes after every
        // append.
        order.setTrack(track);

        LocalStore.updateOrder(order);
        if (orderSync != null) {
            orderSync.onOrderSaved();
        }
        // uploadCount counts saves made by this instance.
        uploadCount++;
        AppLog.log( "" +uploadCount);
    }
    //启动运行计时（每秒累计一次）
    public void startRunTimer() {
        // The tick origin is set even when the handler is null. Removing before posting keeps a
        // single tick chain.
        runTickTime = System.currentTimeMillis();
        if (timerHandler == null) {
            return;
        }
        timerHandler.removeMessages(MSG_RUN_TICK);
        timerHandler.sendEmptyMessageDelayed(MSG_RUN_TICK, 1000);
    }
    //等待计时
    public void startWaitTimer() {
        // Same pattern as startRunTimer, but for the wait tick.
        waitTickTime = System.currentTimeMillis();
        if (timerHandler == null) {
            return;
        }
        timerHandler.removeMessages(MSG_WAIT_TICK);
        timerHandler.sendEmptyMessageDelayed(MSG_WAIT_TICK, 1000);
    }
    // 按当前状态结算运行/等待时间
    public final void flushTimers() {
        // Only statuses 1 and 2 have a running clock to settle; other statuses do nothing.
        Integer cur = status.getValue();
        if (cur == null) {
            return;
        }
        if (cur == 1) {
            accumulateRunTime(true);
        } else if (cur == 2) {
            accumulateWaitTime(true);
        }
    }
    // 运行时间显示监听
    @Override
    public void setRunTickListener(ErrorCallback listener) {
        runDisplayListener = listener;
    }
    @Override
    public void setMileageDisplayListener(ErrorCallback listener) {
        mileageListener = listener;
    }
    @Override
    public void setRunTimeListener(ErrorCallback listener) {
        runTimeListener = listener;
    }
    @Override
    public double getTotalPrice() {
        return totalPrice;
    }
    @Override
    public int getWaitMinutes() {
        // Seconds are dropped. For example, 1 h 5 min 40 s returns 65.
        return waitHours * 60 + waitMinutes;
    }

    @Override
    public synchronized boolean adjustWaitTime(int minutes) {
        // Adjustments need a started order. Zero succeeds without changing anything.
        if (!started) {
            return false;
        }
        if (minutes == 0) {
            return true;
        }
        // A reduction cannot be larger than the current wait in whole minutes.
        if (minutes < 0) {
            int current = waitHours * 60 + waitMinutes;
            if (current < Math.abs(minutes)) {
                return false;
            }
        }
        // The running sum of adjustments is capped by MAX_ADJUST_TIME, which defaults to 30. For
        // example, with addMinutes at 10, adding 25 gives 35, which is rejected.
        int max = SPUtils.getInstance().getInt("MAX_ADJUST_TIME", 30);
        if ((addMinutes + minutes) > max) {
            return false;
        }
        // A reduction is allowed only while earlier additions are positive. With addMinutes at 0,
        // even a long wait cannot be reduced.
        if ((addMinutes <= 0) && minutes < 0) {
            return false;
        }

        addMinutes += minutes;
        // The adjustment is applied in seconds and then split back into h/m/s. For example,
        // 0:58:30 plus 2 minutes is 3630 s, which gives 1:00:30.
        int totalSec = waitHours * 3600 + waitMinutes * 60 + waitSeconds + minutes * 60;
        if (totalSec < 0) {
            return false;
        }
        waitHours = totalSec / 3600;
        waitMinutes = (totalSec % 3600) / 60;
        waitSeconds = totalSec % 60;
        String formatted = formatDuration(waitHours, waitMinutes, waitSeconds);
        waitTimeText.setValue(formatted);
        if (waitTimeListener != null) {
            waitTimeListener.onError(formatted);
        }
        recalculatePrice();
        return true;
    }
    //设置计费锚点
    public final void setMoveAnchor(DMLocation loc) {
        // The anchor is the reference for the next distance and time check in running mode.
        // anchorTime is the fix time in milliseconds.
        hasAnchor = true;
        anchorLat = loc.getLatitude();
        anchorLng = loc.getLongitude();
        anchorTime = loc.getTime();
    }
    @Override
    public void setMileageListener(ErrorCallback listener) {
        mileageDisplayListener = listener;
    }
    @Override
    public double getTotalMileageDisplay() {
        return totalMileageKm;
    }
    // 累计等待时间（转换为秒并更新显示）
    public final void accumulateWaitTime(boolean updatePrice) {
        //如果waitTickTime <= 0，先记录起点，下次再累计
        if (waitTickTime <= 0) {
            // The first call only records the origin, so it counts nothing.
            waitTickTime = System.currentTimeMillis();
            return;
        }
        long now = System.currentTimeMillis();
        long diffMs = now - waitTickTime;
        // A clock that moved backwards or did not move adds nothing.
        if (diffMs <= 0) { return; }
        int diffSec = (int) (diffMs / 1000);
        if (diffSec <= 0) { return; }
        //只累计整秒，余下的毫秒留到下次计算。
        //例如：差值是1.3秒，只取1秒，剩下0.3秒继续累计，确保计费时长的准确性。
        waitTickTime += diffSec * 1000L ;
        // Whole seconds are carried into h/m/s. For example, 0:59:58 plus 3 s is 3601 s, which
        // gives 1:00:01.
        int total = waitHours * 3600 + waitMinutes * 60 + waitSeconds + diffSec;
        waitHours = total / 3600;
        waitMinutes = (total % 3600) / 60;
        waitSeconds = total % 60;
        //waitHours, waitMinutes, waitSeconds界面显示
        if (updatePrice) {
            // Unlike run time, the price is recalculated on every accumulated second when
            // updatePrice is true.
            recalculatePrice();
        }
        String formatted = formatDuration(waitHours, waitMinutes, waitSeconds);
        waitTimeText.setValue(formatted);
        if (waitTimeListener != null) {
            waitTimeListener.onError(formatted);
        }
    }
    // 金额
    @Override
    public void setTotalPriceListener(ErrorCallback listener) {
        priceDisplayListener = listener;
    }
    @Override
    public CurrentCharge getCurrentCharge() {
        return currentCharge;
    }
    @Override
    public void refresh() {
        recalculatePrice();
    }
    //等待时间
    @Override
    public void setWaitTimeListener(ErrorCallback listener) {
        waitTimeListener = listener;
    }
    //轨迹打点，轨迹重点
    public final void appendTrackPoint(DMLocation loc, String state) {
        // Null fixes are ignored. A null state is written as "".
        if (loc == null) return;
        if (state == null || state.length() == 0) state = "";

        // Track entries use whole seconds, so fixes within the same second share a timestamp.
        long ts = loc.getTime() / 1000;  // 秒
        if (hasLastRecord) {
            double distance = AppUtils2.calculateDistance(
                    loc.getLatitude(), loc.getLongitude(),
                    lastRecordLat, lastRecordLng
            );
            // A fix in the same second as the last record and less than 1 m from it is skipped.
            if (ts == lastRecordTime && distance < 1) {
                // 过滤重复/微小点
                return;
            }
        }

        //恢复订单时，把原来的轨迹接着打点
        if (trackBuilder.length() == 0 && track != null && track.length() > 0) {
            // After a restore, an empty builder is seeded with the stored track so the new entry
            // is appended after it.
            trackBuilder.append(track);
        }


        if (trackBuilder.length() != 0) {
            trackBuilder.append("|");
        }
        String latStr = coordFormat.format(loc.getLatitude());
        String lonStr = coordFormat.format(loc.getLongitude());
        float speed = loc.getSpeed();
        // Each entry is "seconds:lat,lng,speed,state", joined with "|". For example, it might read
        // 100:30.1,120.2,5.0, with an empty state.
        trackBuilder.append(ts).append(":").append(latStr).append(",").append(lonStr).append(",").append(speed).append(",").append(state);
        track = trackBuilder.toString();
        hasLastRecord = true;
        lastRecordLat = loc.getLatitude();
        lastRecordLng = loc.getLongitude();
        lastRecordTime = ts;
    }
    // 添加里程
    public final void addMileage(double deltaMeters) {

        // Negative deltas are ignored, but the display check below still runs.
        if (deltaMeters >= 0) {
            totalMileageMeters += deltaMeters;
        }

        // 显示里程增加时才更新
        if ((totalMileageMeters / 1000d) > totalMileageKm) {
            // The display and price update only when raw km exceed the displayed value. For
            // example, 1234.5 m shows 1.23; at 1236 m, 1.236 is greater than 1.23, so the display
            // becomes 1.24. Further additions then wait until raw km pass 1.24.
            totalMileageKm = totalMileageMeters / 1000;
            try {
                // For values under 1 the pattern gives something like ".50", which parseDouble
                // reads as 0.5.
                totalMileageKm = Double.parseDouble(priceFormat.format(totalMileageKm));
            } catch (Exception e) {
                totalMileageKm = totalMileageMeters / 1000;
            }
            AppLog.log("TotalMileageDisplay:" + totalMileageKm);

            //**=====给界面设置值====
            mileageDisplayValue.setValue(totalMileageKm);   //计费里程
            if (mileageListener != null) {
                mileageListener.onError(totalMileageKm + "");
            }
            if (mileageDisplayListener != null) {
                mileageDisplayListener.onError(totalMileageKm + "");
            }
            recalculatePrice();  //金额重新算
        }
    }
    //增加或减少里程补贴：订单界面的"+-"里程补贴
    @Override
    public boolean adjustMileage(int meters) {
        // 检查是否已开始
        if (!started) {
            // Mileage adjustments need a started order.
            return false;
        }
        // 减少里程
        if ((addMileage <= 0) && (meters < 0)) {
            // A reduction is allowed only while earlier additions are positive.
            return false;
        }

        // 不能超过最大调整值
        int maxValue = SPUtils.getInstance().getInt("MAX_ADJUST_MILEAGE", 5);
        // The sum of adjustments is capped by MAX_ADJUST_MILEAGE, which defaults to 5. For
        // example, with addMileage at 3, adding 3 gives 6, which is rejected.
        if ((addMileage + meters) > maxValue) {
            return false;
        }

        // 增加或减少
        addMileage += meters;
        // The adjustment is applied directly to raw metres, so it also feeds the billed kilometres
        // and the return fee.
        totalMileageMeters += (double) meters;

        // 不能小于0
        if (totalMileageMeters < 0) {
            // Raw mileage is clamped at zero if a reduction would make it negative.
            totalMileageMeters = 0;
        }

        // 更新显示里程
        totalMileageKm = totalMileageMeters / 1000;
        // Unlike addMileage, the display is rewritten here unconditionally, so it can go down.
        // Only mileageDisplayValue is updated; the mileage listeners are not called.
        try {
            totalMileageKm = Double.parseDouble(priceFormat.format(totalMileageKm));
        } catch (Exception e) {
            totalMileageKm = totalMileageMeters / 1000;
        }

        // 里程值
        mileageDisplayValue.setValue(totalMileageKm);

        // 重新计算价格
        recalculatePrice();
        return true;
    }
    // 累计运行时间
    public final void accumulateRunTime(boolean updatePrice) {
        // The first call only records the origin, and the partial second is carried forward the
        // same way as for wait time.
        if (runTickTime <= 0) {
            runTickTime = System.currentTimeMillis();
            return;
        }
        long now = System.currentTimeMillis();
        long diffMs = now - runTickTime;
        if (diffMs <= 0) {return;}
        int diffSec = (int) (diffMs / 1000L);
        if (diffSec <= 0) {return;}
        runTickTime += diffSec * 1000L;
        // Billing minutes round any partial minute up. For example, 2:30 counts as 3; adding 31 s
        // gives 3:01, which counts as 4, so the price is recalculated. Seconds that stay within
        // the same billed minute skip the recalculation.
        int oldBillingMinutes = runHours * 60
                + runMinutes
                + (runSeconds > 0 ? 1 : 0);
        int total = runHours * 3600 + runMinutes * 60 + runSeconds + diffSec;
        runHours = total / 3600;
        runMinutes = (total % 3600) / 60;
        runSeconds = total % 60;
        int newBillingMinutes = runHours * 60
                + runMinutes
                + (runSeconds > 0 ? 1 : 0);
        if (updatePrice && newBillingMinutes != oldBillingMinutes) {
            recalculatePrice();
        }
        // 格式化
        String formatted = formatDuration(runHours, runMinutes, runSeconds);
        runTimeText.setValue(formatted);
        if (runTimeListener != null) {
            runTimeListener.onError(formatted);
        }
        if (runDisplayListener != null) {
            runDisplayListener.onError(formatted);
        }
    }
    // 格式化 时分秒
    // formatDuration()  格式化持续时间显示格式
    public final String formatDuration(int hours, int minutes, int seconds) {
        // Zero parts are left out. For example, (1,5,7) gives "1:05:07", (0,3,20) gives "03:20",
        // and (0,0,0) gives an empty string.
        String display = "";
        if (hours > 0) {
            if (hours < 10) {
                display = display + hours + ":";
            } else {
                display = display + hours + "";
            }
        }
        if (minutes > 0) {
            if (minutes < 10) {
                display = display + "0" + minutes + ":";
            } else {
                display = display + minutes + "";
            }
        } else {
            display = display + "";
        }
        if (seconds > 0) {
            if (seconds < 10) {
                display = display + "0" + seconds;
            } else {
                display = display + seconds;
            }
        } else {
            display = display + "";
        }
        return display;
    }
    // 启动订单
    @Override
    public void start() {
        // New trips start sync tracking with false; restored trips in loadOrder pass true.
        if (orderSync != null) {
            orderSync.startTracking(localId, false);
        }
        // 标记已开始
        started = true;
        // 变更状态
        status.setValue(1);
        // Waiting-mode detection starts clean for this trip.
        stillHitCount = 0;
        waitAnchored = false;
        // timerRunning lets the repeating save re-post itself every two seconds.
        timerRunning = true;
        // 启动定时保存
        timerHandler.removeMessages(MSG_SAVE);
        timerHandler.sendEmptyMessageDelayed(MSG_SAVE, 2000);

        // The run clock starts locally first. Then the server is asked to start the order by
        // remote id, and NoOpOrderCallback receives the reply.
        startRunTimer();
        // 启动订单
        ApiClient.getInstance().getApiService().create(MileageOrderService.class).go(order.getRemote_id()).enqueue(new NoOpOrderCallback(this));

    }
    //结束 ,计算价格
    @Override
    public void settle(double tollPrice, double parkPrice, double otherPrice, ResultCallback callback) {
        // The callback is stored in a field, which endCallback reads when the response arrives.
        finishCallback = callback;
        // Time is settled before the clocks stop. The tick origins are zeroed and the pending
        // ticks and save are removed, so nothing accumulates after this point.
        flushTimers();
        timerRunning = false;
        runTickTime = 0;
        waitTickTime = 0;
        if (timerHandler != null) {
            timerHandler.removeMessages(MSG_RUN_TICK);
            timerHandler.removeMessages(MSG_WAIT_TICK);
            timerHandler.removeMessages(MSG_SAVE);
        }

        //订单ID
        String remoteId = order != null ? order.getRemote_id() : null;
        //轨迹点
        String trackText = track;

        // Position, track and mileage are captured now, so the sync helper receives values from
        // the moment of settling.
        double startLatValue = startLat;
        double startLngValue = startLng;
        double endLatValue = endLat;
        double endLngValue = endLng;
        // 不含手动调整的里程
        double endMileageMeters = Math.max(0, totalMileageMeters - addMileage);
        // The sync data uses mileage without manual adjustments, clamped at zero. For example,
        // 5200 m with 200 m added gives 5000.
        int recordCount = orderSync != null ? orderSync.getRecordCount() : 0;

        // 定义结束回调
        ResultCallback endCallback = new ResultCallback() {
            @Override
            public void onSuccess() {
                if (orderSync != null) {
                    orderSync.onOrderFinished(remoteId, trackText, startLatValue, startLngValue, endLatValue, endLngValue, endMileageMeters, recordCount);
                }
                if (finishCallback != null) {
                    finishCallback.onSuccess();
                }
                // Status becomes 3 only after the server accepts the order. On error, the status
                // stays as it was but the timers remain stopped.
                status.setValue(3);
            }
            @Override
            public void onError(String message) {
                if (finishCallback != null) {
                    finishCallback.onError(message);
                }
            }
        };

        JSONObject orderEndData = new JSONObject();
        try {
            // 计算总价
            String totalPriceStr = Double.toString(totalPrice + tollPrice + parkPrice + otherPrice);

            // 提交结束数据
            orderEndData.put("mileage", totalMileageKm);
            // The amount adds the extra fees to the metered total. For example, 58.5 plus 10, 5
            // and 0 gives "73.5".
            orderEndData.put("amount", totalPriceStr);
            // Wait minutes drop the leftover seconds, while duration rounds a partial minute up in
            // the same way as the time-mode price.
            orderEndData.put("wait_time", waitHours * 60 + waitMinutes);
            orderEndData.put("duration", runHours * 60 + runMinutes + (runSeconds > 0 ? 1 : 0));
            // 开始位置
            JsonObject startLocation = new JsonObject();
            startLocation.addProperty("longitude", coordFormat.format(startLng));
            startLocation.addProperty("latitude", coordFormat.format(startLat));
            // The locations are sent as JSON text strings inside the outer object.
            orderEndData.put("start_location", startLocation.toString());
            // 结束位置
            JsonObject endLocation = new JsonObject();
            endLocation.addProperty("longitude", coordFormat.format(endLng));
            endLocation.addProperty("latitude", coordFormat.format(endLat));
            orderEndData.put("end_location", endLocation.toString());
            // 开始 / 结束 时间
            orderEndData.put("start_time", startTime);
            // end_time is the device's time at settling, not the stored endTime of the last fix.
            orderEndData.put("end_time", DateUtils.currentDateTime());
            // 补贴 时长 / 里程
            orderEndData.put("add_time", addMinutes);
            orderEndData.put("add_distance", addMileage);
            //路线信息
            orderEndData.put("track", track);
            //里程费，时长费，等待费，回程费
            if (currentCharge.mode!=null&&currentCharge.mode.equals("time")) {
                orderEndData.put("mileage_cost", 0);
                // The charge mode decides which field carries mileageCost; the other field is sent
                // as 0.
                orderEndData.put("duration_cost", Double.toString(mileageCost));
            }
            else {
                orderEndData.put("mileage_cost", Double.toString(mileageCost));
                orderEndData.put("duration_cost", 0);
            }

            orderEndData.put("wait_cost", Double.toString(waitCost));
            orderEndData.put("return_cost", Double.toString(returnCost));
            // 过路费 / 停车费 / 其他费用
            orderEndData.put("toll_cost", Double.toString(tollPrice));
            orderEndData.put("park_cost", Double.toString(parkPrice));
            orderEndData.put("other_cost", Double.toString(otherPrice));
            // 是否结单
            orderEndData.put("end", true);
        } catch (JSONException e) {
            // On a JSON error the trace is printed and the body is sent with whatever fields were
            // already added.
            e.printStackTrace();
        }

        // 结束订单
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), orderEndData.toString());
        // EndOrderCallback receives the server reply; endCallback is the path by which success or
        // failure reaches the stored finishCallback.
        ServiceFactory.create(MileageOrderService.class).put(order.getRemote_id(), body).enqueue(new EndOrderCallback(this, endCallback));

    }
    //取消订单，删除订单--里程表计费调用
    @Override
    public void cancelOrder(ResultCallback callback) {
        // Cancelling stops the save loop and clears the sync history, then saves the current state
        // once before asking the server to delete the order by remote id.
        finishCallback = callback;
        timerRunning = false;
        if (orderSync != null) {
            orderSync.clear();
        }
        saveOrder();
        // 取消订单回调
        ResultCallback deleteCallback = new ResultCallback() {
            @Override
            public void onSuccess() {
                // 返回
                if (finishCallback != null) {
                    finishCallback.onSuccess();
                }
            }
            @Override
            public void onError(String message) {
                if (finishCallback != null) {
                    finishCallback.onError(message);
                }
            }
        };

        // 删除订单
        ServiceFactory.create(MileageOrderService.class).delete(order.getRemote_id()).enqueue(new StrictOrderCallback(this, deleteCallback));
    }
    @Override
    public void setPriceListener(ErrorCallback listener) {
        priceListener = listener;
    }

    // region 成员变量
    public CreateOrderConfig createOrderConfig;  // 创建订单配置
    public double startLat;                       // 起始位置纬度
    public double startLng;                       // 起始位置经度
    public double endLat;                         // 结束位置纬度
    public double endLng;                         // 结束位置经度
    public double totalPrice;                     // 总金额
    /**
     * Raw metres include manual adjustments and feed the display value below.
     */
    public double totalMileageMeters;             // 总里程（米）
    /**
     * Billed kilometres, rounded to two decimals. addMileage only raises it; adjustMileage can
     * also lower it.
     */
    public double totalMileageKm;                 // 总里程（显示，公里）
    public int waitSeconds;                       // 等待时长秒
    public int waitMinutes;                       // 等待时长分
    public int waitHours;                         // 等待时长时
    public int runSeconds;                        // 运行时长秒
    public int runMinutes;                        // 运行时长分
    public int runHours;                          // 运行时长时
    public double adjustPrice = 0d;               // 调整计费金额
    public DecimalFormat coordFormat = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));  // 经纬度转String格式
    /**
     * Keeps two decimals. Locale.US fixes the decimal separator as '.' so parseDouble can read the
     * output back.
     */
    public DecimalFormat priceFormat = new DecimalFormat("##########.00", DecimalFormatSymbols.getInstance(Locale.US)); //  金额显示.00格式
    /**
     * A value of 0 means the next accumulate call only sets the origin and counts nothing.
     */
    public long runTickTime = 0L;                 // 运行计时起点
    public long waitTickTime = 0L;                //等待计时起点
    public CurrentCharge currentCharge;           // 当前计费规则
    /**
     * Net manual adjustment in metres, capped by MAX_ADJUST_MILEAGE and excluded from the sync
     * mileage at settlement.
     */
    public long addMileage = 0L;                  // 调整的里程 手动增加减少到订单
    /**
     * Net manual wait adjustment in minutes, capped by MAX_ADJUST_TIME.
     */
    public int addMinutes = 0;                    // 调整的等待时间 增加减少到订单
    public int screenOffCount = 0;                // 熄屏次数
    public int backCount = 0;                     // 切换到后台计数
    public int crashCount = 0;                    // 崩溃次数
    public int naviCount = 0;                     // 导航次数
    /**
     * Kept in sync with trackBuilder by appendTrackPoint and resetTracking, and parsed back by
     * loadOrder.
     */
    public String track;                          // 轨迹（'秒级时间戳:纬度,经度,速度,状态|...'）
    public double lastPointLat;                   // 最后一个点的纬度
    public double lastPointLng;                   // 最后一个点的经度
    /**
     * Fix time in milliseconds.
     */
    public long lastPointTime;                //最后一个点的时间
    public boolean hasAnchor = false;             // 是否有计费锚点
    public boolean hasLastPoint = false;          // 是否有末尾点
    public boolean waitAnchored = false;          // 是否已设置等待锚点
    /**
     * The resume is triggered when this reaches 3.
     */
    public int stillHitCount = 0;                 // 等待中连续移动命中计数
    public double anchorLat;                   // 锚点参数 --纬度
    public double anchorLng;                   // 锚点参数 --经度
    /**
     * Fix time of the anchor in milliseconds; the running branch uses it to compute time gaps.
     */
    public long anchorTime ;
    public double waitAnchorLat;                  // 等待锚点 --纬度
    public double waitAnchorLng;                  // 等待锚点 --经度
    public boolean lastPointRecorded = false;     // 等待中是否已记录轨迹点
    public double lastRecordLat;
    public double lastRecordLng;
    /**
     * Seconds, matching the track format; used to skip duplicates within the same second.
     */
    public long lastRecordTime = 0L;
    public boolean hasLastRecord = false;
    /**
     * Holds the growing track text. When it is empty, appendTrackPoint reseeds it from track.
     */
    public StringBuilder trackBuilder = new StringBuilder();
    /**
     * Gates only the repeating save. The run and wait ticks are gated by status instead.
     */
    public boolean timerRunning = false;
    /**
     * Message codes. Each kind of tick is told apart by these distinct values.
     */
    private static final int MSG_RUN_TICK = 3000;
    private static final int MSG_WAIT_TICK = 1000;
    private static final int MSG_SAVE = 2000;
    public Context context;
    public ResultCallback finishCallback;
    public ErrorCallback mileageListener;         // 里程监听
    public ErrorCallback runTimeListener;         // 运行时间监听
    public ErrorCallback waitTimeListener;        // 等待时间监听
    public ErrorCallback runDisplayListener;      // 运行时间显示监听
    public ErrorCallback mileageDisplayListener;  // 里程显示监听
    public ErrorCallback priceListener;           // 金额
    public ErrorCallback priceDisplayListener;    // 金额显示监听
    public String startTime;                      // 开始时间
    public String startAddress;                   // 起步位置
    public String endTime;                        // 结束时间
    public String endAddress;                     // 下车位置
    public String localId;
    public double mileageCost = 0d;               // 里程（时间模式下为时长）费用
    public double waitCost = 0d;                  // 等待费用
    public double returnCost = 0d;                // 回程费
    public int uploadCount = 0;                   // 保存订单次数
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * all ticks and saves run on that thread.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == MSG_WAIT_TICK) {
                // A wait tick that arrives after the status changed is dropped, which ends the
                // chain.
                if (status.getValue() != 2) {
                    return;
                }
                accumulateWaitTime(true);
                // The next tick is posted only if still waiting.
                if (status.getValue() == 2) {
                    if (timerHandler != null) {
                        timerHandler.removeMessages(MSG_WAIT_TICK);
                        timerHandler.sendEmptyMessageDelayed(MSG_WAIT_TICK, 1000);
                    }
                }
                return;
            }
            if(what==MSG_RUN_TICK){
                // A run tick is dropped unless the order is running, which ends the run chain the
                // same way.
                if (status.getValue() != 1) {
                    return;
                }
                accumulateRunTime(true);
                if (status.getValue() == 1) {
                    if (timerHandler != null) {
                        timerHandler.removeMessages(MSG_RUN_TICK);
                        timerHandler.sendEmptyMessageDelayed(MSG_RUN_TICK, 1000);
                    }
                }
                return;
            }
            if(what==MSG_SAVE){
                // Setting timerRunning to false stops the save chain at its next tick.
                if (!timerRunning) {
                    return;
                }
                // Saves, then schedules the next save two seconds later.
                saveOrder();
                sendEmptyMessageDelayed(MSG_SAVE, 2000);
                return;
            }
            // Unknown message codes go to the default Handler behaviour.
            super.handleMessage(msg);
        }
    };
    //endregion
}
//endregion
