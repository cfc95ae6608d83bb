/*
 * Runs the ride-meter screen in a layout chosen by the stored order style, with a slide-to-end
 * control and a floating window that mirrors the mileage and cost. initData() hides every control;
 * once the service starts, onQuanetroStarted() observes the recorder's status to switch between
 * the ready, driving and waiting control sets, and it feeds time, mileage and price into the main
 * views and, through updateMileageText and updateCostText, into the floating ones. bindSlideView()
 * and onReset() attach and detach the floating views. shouldHandleTouch() decides once at
 * ACTION_DOWN whether a gesture starts near a visible slider and keeps that decision until the
 * gesture ends.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ncorti.slidetoact.SlideToActView;
import com.pelbelor.DrivingMeter.data.entity.CreateOrderConfig;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.util.ChargeModeStore;

public class DriveDIDIV2Activity extends DrivingActivity {

    @BindView(R.id.txt_gps_count)
    public TextView txt_gps_count;
    @BindView(R.id.edit_input)
    public EditText edit_input;
    @BindView(R.id.btn_cancel)
    public View btn_cancel;
    @BindView(R.id.btn_search)
    public View btn_search;
    @BindView(R.id.btn_start)
    public View btn_start;
    @BindView(R.id.btn_wait)
    public View btn_wait;
    @BindView(R.id.sta_end)
    public SlideToActView sta_end;
    @BindView(R.id.view_drive_info)
    public LinearLayout view_drive_info;
    @BindView(R.id.txt_drive_time)
    public TextView txt_drive_time;
    @BindView(R.id.txt_wait_time)
    public TextView txt_wait_time;
    @BindView(R.id.txt_mileage)
    public TextView txt_mileage;
    @BindView(R.id.txt_cost)
    public TextView txt_cost;
    @BindView(R.id.txt_debug)
    public TextView txt_debug;
    @BindView(R.id.txt_current_city)
    public TextView txt_current_city;
    @BindView(R.id.txt_wait)
    public TextView txt_wait;
    /**
     * Looked up by id in initViews() rather than bound, so it stays null in layouts that lack
     * rl_call.
     */
    public View rlCallView;


    /**
     * The three float fields are set by bindSlideView() and nulled by onReset(); the update
     * methods check for null.
     */
    public TextView floatMileageText;
    public TextView floatCostText;
    public SlideToActView floatSlider;
    /**
     * Holds the ACTION_DOWN decision so the MOVE, UP and CANCEL events of the same gesture answer
     * the same way.
     */
    public boolean touchInSlideZone = false;

    // ==================== 浮动窗口拦截逻辑 ====================

    @Override
    public boolean shouldHandleTouch(MotionEvent ev) {
        // Returns false for every event of a gesture whose DOWN lands no more than 32 dp above the
        // top of the highest visible slider, or anywhere below it, and true for all other
        // gestures.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Stays MAX_VALUE when neither slider is visible, because getScreenTop() returns
                // MAX_VALUE for a null or hidden view.
                int minTop = Integer.MAX_VALUE;

                if (sta_end != null) {
                    minTop = Math.min(minTop, getScreenTop(sta_end));
                }
                if (floatSlider != null) {
                    minTop = Math.min(minTop, getScreenTop(floatSlider));
                }

                touchInSlideZone = false;
                if (minTop != Integer.MAX_VALUE) {
                    // Converts 32 dp to pixels with rounding. At density 2.75 this is (int)(88 +
                    // 0.5) = 88, so with a slider top at y = 1800 a DOWN at rawY 1712 or lower on
                    // screen counts.
                    int marginPx = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);
                    touchInSlideZone = ev.getRawY() >= (minTop - marginPx);
                }

                if (touchInSlideZone) {
                    return false;
                }

                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                if (touchInSlideZone) {
                    return false;
                }

                return true;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touchInSlideZone) {
                    // Cleared when the gesture ends, so the next gesture starts outside the zone.
                    touchInSlideZone = false;
                    return false;
                }

                return true;
            }
        }

        // Any other action, such as a second pointer going down, is handled.
        return true;
    }

    /**
     * Returns the y of the view's top edge in screen coordinates, the same space as
     * MotionEvent.getRawY().
     */
    public final int getScreenTop(View view) {
        if (view == null || !view.isShown()) return Integer.MAX_VALUE;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }


    public void onCancelConfirmed(Dialog dialog) {
        cancelOrder();
    }

    @Override
    public int getLayoutId() {
        CreateOrderConfig orderConfig = ChargeModeStore.getCreateOrderConfig();
        // "portrait_3" selects the v3 layout, "portrait_4" selects v4, and any other style falls
        // back to v2.
        if (orderConfig.getStyle().equals("portrait_3")) {
            return R.layout.activity_drive_didi_v3;
        } else if (orderConfig.getStyle().equals("portrait_4")) {
            return R.layout.activity_drive_didi_v4;
        } else {
            return R.layout.activity_drive_didi_v2;
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rlCallView = findViewById(R.id.rl_call);
        if (rlCallView != null) {
            // Dials only when the service, the recorder, the order and a non-empty phone are all
            // present.
            rlCallView.setOnClickListener(v -> {
                if (quanetroService != null && quanetroService.taxiRecorder != null
                        && quanetroService.taxiRecorder.order != null
                        && quanetroService.taxiRecorder.order.getPhone() != null
                        && !quanetroService.taxiRecorder.order.getPhone().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + quanetroService.taxiRecorder.order.getPhone()));
                    startActivity(intent);
                }
            });
        }
        if (sta_end != null) {
            // The slider is reset after endDrive() so it can be slid again if the screen stays open.
            sta_end.setOnSlideCompleteListener(view -> {
                // 执行结束订单操作
                endDrive();
                // 重置滑块
                view.resetSlider();
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Every control starts hidden. The status observer in onQuanetroStarted() shows the set
        // that matches the recorder state.
        view_drive_info.setVisibility(View.GONE);
        btn_wait.setVisibility(View.GONE);
        if (sta_end != null) {
            sta_end.setVisibility(View.GONE);
        }
        btn_start.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
    }

    public final void updateCostText(String value) {
        if (floatCostText != null) {
            // A value of "23.5" is shown as "费用\n23.5元". Once onReset() has run, this does
            // nothing.
            floatCostText.setText("费用\n" + value + "元");
        }
    }

    public final void updateMileageText(String value) {
        if (floatMileageText != null) {
            // Like the cost text, "12.3" is shown as "里程\n12.3公里".
            floatMileageText.setText("里程\n" + value + "公里");
        }
    }

    @Override
    public View getContentView() {

        return createDriveInfoView();
    }

    @Override
    public void onSettled() {
        // Puts the end slider back at its start position.
        if (sta_end != null) {
            sta_end.resetSlider();
        }
    }

    @Override
    public void onReset() {
        // After this, updateCostText and updateMileageText do nothing until bindSlideView runs
        // again.
        floatSlider = null;
        floatCostText = null;
        floatMileageText = null;
    }

    @Override
    public void onQuanetroStarted() {
        if (txt_drive_time != null) {
            txt_drive_time.setTypeface(Typeface.MONOSPACE);
        }
        // Expects quanetroService and taxiRecorder to be non-null here. The call button is shown
        // only for an order with a non-empty phone, and is never hidden again in this method.
        if (quanetroService.taxiRecorder.order != null && quanetroService.taxiRecorder.order.getPhone() != null && !quanetroService.taxiRecorder.order.getPhone().isEmpty()) {
            if (rlCallView != null) {
                rlCallView.setVisibility(View.VISIBLE);
            }
        }
        // Status 0 shows start and cancel and hides the info panel, the wait button and the end
        // slider. Status 1 and 2 do the reverse, and the wait label differs between them. Any
        // other value leaves the views unchanged.
        quanetroService.taxiRecorder.status.observe(this, status -> {
            if (status == 0) {
                view_drive_info.setVisibility(View.GONE);
                btn_wait.setVisibility(View.GONE);
                if (sta_end != null) {
                    sta_end.setVisibility(View.GONE);
                }
                btn_start.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
            } else if (status == 1) {
                view_drive_info.setVisibility(View.VISIBLE);
                btn_wait.setVisibility(View.VISIBLE);
                if (sta_end != null) {
                    sta_end.setVisibility(View.VISIBLE);
                }
                btn_start.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                txt_wait.setText("开始等候");
                // The style is read again on each status 1 so the wait button matches the v3, v4
                // or default layout. Status 2 uses one colour and background for all styles.
                CreateOrderConfig orderConfig = ChargeModeStore.getCreateOrderConfig();
                if (orderConfig.getStyle().equals("portrait_3")) {
                    txt_wait.setTextColor(getResources().getColor(R.color.didi_btn_wait_start_text_v3));
                    btn_wait.setBackgroundResource(R.drawable.didi_view_start_wait_bg_v3);
                } else if (orderConfig.getStyle().equals("portrait_4")) {
                    txt_wait.setTextColor(getResources().getColor(R.color.didi_btn_wait_start_text_v4));
                    btn_wait.setBackgroundResource(R.drawable.didi_view_start_wait_bg_v4);
                } else {
                    txt_wait.setTextColor(getResources().getColor(R.color.didi_btn_wait_start_text));
                    btn_wait.setBackgroundResource(R.drawable.didi_view_start_wait_bg);
                }

            } else if (status == 2) {
                view_drive_info.setVisibility(View.VISIBLE);
                btn_wait.setVisibility(View.VISIBLE);
                if (sta_end != null) {
                    sta_end.setVisibility(View.VISIBLE);
                }
                btn_start.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                txt_wait.setText("停止等候");
                txt_wait.setTextColor(getResources().getColor(R.color.didi_btn_wait_end_text));
                btn_wait.setBackgroundResource(R.drawable.didi_view_end_wait_bg);
            }
        });
        // 0 and 1 give the two signal labels and -1 shows "0". Other values keep the previous
        // text.
        quanetroService.taxiRecorder.gpsStatus.observe(this, status -> {
            if (status == 0) {
                txt_gps_count.setText("弱");
            } else if (status == 1) {
                txt_gps_count.setText("强");
            } else if (status == -1) {
                txt_gps_count.setText("0");
            }
        });
        quanetroService.taxiRecorder.runTimeText.observe(this, value -> {
            // A null value, for example before the recorder has produced one, shows as "00:00:00".
            if (value == null) {
                value = "00:00:00";
            }
            txt_drive_time.setText(value);
        });
        // The timer text has two sources, the LiveData and a direct listener, and both write the
        // same view.
        quanetroService.taxiRecorder.setRunTimeListener(value -> txt_drive_time.setText(value));
        quanetroService.taxiRecorder.waitTimeText.observe(this, value -> {
            if (value == null) {
                value = "00:00:00";
            }
            txt_wait_time.setText(value);
        });
        quanetroService.taxiRecorder.setWaitTimeListener(value -> txt_wait_time.setText(value));
        quanetroService.taxiRecorder.mileageDisplayValue.observe(this, value -> {
            // The "" + value concatenation turns the value into text, and a null becomes "null".
            txt_mileage.setText("" + value);
            updateMileageText("" + value);
        });
        quanetroService.taxiRecorder.setMileageDisplayListener(value -> {
            txt_mileage.setText(value);
            updateMileageText(value);

        });
        quanetroService.taxiRecorder.totalPriceValue.observe(this, value -> {
            txt_cost.setText("" + value);
            updateCostText("" + value);
        });
        quanetroService.taxiRecorder.setPriceListener(value -> {
            txt_cost.setText(value);
            updateCostText(value);
        });
        quanetroService.taxiRecorder.displayText.observe(this, value -> txt_debug.setText(value));
        // The order is loaded after all observers and listeners are in place, so the values it
        // produces reach the views.
        quanetroService.taxiRecorder.loadOrder();
        // Expiry is checked after loadOrder(). The dialog is skipped while the activity is
        // finishing, but endDrive() still runs 1000 ms later.
        if (quanetroService.taxiRecorder.isOrderExpired()) {
            if (!isFinishing()) {
                AppUtils2.showAutoDismissDialog(context, "订单超时，系统将自动结束订单");
            }
            // new Handler() binds to the current thread's looper, so endDrive() runs on that thread.
            new Handler().postDelayed(() -> {
                endDrive();
            }, 1000);
        }
    }

    @Override
    public void bindSlideView(View view, SlideToActView slideToAct) {


        // The floating texts are filled at once from the main views' current text, so they show
        // values before the recorder's next update.
        floatSlider = slideToAct;
        floatMileageText = view.findViewById(R.id.txt_float_mileage);
        updateMileageText(txt_mileage.getText().toString());
        floatCostText = view.findViewById(R.id.txt_float_cost);
        updateCostText(txt_cost.getText().toString());

    }

    /**
     * 位置更新事件回调
     *
     * @param locationEvent 位置刷新事件
     */
    @Override
    public void onLocationSelected(LocationEvent locationEvent) {
        // 设置预估终点位置
        edit_input.setText(locationEvent.tip.getName());
    }

    /**
     * 选择位置回调
     *
     * @param position 位置模型类
     */
    @Override
    public void onEndAddressChanged(PositionModel position) {
        // Puts the chosen end position's name into the destination field.
        edit_input.setText(position.name);
    }

    @Override
    public int getPopupLayoutId() {

        // Layout used by the popup for the order's additional costs.
        return R.layout.order_additional_cost_popup;
    }

}
