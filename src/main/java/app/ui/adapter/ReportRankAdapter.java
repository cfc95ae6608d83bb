/*
 * Renders a ranking list of reports. The first three rows get medal images and later rows show
 * their 1-based rank number. Each row shows the alliance user's name and logo when present, and
 * the value column shows either the amount or the count depending on rankMode, which the owner
 * sets before binding.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.Report;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;

import java.util.List;

public class ReportRankAdapter  extends BaseQuickAdapter {

    /**
     * Chooses the value column: 0 (the default) shows the formatted amount and 1 shows the count;
     * any other value leaves the text untouched.
     */
    public int rankMode;

    public ReportRankAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Report entity = (Report) item;
        ImageView rankImage = (ImageView) helper.getView(R.id.img_rank);
        TextView rankTxt = (TextView) helper.getView(R.id.txt_rank);
        ImageView logoImage = (ImageView) helper.getView(R.id.img_logo);
        TextView nameText = (TextView) helper.getView(R.id.txt_name);
        TextView amountTxt = (TextView) helper.getView(R.id.txt_value);

        // Both rank views are reset on every bind because rows are reused; the image is the
        // default and is swapped for the text only from the fourth row on.
        rankImage.setVisibility(View.VISIBLE);
        rankTxt.setVisibility(View.GONE);

        int position = helper.getPosition();
        if (position == 0) {
            rankImage.setImageResource(R.mipmap.ic_top1);
        } else if (position == 1) {
            rankImage.setImageResource(R.mipmap.ic_top2);
        } else if (position == 2) {
            rankImage.setImageResource(R.mipmap.ic_top3);
        } else {
            // Positions are zero-based, so position 3 shows "4".
            rankTxt.setText(String.valueOf(position + 1));
            rankTxt.setVisibility(View.VISIBLE);
            rankImage.setVisibility(View.GONE);
        }

        // A missing alliance_user or user falls back to a blank name and the default avatar, which
        // also clears values left over from a reused row.
        if (entity.alliance_user != null) {
            if (entity.alliance_user.user != null) {
                nameText.setText(entity.alliance_user.user.getShowName());
                // The remote logo loads through Glide, with the default avatar as the error image.
                if (entity.alliance_user.user.logo != null) {
                    ((RequestBuilder<Drawable>) Glide.with(mContext).load(entity.alliance_user.user.logo.getUrl()).error(R.mipmap.siji)).into(logoImage);
                } else {
                    logoImage.setImageResource(R.mipmap.siji);
                }
            } else {
                nameText.setText("");
                logoImage.setImageResource(R.mipmap.siji);
            }
        } else {
            nameText.setText("");
            logoImage.setImageResource(R.mipmap.siji);
        }

        if (rankMode == 0) {
            amountTxt.setText(AppUtils2.formatDecimal(entity.amount)+"");
        } else if (rankMode == 1) {
            amountTxt.setText(entity.count+"");
        }
    }
}
