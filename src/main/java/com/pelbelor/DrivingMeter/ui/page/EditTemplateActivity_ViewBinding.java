/*
 * Fills the activity's view fields by looking each one up by id under a given root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Every field that the activity declares with BindView is covered here.
 */
package com.pelbelor.DrivingMeter.ui.page;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbelor.drivingmeter.R;

public class EditTemplateActivity_ViewBinding implements Unbinder {
    public EditTemplateActivity target;

    public EditTemplateActivity_ViewBinding(EditTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup requires the view to exist with the stated type; the quoted field name is passed
     * in for the failure message.
     */
    public EditTemplateActivity_ViewBinding(EditTemplateActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.template_name = Utils.findRequiredViewAsType(source, R.id.template_name, "field 'template_name'", EditText.class);
        target.over_miles_price = Utils.findRequiredViewAsType(source, R.id.over_miles_price, "field 'over_miles_price'", TextView.class);
        target.free_wait_time = Utils.findRequiredViewAsType(source, R.id.free_wait_time, "field 'free_wait_time'", TextView.class);
        target.wait_price = Utils.findRequiredViewAsType(source, R.id.wait_price, "field 'wait_price'", TextView.class);
        target.return_fee_mileage = Utils.findRequiredViewAsType(source, R.id.return_fee_mileage, "field 'return_fee_mileage'", TextView.class);
        target.return_fee_overstep_price = Utils.findRequiredViewAsType(source, R.id.return_fee_overstep_price, "field 'return_fee_overstep_price'", TextView.class);
        target.txt_mileage_title = Utils.findRequiredViewAsType(source, R.id.txt_mileage_title, "field 'txt_mileage_title'", TextView.class);
        target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
        target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", ImageView.class);
    }

    @Override
    public void unbind() {
        EditTemplateActivity target = this.target;
        // A second unbind throws because target is cleared first. The fields are then nulled so
        // the activity no longer holds its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.template_name = null;
        target.over_miles_price = null;
        target.free_wait_time = null;
        target.wait_price = null;
        target.return_fee_mileage = null;
        target.return_fee_overstep_price = null;
        target.txt_mileage_title = null;
        target.btn_save = null;
        target.btn_add = null;
    }
}
