/*
 * Binds each AllianceUser application to a row with the applicant's avatar, display name,
 * application time and approve and refuse buttons. Button clicks go through ApproveClickListener
 * and RefuseClickListener. These read the adapter's public listener field at click time, so it can
 * be set or cleared after the adapter is built.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.AllianceUser;
import com.pelbelor.DrivingMeter.data.entity.SimpleUser;
import com.pelbelor.drivingmeter.R;

import app.network.ServiceFactory;
import app.toast.DateUtils;

import java.util.List;

public class AllianceUserAdapter extends BaseQuickAdapter<AllianceUser, BaseViewHolder> {
    /**
     * While this is null, clicks on both buttons do nothing.
     */
    public AllianceUserListener listener;

    public interface AllianceUserListener {
        void approveUser(AllianceUser user);

        void refuseUser(AllianceUser user);
    }

    public AllianceUserAdapter(int layoutResId, List<AllianceUser> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AllianceUser item) {
        AllianceUser allianceUser = item;
        ImageView img_logo = (ImageView) helper.getView(R.id.img_logo);
        TextView txt_name = (TextView) helper.getView(R.id.txt_name);
        TextView txt_address = (TextView) helper.getView(R.id.txt_address);
        TextView txt_date = (TextView) helper.getView(R.id.txt_date);
        TextView btn_apply = (TextView) helper.getView(R.id.btn_apply);
        TextView btn_refuse = (TextView) helper.getView(R.id.btn_refuse);

        // The nested user must be non-null, since its fields are read without a check.
        SimpleUser user = allianceUser.user;
        if (user.logo != null) {
            ((RequestBuilder<Drawable>) ServiceFactory.loadImage(user.logo, Glide.with(mContext), R.mipmap.siji))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(img_logo);
        } else {
            img_logo.setImageResource(R.mipmap.siji);
        }
        txt_name.setText(user.getShowName());
        // The time is prefixed with a label meaning application time.
        txt_date.setText("申请时间：" + DateUtils.formatParsedMinute(allianceUser.created));
        // New listeners are created on each bind and capture this row's item, so a recycled row
        // acts on the user it now shows.
        btn_apply.setOnClickListener(new ApproveClickListener(this, allianceUser));
        btn_refuse.setOnClickListener(new RefuseClickListener(this, allianceUser));
    }
}
