/*
 * Binds reward entries to cards with an optional image, title, description and action button.
 * Clicks are handed to the public listener through the two click listener classes. A banner-model
 * image makes the card image-only by blanking the text fields, after which the visibility checks
 * below hide the title, the description and the button.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.Reward;
import com.pelbelor.drivingmeter.R;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter {

    public interface OnRewardClickListener {
        void onRewardClick(Reward entity, int position);
    }

    /**
     * Set by the owner to receive reward clicks; both click listeners do nothing while it is null.
     */
    public OnRewardClickListener listener;

    public RewardAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Reward entity = (Reward) item;

        ImageView img = helper.getView(R.id.img_adv);
        TextView titleTxt = helper.getView(R.id.txt_title);
        TextView contentTxt = helper.getView(R.id.txt_content);
        Button btn = helper.getView(R.id.btn_ok);

        if(entity.image != null) {
            img.setVisibility(View.VISIBLE);
            // These assignments write into the Reward entity itself, so the cleared name,
            // description and button text persist for later binds of the same item.
            if (entity.image.model.equals("banner")) {
                Glide.with(mContext).load(entity.image.url).into(img);
                entity.name = "";
                entity.description = "";
                entity.btn_text = "";
                img.setOnClickListener(new RewardImageClickListener(this, entity, helper));
            } else if (entity.image.model.equals("")) {
                Glide.with(mContext).load(entity.image.url).into(img);
            }
        } else {
            img.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.name)) {
            titleTxt.setText(entity.name);
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.description)) {
            contentTxt.setText(entity.description);
            contentTxt.setVisibility(View.VISIBLE);
        } else {
            contentTxt.setVisibility(View.GONE);
        }

        String btnTxt = entity.btn_text;
        // The button and its click listener appear only when btn_text is non-empty; a new listener
        // is attached on every bind.
        if(btnTxt == null || btnTxt.length() <= 0) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(btnTxt);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new RewardButtonClickListener(this, entity, helper));
        }
    }
}
