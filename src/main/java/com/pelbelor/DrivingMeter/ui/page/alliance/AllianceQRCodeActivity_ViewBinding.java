/*
 * Binds AllianceQRCodeActivity's card views and two buttons that export a snapshot of the
 * ll_qrcode card. Share wraps the snapshot in a WeChat image message with a small thumbnail and
 * sends it through AppNotifier's api. Save writes it as a PNG into an "image" folder on external
 * storage, shows a notice and broadcasts a media scan for the new file. Both stop quietly when the
 * snapshot is null. unbind() detaches the listeners and throws if called twice.
 */
package com.pelbelor.DrivingMeter.ui.page.alliance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blankj.utilcode.util.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.core.AppNotifier;
import app.network.ServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AllianceQRCodeActivity_ViewBinding implements Unbinder {
    public AllianceQRCodeActivity target;
    public View view7f0800b8;
    public View view7f0800b4;

    public AllianceQRCodeActivity_ViewBinding(AllianceQRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllianceQRCodeActivity_ViewBinding(final AllianceQRCodeActivity target, View source) {
        this.target = target;

        View view;
        target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", CardView.class);
        target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", AllianceLogoView.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
        target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
        target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'toShare'");
        this.view7f0800b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // A null snapshot ends the click before anything is built or sent.
                Bitmap bitmap = target.getViewBitmap(target.ll_qrcode);
                if (bitmap == null) return;

                AppNotifier instance = AppNotifier.getInstance();
                // The image object and the downsampled copy are both made before recycle(), since
                // a recycled bitmap can no longer be read.
                WXImageObject wXImageObject = new WXImageObject(bitmap);
                // A separate copy, reduced by sample size to fit 300 by 300, used only for the
                // thumbnail.
                Bitmap createBitmap = ImageUtils.compressBySampleSize(bitmap, 300, 300);
                bitmap.recycle();
                WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
                if (createBitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // Re-encodes as JPEG while the bytes exceed 30 KB, stepping quality 100, 90
                    // and so on down to 20. The loop ends before encoding at 10, and integer
                    // division means anything under 31744 bytes counts as small enough. Example:
                    // an 80 KB PNG thumbnail is re-encoded at 100, then 90, until a result falls
                    // under the limit or quality 20 has been tried.
                    for (int quality = 100; (byteArrayOutputStream.toByteArray().length / 1024) > 30 && quality != 10; quality -= 10) {
                        byteArrayOutputStream.reset();
                        createBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                    }

                    wXMediaMessage.thumbData = byteArrayOutputStream.toByteArray();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = instance.buildTransaction(null);
                req.message = wXMediaMessage;
                req.scene = 0;
                instance.api.sendReq(req);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'toSave'");
        this.view7f0800b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                Bitmap save_bitmapview = target.getViewBitmap(target.ll_qrcode);
                if (save_bitmapview == null) {
                    return;
                }
                // If the folder can't be made, opening the stream throws FileNotFoundException,
                // which is caught and ends the click without a notice.
                File file = new File(Environment.getExternalStorageDirectory(), "image");
                if (!file.exists()) {
                    file.mkdir();
                }
                String fileName = System.currentTimeMillis() + ".png";
                File currentFile = new File(file, fileName);
                try {
                    FileOutputStream outputStream = new FileOutputStream(currentFile);
                    try {
                        save_bitmapview.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The notice and scan only follow a successful write, since both catch blocks
                // return.
                if (!target.isFinishing()) {
                    AppUtils2.showTimedDialog(target.context, "");
                }
                target.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(ServiceFactory.newStringBuilder("file://").append(currentFile.getAbsolutePath()).toString())));
            }
        });
    }

    @Override
    public void unbind() {
        AllianceQRCodeActivity target = this.target;
        // A null target means unbind() already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_qrcode = null;
        target.img_logo = null;
        target.txt_name = null;
        target.txt_content = null;
        target.img_qrcode = null;

        view7f0800b8.setOnClickListener(null);
        view7f0800b8 = null;

        view7f0800b4.setOnClickListener(null);
        view7f0800b4 = null;

    }
}
