/*
 * Handles a tap on a reward card's button by calling the adapter's listener with the reward and
 * the holder's current position. When the reward carries confirm data, a non-cancelable dialog
 * asks first. Nothing happens while the adapter has no listener.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.DrivingMeter.data.entity.Reward;

import app.ui.dialog.CommonDialog;

public class RewardButtonClickListener implements View.OnClickListener {
    public final RewardAdapter adapter;
    public final Reward reward;
    public final BaseViewHolder holder;

    public RewardButtonClickListener(RewardAdapter adapter, Reward reward, BaseViewHolder holder) {
        this.adapter = adapter;
        this.reward = reward;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            if (reward.confirm != null) {
                CommonDialog.Builder builder = new CommonDialog.Builder(adapter.mContext);
                builder.title = reward.confirm.title;
                builder.message = reward.confirm.content;
                builder.negativeText = reward.confirm.cancel_text;
                builder.positiveText = reward.confirm.ok_text;
                builder.positiveListener = new CommonDialog.PositiveListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // Runs only from the dialog's positive button; the position is read when
                        // that button is pressed, not when this listener was created.
                        adapter.listener.onRewardClick(reward, holder.getPosition());
                    }
                };
                builder.cancelable = false;
                builder.build();
            } else {
                adapter.listener.onRewardClick(reward, holder.getPosition());
            }
        }
    }
}
