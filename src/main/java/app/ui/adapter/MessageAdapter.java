package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbelor.DrivingMeter.data.entity.Message;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;

import java.util.List;

public class MessageAdapter extends i.t.a.a<Message> {

    public MessageAdapter(List<Message> data, Context context) {
        super(data);
    }

    @Override
    public void a(View convertView, View newView, int position) {
        TextView txtMsg = (TextView) newView.findViewById(R.id.txt_msg);
        TextView txtAmount = (TextView) newView.findViewById(R.id.txt_amount);

        Message message = a.get(position);
        txtMsg.setText(message.data.mobile + message.data.message);
        txtAmount.setText(AppUtils2.formatDecimal(message.data.amount) + "");
    }

}
