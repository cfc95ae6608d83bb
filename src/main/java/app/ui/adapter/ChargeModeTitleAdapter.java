/*
 * Binds each ChargeMode to a row like the plain charge mode list. It adds the mode title text as
 * content and, for a mode tied to an alliance, the alliance name in gray brackets after the name.
 */
package app.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.util.ChargeModeStore;

import java.util.List;

public class ChargeModeTitleAdapter extends BaseQuickAdapter<ChargeMode, BaseViewHolder> {
    public ChargeModeTitleAdapter(int layoutResId, List<ChargeMode> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeMode item) {
        ChargeMode chargeMode = item;
        ImageView img_type = (ImageView) helper.getView(R.id.img_type);
        TextView title = (TextView) helper.getView(butterknife.R.id.title);
        TextView content = (TextView) helper.getView(com.lxj.xpopup.R.id.content);
        TextView is_use = (TextView) helper.getView(R.id.is_use);

        if (chargeMode.isTimeMode()) {
            img_type.setImageResource(R.mipmap.ic_time);
        } else {
            img_type.setImageResource(R.mipmap.ic_mileage);
        }

        // The whole title goes through Html.fromHtml, so the font tag colors the bracketed
        // alliance name, and any markup characters in either name are parsed as well.
        String text = chargeMode.getName();
        if (chargeMode.getAlliance() != null) {
            text = ServiceFactory.appendAndToString(ServiceFactory.newBuilderAppending(text, " <font color='#666666'>["), chargeMode.getAlliance().name, "]</font>");
        }

        title.setText(Html.fromHtml(text));

        content.setText(chargeMode.getModeTitle2());

        // The marker shows only for the mode whose id equals the current mode's id; the else
        // branch resets recycled rows.
        if (ChargeModeStore.getCurrentChargeMode().getId().equals(chargeMode.getId())) {
            is_use.setVisibility(View.VISIBLE);
        } else {
            is_use.setVisibility(View.GONE);
        }
    }
}
