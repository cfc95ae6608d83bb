/*
 * Receives picked images and sends only the first one to the QR code page for compression and
 * upload, together with its crop width and height.
 */
package app.ui.callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelbelor.DrivingMeter.ui.page.UploadQRCodeActivity;

import app.permission.request.PermissionRequester;

import java.util.ArrayList;

public class ImageSelectListener implements PermissionRequester.SelectListener {

    public final UploadQRCodeActivity activity;

    public ImageSelectListener(UploadQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ArrayList<LocalMedia> result) {
        // 使用裁剪后的图片尺寸
        final LocalMedia firstResult = result.get(0);

        int cropWidth = firstResult.getCropImageWidth();
        int cropHeight = firstResult.getCropImageHeight();

        // The compressed path is sent with the crop size, so the dimensions describe the cropped
        // image rather than the original.
        UploadQRCodeActivity.compressAndUpload(activity, firstResult.getCompressPath(), cropWidth, cropHeight);
    }
}
