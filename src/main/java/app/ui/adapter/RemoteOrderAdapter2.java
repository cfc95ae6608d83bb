/*
 * Binds each RemoteOrder in the list to one row layout. The creation time is formatted, and the
 * start and end addresses show in short form or a fixed fallback text when missing. The amount and
 * the completion state are written out as text.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.RemoteOrder;
import com.pelbelor.drivingmeter.R;

import app.toast.DateUtils;

import java.util.List;

public class RemoteOrderAdapter2 extends BaseQuickAdapter {

    public RemoteOrderAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The cast assumes every item in the list is a RemoteOrder; any other type throws
        // ClassCastException.
        RemoteOrder order = (RemoteOrder) item;
        TextView dateTxv = holder.getView(R.id.txt_date);
        TextView startTxv = holder.getView(R.id.txt_start_address);
        TextView endTxv = holder.getView(R.id.txt_end_address);
        TextView amountTxv = holder.getView(R.id.txt_amount);
        TextView statusTxv = holder.getView(R.id.txt_status);

        dateTxv.setText(DateUtils.formatParsedMinute(order.created));
        if (order.start_address != null) {
            startTxv.setText(order.smallStartAddress());
        } else {
            startTxv.setText("未知位置");
        }
        if (order.end_address != null) {
            endTxv.setText(order.smallEndAddress());
        } else {
            endTxv.setText("未知位置");
        }
        // Concatenating with "" turns the numeric amount into its plain string form.
        amountTxv.setText(order.amount + "");
        statusTxv.setText(order.end ? "已完成" : "未完成");
    }
}
