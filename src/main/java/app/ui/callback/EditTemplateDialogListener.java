/*
 * Confirms deletion of the template shown on the edit page. With no listener set, a custom
 * template is found by id and removed from the stored list. The list is saved as JSON, the current
 * template is reset when needed, and the page closes. With a listener, deletion is handed to it
 * together with the editing flag.
 */
package app.ui.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.ui.page.EditTemplateActivity;

import com.google.gson.Gson;
import app.ui.dialog.CommonDialog;
import app.util.ChargeModeStore;

import java.util.List;

public class EditTemplateDialogListener implements CommonDialog.PositiveListener {

    public final EditTemplateActivity activity;

    public EditTemplateDialogListener(EditTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (activity.listener == null) {
            /*
             * 删除自定义模板
             */
            ChargeMode chargeMode = activity.chargeMode;
            // The search is linear by id. If the template is no longer stored, index stays -1,
            // nothing is saved, and the page still finishes.
            int index = -1;
            List<ChargeMode> list = ChargeModeStore.getChargeModes();
            for (int i = 0; i < list.size(); i++) {
                if (chargeMode.getId().equals(list.get(i).getId())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // The current mode is read before removal so that its id can still be compared
                // after the list changes.
                ChargeMode mode = ChargeModeStore.getCurrentChargeMode();
                list.remove(index);
                String json = new Gson().toJson(list);
                ChargeModeStore.saveChargeModeJson(json);
                boolean resetCurrent;
                // If the list is now empty, the first default template becomes current. Otherwise
                // the current one is reset to the first remaining template only when it was the
                // deleted one. Example: deleting B from [A, B, C] while B is current makes A
                // current.
                if (list.size() == 0) {
                    list = ChargeModeStore.getDefaultChargeModes();
                    resetCurrent = true;
                } else {
                    resetCurrent = mode.getId().equals(chargeMode.getId());
                }
                if (resetCurrent) {
                    ChargeModeStore.saveCurrentChargeMode(list.get(0));
                }
            }
            activity.finish();
        } else {
            /*
             * 删除联盟模板
             */
            activity.listener.onDelete(activity.chargeMode, activity.isEditing);
        }
    }

}
