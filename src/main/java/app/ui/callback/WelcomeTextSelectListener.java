/*
 * Applies a welcome text chosen from a bottom sheet on the driving card settings page. The chosen
 * entry is shown in the page's text view. The card config takes its welcome text from that view
 * and is saved before the sheet closes.
 */
package app.ui.callback;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.page.DrivingCardSettingActivity;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;

public class WelcomeTextSelectListener implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    public final DrivingCardSettingActivity activity;
    /**
     * Entries must be CharSequence values in the same order as the sheet items, since the tapped
     * position indexes this list and the item is cast.
     */
    public final ArrayList list;

    public WelcomeTextSelectListener(DrivingCardSettingActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View v, int pos, String desc) {
        activity.txt_welcome.setText((CharSequence) list.get(pos));
        // Read back from the view, so the stored text is exactly what is displayed.
        activity.idCardConfig.welcome_text = activity.txt_welcome.getText().toString();
        DrivingCardSettingActivity.saveIdCardConfig(activity);
        dialog.dismiss();
    }
}
