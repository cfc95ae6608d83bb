package app.ui.callback;

import android.os.Bundle;
import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.page.TemplatesActivity;

import i.d.a.a.a;
import i.k.b.k_2;
import i.s.a.t.g.b;
import app.util.AppUtils2;
import app.util.ChargeModeStore;

/**
 * 模板点击监听
 */

public class TemplateItemClickListener implements b.e_2.a {
    public final TemplatesActivity activity;
    public final ChargeMode mode;

    public TemplateItemClickListener(TemplatesActivity activity, ChargeMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void a(b dialog, View view, int position, String text) {
        // Position 0 opens page 6 with the mode, passed through k_2, under "data". Position 1
        // makes it the current mode and refreshes the list. Any position dismisses the dialog.
        if (position == 0) {
            Bundle bundle = a.d("data", new k_2().a(mode));
            AppUtils2.startPage(activity.context, 6, bundle);
        } else if (position == 1) {
            ChargeModeStore.saveCurrentChargeMode(mode);
            activity.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
