package app.ui.callback;

import com.pelbelor.DrivingMeter.ui.page.CustomConfigActivity;

import i.s.a.t.g.k_2;
import i.s.a.t.g.m_2;

/** 自定义配置回调 */
public class CustomConfigListener implements m_2.a {

    public final CustomConfigActivity activity;

    /**
     * The index i is unused; only the activity and the dialog helper are passed on.
     */
    public CustomConfigListener(CustomConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(k_2 dialogHelper, int i) {
        // The handler runs first, and the dialog is dismissed after it.
        CustomConfigActivity.showDialog(activity, dialogHelper);
        dialogHelper.dismiss();
    }
}
