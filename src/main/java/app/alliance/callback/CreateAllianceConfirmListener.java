/*
 * Starts alliance creation when the confirm dialog is accepted. Loading is shown, and the logo at
 * activity.logoPath is uploaded through ImageUploader with a CreateAllianceImageUploadCallback
 * that wraps an OnSelectCallback built here. Its onLogoSelected submits the uploaded file with the
 * name, the intro, and the activity's province, city and area. Its onCitySelected ends loading and
 * shows the given message in a timed dialog.
 */
package app.alliance.callback;

import android.app.Dialog;

import com.pelbelor.DrivingMeter.data.entity.NetFile;
import com.pelbelor.DrivingMeter.ui.page.alliance.CreateAllianceActivity;

import app.core.ImageUploader;
import app.ui.dialog.CommonDialog;
import app.util.AppUtils2;

/** 提交联盟信息对话框回调 */
public class CreateAllianceConfirmListener implements CommonDialog.PositiveListener {

    public final CreateAllianceActivity activity;
    public final String name;
    public final String intro;

    public CreateAllianceConfirmListener(CreateAllianceActivity activity,
                                         String name, String intro) {
        this.activity = activity;
        this.name = name;
        this.intro = intro;
    }

    @Override
    public void onClick(Dialog dialog) {
        activity.showLoading("");
        // The path is read once when the button is clicked, so a logo picked afterwards does not
        // change this upload.
        String logoPath = activity.logoPath;
        CreateAllianceActivity.OnSelectCallback callback = new CreateAllianceActivity.OnSelectCallback() {
            @Override
            public void onLogoSelected(NetFile file) {
                activity.submitAlliance(file, name, intro, activity.province,
                        activity.city, activity.area, null);
            }

            @Override
            public void onCitySelected(String errorMessage) {
                activity.dismissLoading();
                if (!activity.isFinishing())
                    AppUtils2.showTimedDialog(activity.context, errorMessage);
            }
        };
        ImageUploader.upload(activity.context, logoPath,
                new CreateAllianceImageUploadCallback(activity, callback));
    }
}
