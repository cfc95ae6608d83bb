/*
 * Turns a picker selection on the create-alliance screen into a city string. option1 indexes the
 * raw list given at construction, and the element, cast to String, is passed to
 * CreateAllianceActivity.showUserCount; the other two indexes are not read.
 */
package app.alliance.callback;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pelbelor.DrivingMeter.ui.page.alliance.CreateAllianceActivity;

import java.util.ArrayList;

/** 创建联盟选项选择回调 */
public class AllianceCityPickCallback implements OnOptionsSelectListener {

    public final CreateAllianceActivity activity;
    public final ArrayList list;

    public AllianceCityPickCallback(CreateAllianceActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int options3, View v) {
        String city = (String) list.get(option1);
        CreateAllianceActivity.showUserCount(activity, city);
    }
}
