/*
 * Binds each charge mode to a row of a quick-adapter list. The icon shows whether the mode is
 * time-based or mileage-based, the title shows the mode name, and the in-use marker is always
 * hidden.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.drivingmeter.R;

import java.util.List;

public class ChargeModeAdapter2 extends BaseQuickAdapter {

    public ChargeModeAdapter2(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw-typed, so every data item must be a ChargeMode or this cast throws
        // ClassCastException.
        ChargeMode entity = (ChargeMode) item;
        ImageView typeImg = helper.getView(R.id.img_type);
        if (entity.isTimeMode()) {
            typeImg.setImageResource(R.mipmap.ic_time);
        } else {
            typeImg.setImageResource(R.mipmap.ic_mileage);
        }

        TextView titleTxt = helper.getView(butterknife.R.id.title);
        titleTxt.setText(entity.getName());

        TextView useTxt = helper.getView(R.id.is_use);
        useTxt.setVisibility(View.GONE);
    }
}
