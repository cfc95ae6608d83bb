/*
 * Connects a DriveEDAIActivity to its layout. The constructor finds each required view under a
 * root, assigns it to the activity's fields, and attaches debounced click listeners that call the
 * activity for city switching, address picking, navigation, cancel, start, wait, end and dialing
 * the order's phone number. Each clickable view is also held in a field of this object, so unbind
 * can remove its listener. unbind nulls every activity field set here and every held view, and a
 * second call throws.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbelor.DrivingMeter.service.QuanetroService;
import com.pelbelor.drivingmeter.R;

import app.ui.dialog.CommonDialog;

public class DriveEDAIActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value here marks the binding as already released.
     */
    public DriveEDAIActivity target;

    /**
     * These eight holders share names with the activity's fields but belong to the binding; they
     * exist so that unbind can detach the listeners.
     */
    public View current_city;
    public View edit_input;
    public View btn_search;
    public View btn_cancel;
    public View btn_start;
    public View btn_wait;
    public View btn_end;
    public View rl_call;

    public DriveEDAIActivity_ViewBinding(DriveEDAIActivity target) {
        // Looks views up in the window's decor view, so the activity's content layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public DriveEDAIActivity_ViewBinding(final DriveEDAIActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing, and the quoted string names the field
        // in the error message.
        target.txt_gps_count = Utils.findRequiredViewAsType(source, R.id.txt_gps_count, "field 'txt_gps_count'", TextView.class);

        view = Utils.findRequiredView(source, R.id.txt_current_city, "field 'txt_current_city' and method 'onChangeCity'");
        target.txt_current_city = Utils.castView(view, R.id.txt_current_city, "field 'txt_current_city'", TextView.class);
        current_city = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onChangeCity is called before cityMode is read, so the text and color match the
                // mode after the toggle; true gives the current-city string in white.
                target.onChangeCity();
                String text = target.cityMode ? target.getString(R.string.route_plan_text_current_city)
                        : target.getString(R.string.route_plan_text_nationwide);
                target.txt_current_city.setText(text);
                int color = target.cityMode ? target.getResources().getColor(R.color.white)
                        : target.getResources().getColor(com.amap.api.navi.R.color.f_c_1_c);
                target.txt_current_city.setTextColor(color);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_input, "field 'edit_input' and method 'onEditInput'");
        target.edit_input = Utils.castView(view, R.id.edit_input, "field 'edit_input'", EditText.class);
        edit_input = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAddressPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'onSearch'");
        target.btn_search = view;
        btn_search = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The search button starts navigation; the onSearch name in the lookup string only
                // appears in error messages.
                target.startNavigation();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onCancel'");
        target.btn_cancel = view;
        btn_cancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                QuanetroService service = target.quanetroService;
                // The confirm dialog is built only when a service and recorder exist; otherwise
                // the tap is ignored. Its positive button forwards the dialog to
                // onCancelConfirmed, which cancels the order.
                if (service != null && service.taxiRecorder != null) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(target.context);
                    builder.title = target.getString(R.string.sys_msg_tips);
                    builder.message = target.getString(R.string.drive_cancel_tips);
                    builder.negativeText = target.getString(R.string.sys_msg_cancel);
                    builder.positiveText = target.getString(R.string.sys_msg_ok);
                    builder.positiveListener = dialog -> target.onCancelConfirmed(dialog);
                    builder.cancelable = false;
                    builder.build();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onStartDrive'");
        target.btn_start = view;
        btn_start = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.announceStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wait, "field 'btn_wait' and method 'onWait'");
        target.btn_wait = view;
        btn_wait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWait();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_end, "field 'btn_end' and method 'onEnd'");
        target.btn_end = view;
        btn_end = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The end button calls endDrive directly, with no confirm step.
                target.endDrive();
            }
        });
        // These display-only views get no listener and no holder field.
        target.view_drive_info = Utils.findRequiredViewAsType(source, R.id.view_drive_info, "field 'view_drive_info'", LinearLayout.class);
        target.txt_drive_time = Utils.findRequiredViewAsType(source, R.id.txt_drive_time, "field 'txt_drive_time'", TextView.class);
        target.txt_wait_time = Utils.findRequiredViewAsType(source, R.id.txt_wait_time, "field 'txt_wait_time'", TextView.class);
        target.txt_mileage = Utils.findRequiredViewAsType(source, R.id.txt_mileage, "field 'txt_mileage'", TextView.class);
        target.txt_cost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txt_cost'", TextView.class);
        target.txt_debug = Utils.findRequiredViewAsType(source, R.id.txt_debug, "field 'txt_debug'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rl_call, "field 'rl_call' and method 'onCall'");
        target.rl_call = view;
        rl_call = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each link from service to phone is null-checked and an empty phone is skipped,
                // so the tap does nothing until an order with a number is loaded. ACTION_DIAL
                // opens the dialer with the number filled in and does not place the call itself.
                if (target.quanetroService != null && target.quanetroService.taxiRecorder != null &&
                        target.quanetroService.taxiRecorder.order != null &&
                        target.quanetroService.taxiRecorder.order.getPhone() != null &&
                        !target.quanetroService.taxiRecorder.order.getPhone().isEmpty()) {
                    //调出拨号界面
                    target.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + target.quanetroService.taxiRecorder.order.getPhone())));
                }
            }
        });
    }

    @Override
    public void unbind() {
        DriveEDAIActivity target = this.target;
        // The check runs before anything is cleared, so a second call throws without touching the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound layout's views, including rl_call below.
        target.txt_gps_count = null;
        target.txt_current_city = null;
        target.edit_input = null;
        target.btn_search = null;
        target.btn_cancel = null;
        target.btn_start = null;
        target.btn_wait = null;
        target.btn_end = null;
        target.view_drive_info = null;
        target.txt_drive_time = null;
        target.txt_wait_time = null;
        target.txt_mileage = null;
        target.txt_cost = null;
        target.txt_debug = null;

        target.rl_call = null;

        // Removing each listener also releases the anonymous listener object, which captures the
        // activity.
        current_city.setOnClickListener(null);
        current_city = null;
        edit_input.setOnClickListener(null);
        edit_input = null;
        btn_search.setOnClickListener(null);
        btn_search = null;
        btn_cancel.setOnClickListener(null);
        btn_cancel = null;
        btn_start.setOnClickListener(null);
        btn_start = null;
        btn_wait.setOnClickListener(null);
        btn_wait = null;
        btn_end.setOnClickListener(null);
        btn_end = null;

        rl_call.setOnClickListener(null);
        rl_call = null;
    }
}
