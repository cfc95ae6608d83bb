/*
 * Binds UserRecord rows showing type, title, a value line, payment type and creation time. The
 * value line prefers the record's description and otherwise shows the amount followed by its unit,
 * both formatted by UserRecord itself.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.UserRecord;
import com.pelbelor.drivingmeter.R;

import app.toast.DateUtils;

import java.util.Date;
import java.util.List;

public class UserRecordAdapter extends BaseQuickAdapter {

    public UserRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        UserRecord data = (UserRecord) item;
        TextView txtType = (TextView) holder.getView(R.id.txt_type);
        TextView txtTitle = (TextView) holder.getView(R.id.txt_title);
        TextView txtValue = (TextView) holder.getView(R.id.txt_value);
        TextView txtPayType = (TextView) holder.getView(R.id.txt_pay_type);
        TextView txtDate = (TextView) holder.getView(R.id.txt_date);
        String dateString = data.created;
        // Without a created string the date view is left as it is; otherwise the string is parsed
        // with DateUtils.parseAdjustedDate and printed with the shared dateTimeFormat.
        if (dateString != null) {
            Date date = DateUtils.parseAdjustedDate(dateString);
            txtDate.setText(DateUtils.dateTimeFormat.format(date));
        }
        txtTitle.setText(data.title);
        // TextUtils.isEmpty treats both null and a zero-length description as empty, so either
        // falls back to amount plus unit.
        if (!TextUtils.isEmpty(data.description)) {
            txtValue.setText(data.description);
        } else {
            txtValue.setText(data.formatAmount() + data.formatAmountUnit());
        }
        txtType.setText(data.formatType());
        txtPayType.setText(data.formatPayType());
    }
}
