/*
 * Connects OrderFinishActivity's view fields to the inflated layout and routes taps on six views
 * to the activity's handler methods through debouncing listeners. The constructor runs its lookups
 * in a fixed order, and each lookup is required, so any missing id throws during binding. unbind
 * reverses this work: it nulls the activity's fields, detaches every listener and drops the saved
 * tap views. A second call to unbind throws.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.drivingmeter.R;

/**
 * Binds the views of OrderFinishActivity. txt_info, txt_track, txt_edit_mileage and
 * txt_additional_cost are bound only for clicks and get no field.
 */
public class OrderFinishActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as released.
     */
    public OrderFinishActivity target;

    /**
     * The tapped views are kept apart from the activity's fields so that unbind can detach their
     * listeners even where no field exists.
     */
    public View wxClickView;
    public View alipayClickView;
    public View txtInfoView;
    public View txtTrackView;
    public View txtEditMileageView;
    public View txtAdditionalCostView;

    public OrderFinishActivity_ViewBinding(OrderFinishActivity target) {
        // Binds against the decor view, which holds the activity's whole content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public OrderFinishActivity_ViewBinding(final OrderFinishActivity target, View source) {
        this.target = target;

        target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
        target.txt_other_amount = Utils.findRequiredViewAsType(source, R.id.txt_other_amount, "field 'txt_other_amount'", TextView.class);
        target.go_home = Utils.findRequiredViewAsType(source, R.id.go_home, "field 'go_home'", LinearLayout.class);
        target.btn_gohome = Utils.findRequiredViewAsType(source, R.id.btn_gohome, "field 'btn_gohome'", Button.class);
        // The field img_qrcode maps to the view id qrcode, not to an id with the same name.
        target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'img_qrcode'", ImageView.class);
        target.qrcode_ll = Utils.findRequiredViewAsType(source, R.id.qrcode_ll, "field 'qrcode_ll'", LinearLayout.class);
        // btn_wx and btn_alipay are needed both as fields, for their visibility and selected
        // state, and as tap targets, so each is looked up once, cast, and saved.
        View view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btn_wx' and method 'selectWeixin'");
        target.btn_wx = Utils.castView(view, R.id.btn_wx, "field 'btn_wx'", QMUILinearLayout.class);
        wxClickView = view;
        // A tap that lands before the previous tap's posted reset is ignored, so one quick double
        // tap calls selectWeixin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectWeixin();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_alipay, "field 'btn_alipay' and method 'selectAlipay'");
        target.btn_alipay = Utils.castView(view, R.id.btn_alipay, "field 'btn_alipay'", QMUILinearLayout.class);
        alipayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.selectAlipay();
            }
        });

        // These four are found by id only to attach click handlers. A missing view throws here.
        view = Utils.findRequiredView(source, R.id.txt_info, "method 'toInfo'");
        txtInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_track, "method 'toTrack'");
        txtTrackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toTrack();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_edit_mileage, "method 'clickEditMileage'");
        txtEditMileageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickEditMileage();
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_additional_cost, "method 'toAdditionalCost'");
        txtAdditionalCostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toAdditionalCost();
            }
        });
    }

    @Override
    public void unbind() {
        OrderFinishActivity target = this.target;
        // Using target as the bound flag makes a repeated unbind fail loudly rather than act on
        // views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_amount = null;
        target.txt_other_amount = null;
        target.go_home = null;
        target.btn_gohome = null;
        target.img_qrcode = null;
        target.qrcode_ll = null;
        target.btn_wx = null;
        target.btn_alipay = null;

        // Removing the listeners stops the views from holding the anonymous listeners, each of
        // which captures the activity.
        wxClickView.setOnClickListener(null);
        wxClickView = null;
        alipayClickView.setOnClickListener(null);
        alipayClickView = null;
        txtInfoView.setOnClickListener(null);
        txtInfoView = null;
        txtTrackView.setOnClickListener(null);
        txtTrackView = null;
        txtEditMileageView.setOnClickListener(null);
        txtEditMileageView = null;
        txtAdditionalCostView.setOnClickListener(null);
        txtAdditionalCostView = null;
    }
}
