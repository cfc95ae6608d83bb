/*
 * Applies a pricing template picked in the popup on the order page. It shows the template's name,
 * stores it as the current template, rebuilds the rule from it and refreshes the route list.
 */
package app.ui.callback;

import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.DrivingMeter.data.entity.RuleMode;
import com.pelbelor.DrivingMeter.ui.component.TemplatesPopup;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderV2Activity;

import app.util.ChargeModeStore;

public class TemplateSelectListener implements TemplatesPopup.SelectTemplateListener {

    public final CreateOrderV2Activity activity;

    public TemplateSelectListener(CreateOrderV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateSelected(ChargeMode mode) {
        // Templates are compared by id. When no template is current, the pick is always applied.
        if (activity.chargeMode != null && mode.getId().equals(activity.chargeMode.getId())) {
            // 没变化
            return;
        }

        activity.txt_mode.setText(mode.getName());
        ChargeModeStore.saveCurrentChargeMode(mode);
        activity.chargeMode = mode;
        // The rule is rebuilt after chargeMode is assigned and before updateRouteList runs.
        activity.rule = RuleMode.buildRuleMode(mode);
        activity.updateRouteList();
    }

}
