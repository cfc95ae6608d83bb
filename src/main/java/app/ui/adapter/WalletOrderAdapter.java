/*
 * Binds wallet orders to list rows showing the creation time, subject and total, plus a payment
 * channel icon chosen from the order's pay_type.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.WalletOrder;
import com.pelbelor.drivingmeter.R;

import app.toast.DateUtils;

import java.util.Date;
import java.util.List;

public class WalletOrderAdapter extends BaseQuickAdapter {

    public WalletOrderAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        WalletOrder entity = (WalletOrder) item;

        TextView dateText = helper.getView(R.id.txt_date);
        TextView titleText = helper.getView(R.id.txt_title);
        TextView amountText = helper.getView(R.id.txt_amount);
        ImageView iconImage = helper.getView(R.id.img_pay_channel);
        TextView channelText = helper.getView(R.id.txt_pay_channel);

        Date date;
        // The date is parsed with DateUtils.parseAdjustedDate and formatted with its shared
        // dateTimeFormat; when created is null, the text is left as it is.
        if (entity.created != null) {
            date = DateUtils.parseAdjustedDate(entity.created);
            dateText.setText(DateUtils.dateTimeFormat.format(date));
        }

        titleText.setText(entity.subject);

        amountText.setText(entity.total + "");

        // Only the two known pay types set an icon; any other value leaves the icon and channel
        // text as they were, and pay_type must be non-null for equals to be called.
        if (entity.pay_type.equals("ALIPAY")) {
            iconImage.setImageResource(R.mipmap.ic_alipay);
            channelText.setText("");
        } else if (entity.pay_type.equals("WEIXIN")) {
            iconImage.setImageResource(R.mipmap.ic_weixin);
            channelText.setText("");
        }
    }
}
