/*
 * Drive screen built on DrivingActivity that mirrors the recorder of the running service onto its
 * views. initData hides the drive info and every button. Once the service has started, observers
 * and direct listeners on taxiRecorder switch the buttons by status, show GPS strength and write
 * time, mileage, cost and debug text. Mileage and cost are also copied into the slide popup's
 * views while it is bound, and onReset stops that. The order loads only after every observer is
 * registered, and an expired order is ended automatically one second later.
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

public class DriveDIDIActivity extends DrivingActivity {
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

    @BindView(R.id.btn_start)
    public View btn_start;
    @BindView(R.id.btn_end)
    public View btn_end;

    @BindView(R.id.btn_wait)
    public View btn_wait;

    @BindView(R.id.btn_cancel)
    public View btn_cancel;

    @BindView(R.id.view_drive_info)
    public LinearLayout view_drive_info;

    @BindView(R.id.txt_wait)
    public TextView txt_wait;

    @BindView(R.id.txt_gps_count)
    public TextView txt_gps_count;

    @BindView(R.id.btn_search)
    public View btn_search;

    @BindView(R.id.edit_input)
    public EditText edit_input;

    @BindView(R.id.rl_call)
    public View rl_call;

    /**
     * Views inside the slide popup; they are null unless the popup is bound, and the update
     * methods skip them then.
     */
    public TextView floatMileageView;
    public TextView floatCostView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drive_didi;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData() {
        super.initData();

        // Everything starts hidden, and the status observer decides what to show once the service
        // runs.
        this.view_drive_info.setVisibility(View.GONE);
        this.btn_wait.setVisibility(View.GONE);
        this.btn_end.setVisibility(View.GONE);
        this.btn_start.setVisibility(View.GONE);
        this.btn_cancel.setVisibility(View.GONE);
    }

    @Override
    public void onQuanetroStarted(){

        LocalOrder localOrder = quanetroService.taxiRecorder.order;
        // The call view appears only for an order with a non-empty phone, and this code never
        // hides it again.
        if(localOrder !=null && localOrder.getPhone()!=null && !quanetroService.taxiRecorder.order.getPhone().isEmpty()){
            this.rl_call.setVisibility(View.VISIBLE);
        }
        quanetroService.taxiRecorder.status.observe(this, (Integer status)->{
            // Status 0 shows start and cancel; 1 shows the drive info with a green start-waiting
            // button; 2 shows a red stop-waiting button. Any other value leaves the views as they
            // are.
            if (status == 0) {
                this.view_drive_info.setVisibility(View.GONE);
                this.btn_wait.setVisibility(View.GONE);
                this.btn_end.setVisibility(View.GONE);
                this.btn_start.setVisibility(View.VISIBLE);
                this.btn_cancel.setVisibility(View.VISIBLE);
            } else if (status == 1) {
                this.view_drive_info.setVisibility(View.VISIBLE);
                this.btn_wait.setVisibility(View.VISIBLE);
                this.btn_end.setVisibility(View.VISIBLE);
                this.btn_start.setVisibility(View.GONE);
                this.btn_cancel.setVisibility(View.GONE);
                txt_wait.setText("开始等候");
                btn_wait.setBackgroundResource(R.drawable.button_bg_green);
            } else if (status == 2) {
                this.view_drive_info.setVisibility(View.VISIBLE);
                this.btn_wait.setVisibility(View.VISIBLE);
                this.btn_end.setVisibility(View.VISIBLE);
                this.btn_start.setVisibility(View.GONE);
                this.btn_cancel.setVisibility(View.GONE);
                txt_wait.setText("停止等候");
                btn_wait.setBackgroundResource(R.drawable.button_bg_red);
            }
        });
        quanetroService.taxiRecorder.gpsStatus.observe(this, (Integer count)->{
            // 0 shows weak and 1 strong. -1 shows "0", and other counts keep the last text.
            if(count==0){
                txt_gps_count.setText("弱");
            }
            else if(count==1){
                txt_gps_count.setText("强");
            }
            else if(count==-1){
                txt_gps_count.setText("0");
            }
        });

        quanetroService.taxiRecorder.runTimeText.observe(this,(String str)->{
            // A null time shows as a zero clock instead of an empty label.
            if (str == null) {
                str = "00:00:00";
            }
            txt_drive_time.setText(str);
        });
        // Both the LiveData observer and this direct listener write the same label, so either path
        // keeps it current.
        quanetroService.taxiRecorder.setRunTimeListener(str -> {
            txt_drive_time.setText(str);
        });
        quanetroService.taxiRecorder.waitTimeText.observe(this,(String str)->{
            if (str == null) {
                str = "00:00:00";
            }
            txt_wait_time.setText(str);
        });
        quanetroService.taxiRecorder.setWaitTimeListener(str -> {
            txt_wait_time.setText(str);
        });
        quanetroService.taxiRecorder.mileageDisplayValue.observe(this, mileage ->{
            // The value is turned into a string and sent on to the popup view as well.
            txt_mileage.setText("" + mileage);
            updateMileageText("" + mileage);
        });
        quanetroService.taxiRecorder.setMileageDisplayListener(str -> {
            txt_mileage.setText(str);
            updateMileageText("" + str);
        });
        quanetroService.taxiRecorder.totalPriceValue.observe(this, cost ->{
            txt_cost.setText("" + cost);
            updateCostText("" + cost);
        });
        quanetroService.taxiRecorder.setPriceListener(str -> {
            txt_cost.setText(str);
            updateCostText("" + str);
        });

        quanetroService.taxiRecorder.displayText.observe(this, (String msg)-> {
            this.txt_debug.setText(msg);
        });

        // The order loads after every observer is registered, so the current values reach the views.
        quanetroService.taxiRecorder.loadOrder();

        // The dialog is skipped while finishing, but endDrive still runs one second later either
        // way.
        if (quanetroService.taxiRecorder.isOrderExpired()) {
            if (!isFinishing()) {
                AppUtils2.showAutoDismissDialog(this.context, "订单超时，系统将自动结束订单");
            }
            new Handler().postDelayed(this::endDrive, 1000);
        }
    }

    @Override
    public boolean shouldHandleTouch(MotionEvent event) {
        // Every touch event is reported as handled.
        return true;
    }

    @Override
    public void onEndAddressChanged(PositionModel position) {
        edit_input.setText(position.name);
    }

    @Override
    public void onLocationSelected(LocationEvent event) {
        edit_input.setText(event.tip.getName());
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.order_additional_cost_popup;
    }

    @Override
    public void bindSlideView(View popupView, SlideToActView view) {
        // Both popup views are seeded from the current labels, so they show values before the next
        // update arrives.
        this.floatMileageView = popupView.findViewById(R.id.txt_float_mileage);
        updateMileageText(txt_mileage.getText().toString());

        this.floatCostView = popupView.findViewById(R.id.txt_float_cost);
        updateCostText(txt_cost.getText().toString());
    }

    @Override
    public void onReset() {
        // Clearing both views stops the update methods from writing into a popup that is gone.
        this.floatCostView = null;
        this.floatMileageView = null;
    }

    public final void updateMileageText(String text) {
        if (this.floatMileageView != null) {
            // Example: "12.5" shows as "里程" on one line and "12.5公里" on the next.
            this.floatMileageView.setText("里程\n" + text + "公里");
        }
    }

    public final void updateCostText(String text) {
        if (this.floatCostView != null) {
            this.floatCostView.setText("费用\n" + text + "元");
        }
    }

    /**
     * OK on the cancel dialog cancels the order.
     */
    public void onDialogDismissed(Dialog dialog) {
        cancelOrder();
    }

    @Override
    public View getContentView() {
        // The content view comes from the parent's drive info builder.
        return createDriveInfoView();
    }
}
