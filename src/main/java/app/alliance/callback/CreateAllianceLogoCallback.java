package app.alliance.callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.DrivingMeter.ui.page.alliance.CreateAllianceActivity;

import app.permission.request.PermissionRequester;
import app.toast.GlideImageEngine;

import java.util.ArrayList;

/** 创建联盟logo图片选择回调 */
public class CreateAllianceLogoCallback implements PermissionRequester.OnImageSelectedListener {

    public final CreateAllianceActivity activity;

    public CreateAllianceLogoCallback(CreateAllianceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(ArrayList<LocalMedia> results) {
        // Only the first picked image is used; get(0) throws on an empty list.
        LocalMedia localMedia = results.get(0);
        // The compressed path kept in logoPath is the one read as the logo to upload on
        // confirm.
        activity.logoPath = localMedia.getCompressPath();
        GlideImageEngine.InstanceHolder.instance.loadImage(activity.context, activity.logoPath, activity.img_logo);
    }
}
