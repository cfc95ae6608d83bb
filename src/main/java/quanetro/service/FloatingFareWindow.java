/*
 * Shows a small draggable overlay with the current order's fare, mileage and elapsed time, and
 * opens a fare page when the overlay is tapped. setMeter attaches listeners that push new values
 * into the text views. setVisible(false) builds and adds the window, and setVisible(true),
 * removeWindow or release take it down again. The view fields are non-null only while the window
 * is attached, so every update method checks them first and does nothing while the window is
 * hidden. Text is shrunk one pixel at a time until it fits an 82 dp column, and the last dragged
 * position survives hide and show cycles.
 */
package quanetro.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.meter.order.OrderMeterBase;
import app.toast.AppLog;
import app.util.AppUtils2;

import com.pelbelor.DrivingMeter.data.entity.LocalOrder;
import com.pelbelor.drivingmeter.R;

import java.util.Locale;

public class FloatingFareWindow {
    private static final int DEFAULT_TIME_TEXT_SP = 15;
    private static final int DEFAULT_AMOUNT_TEXT_SP = 22;
    private static final int DEFAULT_AMOUNT_UNIT_TEXT_SP = 14;
    private static final int DEFAULT_MILEAGE_TEXT_SP = 24;
    private static final int DEFAULT_MILEAGE_UNIT_TEXT_SP = 13;
    private static final int MIN_TIME_TEXT_SP = 11;
    private static final int MIN_AMOUNT_TEXT_SP = 12;
    private static final int MIN_AMOUNT_UNIT_TEXT_SP = 10;
    private static final int MIN_MILEAGE_TEXT_SP = 13;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    public TextView amountView;
    public TextView amountUnitView;
    public TextView mileageView;
    public TextView timeView;
    public TextView mileageUnitView;
    public OrderMeterBase meter;
    /**
     * True means the overlay is hidden, so the window stays off until setVisible(false) is called.
     */
    public boolean visible = true;
    /**
     * A value of -1 in either coordinate means no position is saved yet, so the first show uses
     * the default right-edge spot.
     */
    public int savedX = -1;
    public int savedY = -1;
    public float touchStartRawX;
    public float touchStartRawY;
    public int dragStartX;
    public int dragStartY;
    /**
     * Set once a move passes 6 dp, and stays set until the next ACTION_DOWN. ACTION_UP uses it to
     * tell a tap from a drag.
     */
    public boolean dragged;

    public FloatingFareWindow(Context context) {
        this.context = context.getApplicationContext();
    }

