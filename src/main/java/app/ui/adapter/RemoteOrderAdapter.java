/*
 * Binds RemoteOrder rows: creation time, shortened start and end addresses, amount, status, the
 * user's name and an optional adjustment line. The adjustment block combines the added distance in
 * kilometres with the added time, and stays hidden when both are zero.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.drivingmeter.R;

import app.toast.DateUtils;
import app.network.ServiceFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RemoteOrderAdapter extends BaseQuickAdapter {
    /**
     * Built with US symbols so the formatted number uses '.' as its decimal separator, which
     * Double.parseDouble below requires; one instance serves every row.
     */
    public DecimalFormat distanceFormat = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));

    public RemoteOrderAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        RemoteOrder data = (RemoteOrder) item;
        TextView txtDate = (TextView) holder.getView(R.id.txt_date);
        TextView txtUser = (TextView) holder.getView(R.id.txt_user);
        TextView txtStartAddress = (TextView) holder.getView(R.id.txt_start_address);
        TextView txtEndAddress = (TextView) holder.getView(R.id.txt_end_address);
        TextView txtAmount = (TextView) holder.getView(R.id.txt_amount);
        TextView txtStatus = (TextView) holder.getView(R.id.txt_status);

        QMUILinearLayout llJust = (QMUILinearLayout) holder.getView(R.id.ll_just);
        TextView txtJust = (TextView) holder.getView(R.id.txt_just);

        String created = DateUtils.formatParsedMinute(data.created);
        txtDate.setText(created);
        // Missing addresses are cleared explicitly, so a recycled row does not keep text from an
        // earlier order.
        if (data.start_address != null) {
            txtStartAddress.setText(data.smallStartAddress());
        } else {
            txtStartAddress.setText("");
        }
        if (data.end_address != null) {
            txtEndAddress.setText(data.smallEndAddress());
        } else {
            txtEndAddress.setText("");
        }
        // The amount is written into txtAmount by ServiceFactory.appendToText, starting from a
        // fresh builder.
        ServiceFactory.appendToText(new StringBuilder(), data.amount, "", txtAmount);

        String txtStatusText = "";
        if (data.end) {
            txtStatusText = "";
        } else {
            txtStatusText = "";
        }
        txtStatus.setText(txtStatusText);
        // When there is no user, the name view is left unchanged.
        if(data.user!=null) {
            txtUser.setText(ServiceFactory.newBuilder("")
                    .append(data.user.getShowName()).toString());
        }
        // If both adjustments are zero the block is hidden; otherwise it is shown and filled from
        // whichever parts are non-zero.
        if (data.add_distance == 0 && data.add_time == 0) {
            llJust.setVisibility(View.GONE);
        } else {
            String just = "";
            if (data.add_distance != 0) {
                // add_distance is divided by 1000 to get kilometres, so 2500 becomes 2.5, which is
                // then reformatted through distanceFormat and parsed back.
                double distance = data.add_distance / 1000d;
                try {
                    distance = Double.parseDouble(distanceFormat.format(distance));
                } catch (Exception e) {
                    // keep the unrounded distance
                }
                just = new StringBuilder("")
                        .append(distance).append("")
                        .toString();
            }
            // The added time is appended after the distance text, or after just's initial value
            // when add_distance was zero.
            if (data.add_time != 0) {
                just = ServiceFactory.appendToString(ServiceFactory.concatBuilder(just, ""), data.add_time, "");
            }
            txtJust.setText(just);
            llJust.setVisibility(View.VISIBLE);
        }
    }
}
