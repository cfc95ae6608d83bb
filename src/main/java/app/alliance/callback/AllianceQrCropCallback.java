/*
 * Receives the picked QR image for upload. Only the first LocalMedia is read: its compressed path,
 * together with its crop width and height, goes to AllianceUploadQRCodeActivity.uploadQrImage.
 */
package app.alliance.callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.DrivingMeter.ui.page.alliance.AllianceUploadQRCodeActivity;

import app.permission.request.PermissionRequester;

import java.util.ArrayList;

/** 联盟二维码图片选择回调 */
public class AllianceQrCropCallback implements PermissionRequester.OnImageSelectedListener {

    public final AllianceUploadQRCodeActivity activity;

    public AllianceQrCropCallback(AllianceUploadQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(ArrayList<LocalMedia> results) {
        // Any later items in the results list are ignored.
        LocalMedia localMedia = results.get(0);
        int width = localMedia.getCropImageWidth();
        int height = localMedia.getCropImageHeight();
        String imagePath = localMedia.getCompressPath();
        AllianceUploadQRCodeActivity.uploadQrImage(activity, imagePath, width, height);
    }
}
