/*
 * Binds each ChargeMode to a row with a time or mileage icon, its name, and a marker shown only on
 * the mode currently in use.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.drivingmeter.R;

import app.util.ChargeModeStore;

import java.util.List;

public class ChargeModeAdapter extends BaseQuickAdapter<ChargeMode, BaseViewHolder> {
    public ChargeModeAdapter(int layoutResId, List<ChargeMode> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeMode item) {
        ChargeMode chargeMode = item;
        ImageView img_type = (ImageView) helper.getView(R.id.img_type);
        TextView title = (TextView) helper.getView(butterknife.R.id.title);
        TextView is_use = (TextView) helper.getView(R.id.is_use);
        if (chargeMode.isTimeMode()) {
            img_type.setImageResource(R.mipmap.ic_time);
        } else {
            img_type.setImageResource(R.mipmap.ic_mileage);
        }
        title.setText(chargeMode.getName());
        // The item is compared by id against ChargeModeStore's current mode, with equals called on
        // the current id, so that mode and its id must be non-null. The else branch clears a
        // marker left on a recycled row.
        if (ChargeModeStore.getCurrentChargeMode().getId().equals(chargeMode.getId())) {
            is_use.setVisibility(View.VISIBLE);
        } else {
            is_use.setVisibility(View.GONE);
        }
    }
}
