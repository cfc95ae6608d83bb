/*
 * Toggles the order creation page between its simple and advanced layouts when the dialog is
 * confirmed. The flag is flipped first. The top bar's right button is then relabelled, the page's
 * section visibility is updated, and the new flag is written to SharedPreferences.
 */
package app.ui.callback;

import android.app.Dialog;
import android.widget.Button;

import com.blankj.utilcode.util.SPUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelbelor.DrivingMeter.ui.page.CreateOrderActivity;
import com.pelbelor.drivingmeter.R;

import app.core.AppSettings;
import app.ui.dialog.CommonDialog;

public class CreateOrderModeDialogListener implements CommonDialog.PositiveListener {
    public final CreateOrderActivity activity;

    public CreateOrderModeDialogListener(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog) {
        activity.isSimpleMode = !activity.isSimpleMode;
        // The label names the mode you can switch to: after moving to simple mode the button reads
        // advanced mode ("高级模式"), and the reverse.
        String modeTitle = activity.isSimpleMode ? "高级模式" : "简单模式";
        QMUITopBarLayout tbl_title = activity.findViewById(R.id.topbar);
        // Both lookups are null-checked, so a layout without the top bar or its right button still
        // toggles the mode.
        if (tbl_title != null) {
            Button btn_mode = tbl_title.findViewById(R.id.topbar_right_button);
            if (btn_mode != null) {
                btn_mode.setText(modeTitle);
            }
        }
        // Runs after the flag flip, so visibility follows the new mode.
        activity.updateModeVisibility();
        AppSettings.getInstance();
        // the chosen mode is kept across launches
        SPUtils.getInstance().put("CREATE_MODE_SIMPLE", activity.isSimpleMode, true);
    }
}
