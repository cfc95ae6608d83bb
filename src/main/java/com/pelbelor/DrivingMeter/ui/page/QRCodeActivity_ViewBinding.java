/*
 * Connects the QR-code screen's layout to its activity: the constructor looks up seven views by
 * id, stores them in the activity's fields, and attaches click handlers to the share and save
 * buttons. Sharing passes a stored title and description plus the activity's invite URL to the
 * notifier. Saving renders the QR card to a PNG on external storage and tells the media scanner
 * about it. unbind can succeed only once; it clears the activity's view fields and both listeners.
 */
package com.pelbelor.DrivingMeter.ui.page;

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

import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.drivingmeter.R;

import app.util.AppUtils2;
import app.core.AppNotifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which later treats that null as the sign that the bindings are
     * already cleared.
     */
    public QRCodeActivity target;
    public View shareButton;
    public View saveButton;

    public QRCodeActivity_ViewBinding(QRCodeActivity target) {
        // Searches the whole window's decor view, so each id may sit anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or has another type, and puts the quoted field
        // name in the message.
        target.ll_qrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", CardView.class);
        target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
        target.txt_mobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txt_mobile'", TextView.class);
        target.txt_num = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txt_num'", TextView.class);
        target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
        target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
        target.txt_remark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txt_remark'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_share, "method 'toShare'");
        this.shareButton = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap shares only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Values stored in preferences override the built-in title and description; the
                // link is whatever inviteUrl holds at the moment of the click.
                AppNotifier.getInstance().share(
                        SPUtils.getInstance().getString("SHARE_PAGE_TITLE", "给你推荐一款超好用的代驾计费软件"),
                        SPUtils.getInstance().getString("SHARE_PAGE_DESCRIPTION", "专为代驾司机设计，精确里程计算、订单收益预估、计费模板自定义等多种功能"),
                        target.inviteUrl);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_save, "method 'toSave'");
        this.saveButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Render the QR card into a bitmap via the drawing cache
                View qrcodeView = target.ll_qrcode;
                // The cache must be enabled before getDrawingCache, or no bitmap is built for the
                // card.
                qrcodeView.setDrawingCacheEnabled(true);
                qrcodeView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                Bitmap drawingCache = qrcodeView.getDrawingCache();
                // The view owns the cached bitmap, and destroyDrawingCache below releases it, so a
                // copy is taken first; a missing or recycled cache leaves bitmap null, and the
                // click then does nothing.
                Bitmap bitmap = drawingCache != null && !drawingCache.isRecycled() ? Bitmap.createBitmap(drawingCache) : null;
                qrcodeView.destroyDrawingCache();
                qrcodeView.setDrawingCacheEnabled(false);
                if (bitmap == null) {
                    return;
                }
                // The result of mkdir is not checked, so a failure to create the folder shows up
                // as the FileNotFoundException below.
                File dir = new File(Environment.getExternalStorageDirectory(), "image");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // A millisecond timestamp name keeps successive saves from overwriting each other.
                String fileName = System.currentTimeMillis() + ".png";
                File file = new File(dir, fileName);
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality argument of 100 does not change the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        stream.flush();
                    } finally {
                        stream.close();
                    }
                } catch (FileNotFoundException e) {
                    // On a write error the stack trace is logged and the click ends, so neither
                    // the success dialog nor the scanner broadcast happens.
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // The dialog is skipped while the activity is finishing, because it needs a live
                // window.
                if (!target.isFinishing()) {
                    AppUtils2.showTimedDialog(target.context, "保存成功");
                }
                // Let the media scanner pick up the saved image
                target.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.parse("file://" + file.getAbsolutePath())));
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws, so each binding can be unbound only once.
        QRCodeActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.ll_qrcode = null;
            target.img_logo = null;
            target.txt_mobile = null;
            target.txt_num = null;
            target.img_vip = null;
            target.img_qrcode = null;
            target.txt_remark = null;
            // Removing the listeners drops the anonymous handlers, which hold the activity through
            // target.
            this.shareButton.setOnClickListener(null);
            this.shareButton = null;
            this.saveButton.setOnClickListener(null);
            this.saveButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
