/*
 * Feeds messages to a scrolling marquee. Each marquee item inflates the message row layout and
 * shows the message's mobile and text joined together, plus its amount formatted as a decimal.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.DrivingMeter.data.entity.Message;
import com.pelbelor.drivingmeter.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import app.util.AppUtils2;

import java.util.List;

public class MessageAdapter extends XMarqueeViewAdapter<Message> {

    public MessageAdapter(List<Message> data, Context context) {
        super(data);
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marquee_message, null);
    }

    @Override
    public void onBindView(View convertView, View newView, int position) {
        TextView txtMsg = (TextView) newView.findViewById(R.id.txt_msg);
        TextView txtAmount = (TextView) newView.findViewById(R.id.txt_amount);

        // mDatas is the list passed to the constructor through super, indexed by position;
        // message.data must be non-null or the field reads below throw.
        Message message = mDatas.get(position);
        txtMsg.setText(message.data.mobile + message.data.message);
        txtAmount.setText(AppUtils2.formatDecimal(message.data.amount) + "");
    }

}
