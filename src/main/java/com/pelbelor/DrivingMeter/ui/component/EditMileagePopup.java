/*
 * Centred popup, with a caller-supplied layout, that reads a mileage value. Save trims and parses
 * the input and passes the number to saveMileage on the activity of the registered listener.
 * Cancel hides the keyboard and dismisses the popup.
 */
package com.pelbelor.DrivingMeter.ui.component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.pelbelor.drivingmeter.R;

import app.ui.callback.OrderFinishMileageListener;

/**
 * 修改公里
 *
 */
public class EditMileagePopup extends CenterPopupView {
    public int layoutId;
    public EditText mileageInput;
    public Button saveButton;
    public TextView cancelButton;
    public EditMileageListener listener;

    /**
     * Has no methods; the save handler casts it, so the registered listener must be an
     * OrderFinishMileageListener.
     */
    public interface EditMileageListener {
    }

    public EditMileagePopup(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public int getImplLayoutId() {
        return layoutId;
    }

    @Override
    public int getMaxHeight() {
        // Caps the height at 85% of the screen, e.g. 1700 px on a 2000 px screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .85f);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mileageInput = findViewById(R.id.et_mileage);
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.txt_cancel);
        saveButton.setOnClickListener(new OnClickListener() { //保存输入
            @Override
            public void onClick(View v) {
                // The keyboard closes even when the input is rejected. Input " 12.5 " saves 12.5,
                // while blank or non-numeric text returns without saving and the popup stays open.
                KeyboardUtils.hideSoftInput(mileageInput);
                Double mileage;
                try {
                    mileage = Double.parseDouble(mileageInput.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // This handler never dismisses the popup, even after saving.
                if (listener != null) {
                    OrderFinishMileageListener callback = (OrderFinishMileageListener) listener;
                    callback.activity.saveMileage(mileage.doubleValue());
                }
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mileageInput);
                dismiss();
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    public void setEditMileageListener(EditMileageListener listener) {
        this.listener = listener;
    }
}
