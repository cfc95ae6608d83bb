/*
 * Turns touch gestures into meter adjustments. A double tap flips the adjust setting when the
 * quick-key preference is on. A fling is classed as left, right, up or down; when adjusting is
 * enabled and shown, up and down shift the meter's wait time by the configured adjust time, and
 * right and left add or remove the configured mileage. Alliance charges whose alliance forbids
 * screen mileage adjustment are left untouched. Every handler returns true, so the detector treats
 * each gesture as consumed.
 */
package app.ui.dialog;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.DrivingMeter.data.entity.CurrentCharge;
import com.pelbelor.DrivingMeter.service.QuanetroService;

import app.core.AppSettings;
import app.meter.order.OrderMeterBase;
import app.toast.AppLog;
import app.ui.callback.DrivingCostListener;
import app.util.LocalStore;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * For flings to have any effect this must be a DrivingCostListener: its activity field gives
     * the service whose taxiRecorder is adjusted.
     */
    public final SwipeCallback callback;
    public final String tag = SwipeGestureListener.class.getSimpleName();

    public SwipeGestureListener(SwipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A null callback makes the double tap a no-op; otherwise the callback itself is not used
        // here, and the toggle writes the inverse of the current setting.
        if (callback != null) {
            // 开启快捷键时，双击切换调整开关
            if (SPUtils.getInstance().getBoolean("ADJUST_ENABLE_QUICK_KEY", false)) {
                boolean enabled = !AppSettings.getInstance().isAdjustEnabled();
                AppSettings.getInstance().setAdjustEnabled(enabled);
            }
        }
        return true;
    }

    /**
     * 滑动触屏事件
     *
     * @param e1        第一次触点
     * @param e2        结束时触点
     * @param velocityX X轴的移动速度（像素/秒）
     * @param velocityY Y轴的移动速度（像素/秒）
     * @return 始终返回 true
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both events no direction can be found, so the fling is consumed with no effect.
        if (e1 == null || e2 == null) {
            return true;
        }

        SwipeDirection direction = SwipeDirection.NONE;
        // Example for left: a start x of 500 and an end x of 350 is a 150 px move, over the 100 px
        // threshold. With |velocityX| of 300, above 200, and a y drift of 40, the slope 40/150 is
        // about 0.27, under 1, so the fling is LEFT. Horizontal checks run first, and a steeper
        // path falls through to the vertical ones. An exact diagonal has a ratio of 1, fails all
        // four checks and stays NONE.
        if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200 && Math.abs((e2.getY() - e1.getY()) / (e2.getX() - e1.getX())) < 1) {
            //左滑
            direction = SwipeDirection.LEFT;
            AppLog.log(Log.DEBUG, tag, "left");
        } else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200 && Math.abs((e2.getY() - e1.getY()) / (e2.getX() - e1.getX())) < 1) {
            //右滑
            direction = SwipeDirection.RIGHT;
            AppLog.log(Log.DEBUG, tag, "right");
        } else if (e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 200 && Math.abs((e2.getX() - e1.getX()) / (e2.getY() - e1.getY())) < 1) {
            //上滑
            direction = SwipeDirection.UP;
            AppLog.log(Log.DEBUG, tag, "up");
        } else if (e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 200 && Math.abs((e2.getX() - e1.getX()) / (e2.getY() - e1.getY())) < 1) {
            //下滑
            direction = SwipeDirection.DOWN;
            AppLog.log(Log.DEBUG, tag, "down");
        }

        // NONE still passes through the checks below but reaches the default branch, which changes
        // nothing.
        if (callback != null) {
            DrivingCostListener costListener = (DrivingCostListener) callback;
            // Gestures change nothing unless both the setting and LocalStore.isAdjustShow allow it.
            if (AppSettings.getInstance().isAdjustEnabled() && LocalStore.isAdjustShow()) {
                // 联盟订单未开启屏幕调整里程时不处理
                QuanetroService service = costListener.activity.quanetroService;
                if (service != null) {
                    OrderMeterBase meter = service.taxiRecorder;
                    if (meter != null && meter.getCurrentCharge() != null) {
                        CurrentCharge charge = meter.getCurrentCharge();
                        // Returning here blocks every direction for such a charge, wait time as
                        // well as mileage, because it happens before the switch.
                        if (charge != null && charge.isAllianceCharge() && !charge.alliance.mileage_adjust_screen) {
                            return true;
                        }
                    }
                }
                switch (direction) {
                    case UP: {
                        QuanetroService upService = costListener.activity.quanetroService;
                        if (upService != null) {
                            OrderMeterBase meter = upService.taxiRecorder;
                            if (meter != null) {
                                // Up adds getAdjustTime to the wait time, and down passes the same
                                // amount negated.
                                meter.adjustWaitTime(AppSettings.getInstance().getAdjustTime());
                            }
                        }
                        break;
                    }
                    case DOWN: {
                        QuanetroService downService = costListener.activity.quanetroService;
                        if (downService != null) {
                            OrderMeterBase meter = downService.taxiRecorder;
                            if (meter != null) {
                                meter.adjustWaitTime(AppSettings.getInstance().getAdjustTime() * -1);
                            }
                        }
                        break;
                    }
                    case LEFT: {
                        QuanetroService leftService = costListener.activity.quanetroService;
                        if (leftService != null) {
                            OrderMeterBase meter = leftService.taxiRecorder;
                            if (meter != null) {
                                // Mileage is scaled by 1000 and then floored, with the sign
                                // applied before flooring. An adjust mileage of 1.0625 gives 1062
                                // for right but -1063 for left, so the two directions can differ
                                // by one unit.
                                meter.adjustMileage((int) Math.floor(AppSettings.getInstance().getAdjustMileage() * -1000.0));
                            }
                        }
                        break;
                    }
                    case RIGHT: {
                        QuanetroService rightService = costListener.activity.quanetroService;
                        if (rightService != null) {
                            OrderMeterBase meter = rightService.taxiRecorder;
                            if (meter != null) {
                                meter.adjustMileage((int) Math.floor(AppSettings.getInstance().getAdjustMileage() * 1000.0));
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return true;
    }

    /**
     * Has no methods; it only types the callback, which onFling casts to DrivingCostListener.
     */
    public interface SwipeCallback {
    }

    /**
     * NONE is the default when no fling rule matches.
     */
    public enum SwipeDirection {
        UP, DOWN, LEFT, RIGHT, NONE
    }
}
