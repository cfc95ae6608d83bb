package app.ui.callback;

import android.os.Bundle;
import android.view.View;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.page.TemplatesActivity;

import app.network.ServiceFactory;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import app.util.AppUtils2;
import app.util.ChargeModeStore;

/**
 * 模板点击监听
 */

public class TemplateItemClickListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    public final TemplatesActivity activity;
    public final ChargeMode mode;

    public TemplateItemClickListener(TemplatesActivity activity, ChargeMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View view, int position, String text) {
        // Position 0 opens page 6 with the mode, passed through Gson, under "data". Position 1
        // makes it the current mode and refreshes the list. Any position dismisses the dialog.
        if (position == 0) {
            Bundle bundle = ServiceFactory.bundleOf("data", new Gson().toJson(mode));
            AppUtils2.startPage(activity.context, AppUtils2.EDIT_TEMPLATES, bundle);
        } else if (position == 1) {
            ChargeModeStore.saveCurrentChargeMode(mode);
            activity.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
