/*
 * Binds each Alliance to a list row: its logo view gets the whole item, and the name, content and
 * an area line are set as text.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.Alliance;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceLogoView;
import com.pelbelor.drivingmeter.R;

import java.util.List;

public class AllianceAdapter extends BaseQuickAdapter<Alliance, BaseViewHolder> {
    public AllianceAdapter(int layoutResId, List<Alliance> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Alliance item) {
        Alliance info = item;
        AllianceLogoView img_logo = (AllianceLogoView) helper.getView(R.id.img_logo);
        TextView txt_name = (TextView) helper.getView(R.id.txt_name);
        TextView txt_content = (TextView) helper.getView(R.id.txt_content);
        TextView txt_area = (TextView) helper.getView(R.id.txt_area);
        img_logo.setAlliance(info);
        txt_name.setText(info.name);
        txt_content.setText(info.content);
        // The area line is the address, a space, the member info and the character for people; for
        // example, address "A" and member info "12" give "A 12人".
        txt_area.setText(info.address() + " " + info.memberInfo() + "人");
    }
}
