/*
 * Binds each SimpleRouterInfo route option to a row showing price, mileage, time and traffic, and
 * marks the row selected from the item's select flag.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.SimpleRouterInfo;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;

import java.util.List;

public class RouterInfoAdapter extends BaseQuickAdapter<SimpleRouterInfo, BaseViewHolder> {
    public RouterClickListener listener;

    public interface RouterClickListener {
    }

    public RouterInfoAdapter(int layoutResId, List<SimpleRouterInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimpleRouterInfo item) {
        SimpleRouterInfo info = item;
        TextView txt_price = (TextView) helper.getView(R.id.txt_price);
        TextView txt_mileage = (TextView) helper.getView(R.id.txt_mileage);
        TextView txt_time = (TextView) helper.getView(R.id.txt_time);
        TextView txt_traffic = (TextView) helper.getView(R.id.txt_traffic);

        // Price, mileage and time are set as already formatted text, while traffic is written into
        // its view through ServiceFactory.
        txt_price.setText(info.price);
        txt_mileage.setText(info.mileage);
        txt_time.setText(info.time);
        ServiceFactory.appendAndSetText(new StringBuilder(), info.traffic, "", txt_traffic);

        QMUILinearLayout linearLayout = (QMUILinearLayout) helper.getView(R.id.ll_router);

        // A new RouteSelectListener gets the adapter and this holder on each bind, and setSelected
        // mirrors info.select, so the selection shown follows the data on every rebind.
        linearLayout.setOnClickListener(new RouteSelectListener(this, helper));
        linearLayout.setSelected(info.select);
    }
}
