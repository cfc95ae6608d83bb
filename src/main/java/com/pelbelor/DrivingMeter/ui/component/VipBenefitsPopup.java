/*
 * Centered dialog with a cancel button and a confirm button, both text views. Either one closes
 * the dialog, and confirm then calls the optional VipBenefitsListener.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.pelbelor.drivingmeter.R;

/**
 * Description: 充值会员特权
 */
public class VipBenefitsPopup extends CenterPopupView {
    public VipBenefitsListener listener;

    public VipBenefitsPopup(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView cancelButton = findViewById(R.id.tv_vip_cancel);
        TextView okButton = findViewById(R.id.tv_vip_confirm);


        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VipBenefitsPopup.this.dismiss();
            }
        });
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is requested before the callback. A null listener just closes the
                // dialog.
                VipBenefitsPopup.this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setVipBenefitsListener(VipBenefitsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_vip_benefits;
    }


    /**
     * Returning true reports the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    public interface VipBenefitsListener {
        void onConfirm();
    }
}
