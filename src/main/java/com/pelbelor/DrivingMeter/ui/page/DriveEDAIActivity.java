/*
 * Drive screen built on DrivingActivity. It supplies its layout ids, hides the trip controls at
 * start, and, once onQuanetroStarted runs, mirrors the service recorder's live values into its
 * views. The recorder status decides which buttons show, while GPS level, drive and wait times,
 * mileage and cost feed text labels. Mileage and cost are also copied to a floating window that
 * bindSlideView attaches and onReset releases. Each value reaches its label through a
 * lifecycle-bound observer and also through a direct listener set on the recorder, and an order
 * that is expired after loadOrder is ended automatically one second later.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.app.Dialog;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ncorti.slidetoact.SlideToActView;
import com.pelbelor.DrivingMeter.data.entity.LocalOrder;
import com.pelbelor.DrivingMeter.data.entity.PositionModel;
import com.pelbelor.DrivingMeter.data.entity.event.LocationEvent;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;

public class DriveEDAIActivity extends DrivingActivity {
    /**
     * Filled in by the matching view binding, which fails if an id is missing; these fields are
     * null before binding and after unbind.
     */
    @BindView(R.id.txt_gps_count)
    public TextView txt_gps_count;

    @BindView(R.id.txt_current_city)
    public TextView txt_current_city;
    @BindView(R.id.edit_input)
    public EditText edit_input;

    @BindView(R.id.btn_search)
    public View btn_search;
    @BindView(R.id.btn_cancel)
    public View btn_cancel;
    @BindView(R.id.btn_start)
    public View btn_start;
    @BindView(R.id.btn_wait)
    public View btn_wait;
    @BindView(R.id.btn_end)
    public View btn_end;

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

    @BindView(R.id.rl_call)
    public View rl_call;


    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_edai;
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.order_additional_cost_popup2;
    }

    /**
     * Text views inside the floating window; they are non-null only between bindSlideView and
     * onReset.
     */
    public TextView floatMileageView, floatCostView;

    @Override
    public void bindSlideView(View floatView, SlideToActView stav) {
        floatMileageView = (TextView) floatView.findViewById(R.id.txt_float_mileage);
        // Seeds the floating window with the values the main labels already show, so it is not
        // blank until the next recorder update.
        setMileageText(txt_mileage.getText().toString());
        floatCostView = (TextView) floatView.findViewById(R.id.txt_float_cost);
        setCostText(txt_cost.getText().toString());
    }

    /**
     * Positive-button callback from the cancel confirm dialog built in the view binding; it goes
     * straight to cancelOrder.
     */
    public void onCancelConfirmed(Dialog dialog) {
        cancelOrder();
    }


    @Override
    public void initViews() {
        super.initViews();
        //debug
        txt_debug.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        //默认全部隐藏
        view_drive_info.setVisibility(View.GONE);
        // The status observer registered in onQuanetroStarted later decides which of these
        // controls appear.
        btn_wait.setVisibility(View.GONE);
        btn_end.setVisibility(View.GONE);
        btn_start.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
    }

    //显示里程/费用数值到浮窗上
    public final void setCostText(String cost) {
        // Does nothing while no floating window is bound. onReset() returns to that state.
        TextView floatCostView = this.floatCostView;
        if (floatCostView != null) {
            // Wraps the value between a fixed leading label plus line break and a fixed unit
            // suffix, so a value of 35 appears on a second line after the label.
            floatCostView.setText("\u8d39\u7528\n" + cost + "\u5143");
        }
    }

    public final void setMileageText(String mileage) {
        TextView floatMileageView = this.floatMileageView;
        if (floatMileageView != null) {
            // Same layout as the cost text: label, line break, then the value followed by its
            // unit.
            floatMileageView.setText("\u91cc\u7a0b\n" + mileage + "\u516c\u91cc");
        }
    }

    @Override
    public View getContentView() {
        return createDriveInfoView();
    }

    @Override
    public void onReset() {
        // After this call, setCostText and setMileageText do nothing until bindSlideView runs
        // again.
        floatCostView = null;
        floatMileageView = null;
    }

    /**
     * Requires quanetroService and its taxiRecorder to be non-null. Observers follow this
     * activity's lifecycle, while the direct listeners are replaced on each call.
     */
    @Override
    public void onQuanetroStarted(){
        //电话号码处理
        LocalOrder order = quanetroService.taxiRecorder.order;
        // The call row is only ever made visible here, and only for an order with a non-empty
        // phone; nothing in this method hides it.
        if (order != null && order.getPhone() != null && !quanetroService.taxiRecorder.order.getPhone().isEmpty()) {
            rl_call.setVisibility(View.VISIBLE);
        }

        // Status 0 shows start and cancel. Statuses 1 and 2 both show trip info, wait and end, and
        // differ only in the wait button's label and its background, green for 1 and red for 2.
        // Any other value leaves the views as they were.
        quanetroService.taxiRecorder.status.observe(this, integer -> {
            if (integer == 0) {
                //停止状态
                view_drive_info.setVisibility(View.GONE);
                btn_wait.setVisibility(View.GONE);
                btn_end.setVisibility(View.GONE);
                btn_start.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
            } else if (integer == 1) {
                //运营中
                view_drive_info.setVisibility(View.VISIBLE);
                btn_wait.setVisibility(View.VISIBLE);
                btn_end.setVisibility(View.VISIBLE);
                btn_start.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                //默认等待按钮为等待状态
                ((TextView) btn_wait).setText("\u5f00\u59cb\u7b49\u5019");
                btn_wait.setBackgroundResource(R.drawable.button_bg_green);
            } else if (integer == 2) {
                //等待中
                view_drive_info.setVisibility(View.VISIBLE);
                btn_wait.setVisibility(View.VISIBLE);
                btn_end.setVisibility(View.VISIBLE);
                btn_start.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.GONE);
                //等待状态
                ((TextView) btn_wait).setText("\u505c\u6b62\u7b49\u5019");
                btn_wait.setBackgroundResource(R.drawable.button_bg_red);
            }
        });

        // A value of -1 shows 0, while 0 and 1 each show one of two fixed strength labels; other
        // values leave the text unchanged.
        quanetroService.taxiRecorder.gpsStatus.observe(this, integer -> {
            if (integer == 0) {
                txt_gps_count.setText("\u5f31");
            } else if (integer == 1) {
                txt_gps_count.setText("\u5f3a");
            } else if (integer == -1) {
                txt_gps_count.setText("0");
            }
        });

        quanetroService.taxiRecorder.runTimeText.observe(this, s -> {
            // A null value from the LiveData is shown as 00:00:00 instead of reaching the
            // concatenation.
            if (s == null) {
                s = "00:00:00";
            }
            txt_drive_time.setText("\u5f00\u8f66\u65f6\u957f  " + s);
        });

        // Writes the same label as the observer above, but passes the string through without the
        // null default.
        quanetroService.taxiRecorder.setRunTimeListener(s -> txt_drive_time.setText("\u5f00\u8f66\u65f6\u957f  " + s));

        quanetroService.taxiRecorder.waitTimeText.observe(this, s -> {
            if (s == null) {
                s = "00:00:00";
            }
            txt_wait_time.setText("\u7b49\u5f85\u65f6\u957f  " + s);
        });

        quanetroService.taxiRecorder.setWaitTimeListener(s -> txt_wait_time.setText("\u7b49\u5f85\u65f6\u957f  " + s));

        quanetroService.taxiRecorder.mileageDisplayValue.observe(this, integer -> {
            // The number is turned into text by concatenation and sent both to the main label and
            // to the floating window, which ignores it while unbound.
            txt_mileage.setText("" + integer);
            setMileageText("" + integer);
        });

        quanetroService.taxiRecorder.setMileageDisplayListener(s -> {
            txt_mileage.setText(s);
            setMileageText(s);
        });

        quanetroService.taxiRecorder.totalPriceValue.observe(this, integer -> {
            txt_cost.setText("" + integer);
            setCostText("" + integer);
        });

        quanetroService.taxiRecorder.setPriceListener(s -> {
            txt_cost.setText(s);
            setCostText(s);
        });

        quanetroService.taxiRecorder.displayText.observe(this, s -> txt_debug.setText(s));

        // Called only after every observer and listener above has been attached, and before the
        // expiry check.
        quanetroService.taxiRecorder.loadOrder();

        //已经是过期订单，自动结束
        if (quanetroService.taxiRecorder.isOrderExpired()) {
            // No dialog is shown while the activity is finishing, but endDrive is still scheduled
            // one second later either way.
            if (!isFinishing()) {
                AppUtils2.showAutoDismissDialog(context, "\u8ba2\u5355\u8d85\u65f6\uff0c\u7cfb\u7edf\u5c06\u81ea\u52a8\u7ed3\u675f\u8ba2\u5355");
            }

            // new Handler() posts to the calling thread's looper; endDrive runs after 1000 ms
            // whether or not the notice was shown.
            new Handler().postDelayed(this::endDrive, 1000L);
        }
    }

    //始终消费触摸事件
    @Override
    public boolean shouldHandleTouch(MotionEvent event) {
        // Returns true for every event without inspecting it.
        return true;
    }

    @Override
    public void onLocationSelected(LocationEvent event) {
        //补发终点选中的位置名称
        edit_input.setText(event.tip.getName());
    }

    @Override
    public void onEndAddressChanged(PositionModel event) {
        //补发终点选中的位置名称
        edit_input.setText(event.name);
    }
}
