/*
 * Opens the PictureSelector gallery for a single image, using Glide image loading and the shared
 * compressEngine, and passes the chosen list to a PickCallback. The other listener overloads adapt
 * their callback shapes into PickCallback through method references. A cancelled pick calls
 * nothing. compressEngine re-encodes each source Uri as a JPEG in the app cache and reports a
 * compressed path for each one, or null on failure.
 */
package app.permission.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.toast.GlideImageEngine;

/**
 * 选择一张图片（PictureSelector 相册，存储/相机权限由它申请），压缩为 JPEG 后交给回调
 */
public class PermissionRequester {
    public interface PickCallback { void onResult(ArrayList<LocalMedia> result); }
    public interface ResultListener extends PickCallback {}
    public interface OnImageSelectedListener { void onImageSelected(ArrayList<LocalMedia> result); }
    public interface SelectListener { void onSelected(ArrayList<LocalMedia> result); }
    public interface OnImageSelectListener { void onImagesSelected(ArrayList<LocalMedia> result); }

    public final Context context;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    /**
     * The cast is needed because several request overloads take single-method interfaces with the
     * same shape, so a bare method reference would be ambiguous.
     */
    public void request(OnImageSelectedListener listener) { request((PickCallback) listener::onImageSelected); }

    public void request(SelectListener listener) { request((PickCallback) listener::onSelected); }

    public void pickImage(OnImageSelectListener listener) { request((PickCallback) listener::onImagesSelected); }

    public void request(PickCallback callback) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideImageEngine.InstanceHolder.instance)
                .setCompressEngine(compressEngine)
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** 压缩为缓存目录下的 JPEG（质量 80），失败时不给压缩路径 */
    public static final CompressFileEngine compressEngine = (context, source, listener) -> {
        for (Uri uri : source) {
            // A file Uri is reported by its plain path; any other scheme is reported as the full
            // Uri string.
            String srcPath = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                // decodeStream returns null for data it cannot decode, so compress then throws and
                // the catch reports failure.
                BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.JPEG, 80, out);
                listener.onCallback(srcPath, file.getPath());
            } catch (Exception e) {
                // The engine still answers for this source on failure, with a null compressed
                // path.
                listener.onCallback(srcPath, null);
            }
        }
    };
}