    // 悬浮窗只在 visible 为 false 时显示
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            removeWindow();
            return;
        }
        // The window is already attached, and adding the same view again would fail.
        if (floatView != null) {
            return;
        }
        
        // 仅当存在订单且状态不是3时显示悬浮窗
        boolean shouldShowWindow = false;
        if (meter != null && meter.order != null) {
            Integer status = meter.status.getValue();
            // A null status still shows the window; only status 3 keeps it hidden.
            shouldShowWindow = status == null || status != 3;
        }
        
        if (!shouldShowWindow) {
            return;
        }
        // From API 23 the overlay permission must be granted before addView can succeed, so
        // without it this returns quietly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            floatView = LayoutInflater.from(context).inflate(R.layout.view_quanetro_float_window, null);
            amountView = floatView.findViewById(R.id.txt_float_amount);
            amountUnitView = floatView.findViewById(R.id.txt_float_amount_unit);
            mileageView = floatView.findViewById(R.id.txt_float_mileage);
            timeView = floatView.findViewById(R.id.txt_float_time);
            mileageUnitView = floatView.findViewById(R.id.txt_float_mileage_unit);
            // Both arguments are the same default, so each size becomes the smaller of the sp size
            // and the same number in dp. This caps user font scaling: 22 sp with scaledDensity 3
            // and density 2 gives min(66, 44) = 44 px.
            setAdaptiveTextSize(mileageView, DEFAULT_MILEAGE_TEXT_SP, DEFAULT_MILEAGE_TEXT_SP);
            setAdaptiveTextSize(mileageUnitView, DEFAULT_MILEAGE_UNIT_TEXT_SP, DEFAULT_MILEAGE_UNIT_TEXT_SP);
            setAdaptiveTextSize(amountUnitView, DEFAULT_AMOUNT_UNIT_TEXT_SP, DEFAULT_AMOUNT_UNIT_TEXT_SP);
            setAdaptiveTextSize(amountView, DEFAULT_AMOUNT_TEXT_SP, DEFAULT_AMOUNT_TEXT_SP);
            setAdaptiveTextSize(timeView, DEFAULT_TIME_TEXT_SP, DEFAULT_TIME_TEXT_SP);
            timeView.setTypeface(Typeface.MONOSPACE);
            // The views are seeded with the meter's current values so the window is not blank
            // until the next listener callback. A null total shows as 0.00.
            Double totalPrice = meter.totalPriceValue.getValue();
            setAmountText(totalPrice == null ? "0" : String.valueOf(totalPrice));
            Double mileageKm = meter.mileageDisplayValue.getValue();
            String mileageText = mileageKm == null ? "0" : String.valueOf(mileageKm);
            if (mileageView != null) {
                mileageView.setText(mileageText.length() == 0 ? "0.0" : mileageText);
                fitTextSize(mileageView, DEFAULT_MILEAGE_TEXT_SP, MIN_MILEAGE_TEXT_SP, getMaxTextWidth());
            }
            setTimeText(meter.runTimeText.getValue());
            // The window is 96 x 152 dp, and onTouch clamps using the same numbers, so both places
            // must change together.
            int width = dpToPx(96);
            int height = dpToPx(152);
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            layoutParams = new WindowManager.LayoutParams(
                    width,
                    height,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            // On first show the window sits at the right edge with a 12 dp margin, centred
            // vertically. A 1080 x 2340 px screen at density 3 gives a 288 x 456 px window at x =
            // 1080 - 288 - 36 = 756 and y = (2340 - 456) / 2 = 942.
            if (savedX < 0 || savedY < 0) {
                savedX = screenWidth() - width - dpToPx(12);
                savedY = (screenHeight() - height) / 2;
            }
            // Clamping keeps a saved position on screen if the display size has changed since it
            // was saved, and the clamped value is stored back.
            layoutParams.x = clamp(savedX, 0, screenWidth() - width);
            layoutParams.y = clamp(savedY, 0, screenHeight() - height);
            savedX = layoutParams.x;
            savedY = layoutParams.y;
            floatView.setOnTouchListener(this::onTouch);
            windowManager.addView(floatView, layoutParams);
        } catch (Exception e) {
            AppLog.log("显示计费悬浮窗失败: " + e.getMessage());
            floatView = null;
            amountView = null;
            amountUnitView = null;
            mileageView = null;
            timeView = null;
            mileageUnitView = null;
            layoutParams = null;
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 12 dp at density 2.625 gives
     * 31.5 + 0.5, which is 32 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int screenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public final int screenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * ACTION_DOWN must return true for the view to receive the rest of the gesture. With no window
     * attached, the touch is not consumed.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        if (layoutParams == null || windowManager == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartRawX = event.getRawX();
                touchStartRawY = event.getRawY();
                dragStartX = layoutParams.x;
                dragStartY = layoutParams.y;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The new position is the start origin plus the finger's total movement. For
                // example, a start x of 756 with the finger moving from raw 900 to 860 gives 756 -
                // 40 = 716.
                int moveX = dragStartX + Math.round(event.getRawX() - touchStartRawX);
                int moveY = dragStartY + Math.round(event.getRawY() - touchStartRawY);
                // Movement under 6 dp is ignored so a tap is not taken for a drag. Once past that,
                // the window follows the finger for the rest of the gesture.
                if (Math.abs(moveX - dragStartX) > dpToPx(6) || Math.abs(moveY - dragStartY) > dpToPx(6)) {
                    dragged = true;
                }
                if (dragged) {
                    layoutParams.x = clamp(moveX, 0, screenWidth() - dpToPx(96));
                    layoutParams.y = clamp(moveY, 0, screenHeight() - dpToPx(152));
                    savedX = layoutParams.x;
                    savedY = layoutParams.y;
                    try {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    } catch (Exception e) {
                        AppLog.log("移动计费悬浮窗失败: " + e.getMessage());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap without a drag opens a page. The page number is picked from the
                // order's style, and a null or unknown style falls back to 16.
                if (!dragged && meter != null && meter.order != null) {
                    LocalOrder order = meter.order;
                    String style = order.getStyle();
                    // 按订单样式选择要打开的计费页
                    int page;
                    if ("portrait".equals(style)) {
                        page = 17;
                    } else if ("portrait_v2".equals(style) || "portrait_3".equals(style)
                            || "portrait_4".equals(style)) {
                        page = 171;
                    } else {
                        page = 16;
                    }
                    Intent intent = AppUtils2.getIntentForPage(context, page);
                    if (intent != null) {
                        // NEW_TASK is needed because the activity is started from the application
                        // context. SINGLE_TOP and REORDER_TO_FRONT bring an existing page forward
                        // instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            AppLog.log("打开计费页失败: " + e.getMessage());
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * If max is below min, as when the screen is smaller than the window, max is raised to min.
     * For example, clamp(50, 0, -20) returns 0.
     */
    public final int clamp(int value, int min, int max) {
        if (max < min) {
            max = min;
        }
        return Math.max(min, Math.min(value, max));
    }

    /**
     * The text is parsed as a double and shown with two decimals, so "7.5" becomes 7.50. Null or
     * unparsable text shows 0.00.
     */
    public final void setAmountText(String text) {
        try {
            if (amountUnitView != null) {
                amountUnitView.setText("¥");
            }
            if (amountView != null) {
                amountView.setText(String.format(Locale.CHINA, "%.2f", Double.parseDouble(text)));
                fitAmountText();
            }
        } catch (Exception e) {
            if (amountUnitView != null) {
                amountUnitView.setText("¥");
            }
            if (amountView != null) {
                amountView.setText("0.00");
                fitAmountText();
            }
        }
    }

    /**
     * The amount gets the 82 dp column minus the unit's width and a 1 dp gap. If it still
     * overflows at its minimum size, the unit symbol is shrunk into whatever width is left.
     */
    public final void fitAmountText() {
        if (amountView == null || amountUnitView == null) {
            return;
        }
        float textWidth = getMaxTextWidth();
        float unitWidth = amountUnitView.getPaint().measureText(amountUnitView.getText().toString());
        fitTextSize(amountView, DEFAULT_AMOUNT_TEXT_SP, MIN_AMOUNT_TEXT_SP, Math.max(0f, textWidth - unitWidth - dpToPx(1)));
        
        // 确保金额和单位能完整显示在一行
        float amountWidth = amountView.getPaint().measureText(amountView.getText().toString());
        if (amountWidth + unitWidth + dpToPx(1) > textWidth) {
            // 如果需要，进一步减小单位的字体大小
            fitTextSize(amountUnitView, DEFAULT_AMOUNT_UNIT_TEXT_SP, MIN_AMOUNT_UNIT_TEXT_SP, Math.max(0f, textWidth - amountView.getPaint().measureText(amountView.getText().toString()) - dpToPx(1)));
        }
    }

    /**
     * A zero hours field is dropped, so "00:12:34" becomes "12:34". Text without three parts, a
     * non-zero hours field or a non-numeric hours field is shown unchanged, and null or empty text
     * shows 00:00.
     */
    public final void setTimeText(String text) {
        if (timeView == null) {
            return;
        }
        String display = text == null || text.length() == 0 ? "00:00" : text;
        String[] parts = display.split(":");
        if (parts.length == 3) {
            try {
                if (Integer.parseInt(parts[0]) == 0) {
                    display = parts[1] + ":" + parts[2];
                }
            } catch (NumberFormatException ignored) {
            }
        }
        timeView.setText(display);
        fitTextSize(timeView, DEFAULT_TIME_TEXT_SP, MIN_TIME_TEXT_SP, getMaxTextWidth());
    }

    /**
     * Sets the size in pixels to the smaller of maxSp times scaledDensity and minDp converted
     * through dpToPx.
     */
    public final void setAdaptiveTextSize(TextView target, int maxSp, int minDp) {
        if (target == null) {
            return;
        }
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(maxSp * context.getResources().getDisplayMetrics().scaledDensity, dpToPx(minDp)));
    }

    /**
     * Starts at the capped maximum and steps down 1 px while the text is wider than maxWidth and
     * the size is still above the minimum. The final max() stops a fractional last step from going
     * below the minimum. For example, 24 sp at density and scaledDensity 3 starts at 72 px and
     * never drops below 39 px (13 sp).
     */
    public final void fitTextSize(TextView target, int maxSp, int minSp, float maxWidth) {
        if (target == null) {
            return;
        }
        float maxPx = scaledTextSize(maxSp);
        float minPx = scaledTextSize(minSp);
        float current = maxPx;
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, current);
        while (current > minPx && target.getPaint().measureText(target.getText().toString()) > maxWidth) {
            current -= 1;
            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, current);
        }
        target.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minPx, current));
    }

    /**
     * Caps an sp size at the same number of dp, so large system font scales cannot push text past
     * its dp size.
     */
    public final float scaledTextSize(int sp) {
        return Math.min(sp * context.getResources().getDisplayMetrics().scaledDensity, dpToPx(sp));
    }

    public final float getMaxTextWidth() {
        return dpToPx(82);
    }

    /**
     * removeViewImmediate detaches the view synchronously. The finally block clears the references
     * even if removal throws, so the next show starts fresh.
     */
    public final void removeWindow() {
        if (floatView == null) {
            return;
        }
        try {
            if (windowManager != null) {
                windowManager.removeViewImmediate(floatView);
            }
        } catch (Exception e) {
            AppLog.log("移除计费悬浮窗失败: " + e.getMessage());
        } finally {
            floatView = null;
            amountView = null;
            amountUnitView = null;
            mileageView = null;
            timeView = null;
            mileageUnitView = null;
            layoutParams = null;
        }
    }

    // 跟随运行中的计费器：金额、里程、时长变化时更新悬浮窗
    public void setMeter(OrderMeterBase meter) {
        // The meter must be non-null, because its listeners are set right away. Callbacks that
        // arrive while the window is hidden find null views and do nothing.
        this.meter = meter;
        meter.setTotalPriceListener(this::setAmountText);
        meter.setMileageListener(value -> {
            if (mileageView != null) {
                mileageView.setText(value);
                fitTextSize(mileageView, DEFAULT_MILEAGE_TEXT_SP, MIN_MILEAGE_TEXT_SP, getMaxTextWidth());
            }
        });
        meter.setRunTickListener(this::setTimeText);
    }

    public void release() {
        // The listeners are detached before the window is removed, so the meter stops calling into
        // this object.
        if (meter != null) {
            meter.setTotalPriceListener(null);
            meter.setMileageListener(null);
            meter.setRunTickListener(null);
        }
        meter = null;
        removeWindow();
    }
}
