/*
 * Supplies the image loading that PictureSelector asks for by forwarding each call to Glide. Every
 * method first checks the context with ActivityCompatHelper and returns without a request when it
 * is not usable, because Glide rejects a destroyed Activity. The album cover and grid loaders
 * request fixed small sizes with placeholders. The two loadImage overloads load at the view's size
 * or at an explicit size, and pauseRequests and resumeRequests forward to the Glide request
 * manager for that context.
 */
package app.toast;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide图片加载引擎
 * 实现PictureSelector的ImageEngine接口
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * 单例实例持有者
     */
    public static final class InstanceHolder {
        /**
         * The nested holder class is loaded only when instance is first read, giving lazy,
         * thread-safe creation without locking.
         */
        public static final GlideImageEngine instance = new GlideImageEngine();
    }

    /**
     * A private constructor means callers share the holder's instance.
     */
    private GlideImageEngine() {
    }

    /**
     * 加载相册封面图片
     * 
     * @param context 应用上下文
     * @param url 图片URL地址
     * @param imageView 目标ImageView控件
     * 
     * @note 加载180x180像素的缩略图，缩略因子0.5
     */
    @Override
    public void loadAlbumCover(Context context, 
                               String url, 
                               ImageView imageView) {
        // 安全检查：确保Activity或Fragment处于有效状态
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            // Skipping the request avoids the IllegalArgumentException Glide raises for an
            // Activity that is finishing or destroyed.
            return;
        }
        
        // Decoding is requested at 180x180, and sizeMultiplier 0.5 halves that to 90x90.
        // CenterCrop runs before RoundedCorners, so the 8-pixel corners are cut on the cropped
        // square.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f) //图片缩略因子
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder) // 加载中占位图
                .into(imageView);
    }

    /**
     * 加载图片列表中的图片
     * 
     * @param context 应用上下文
     * @param url 图片URL地址
     * @param imageView 目标ImageView控件
     * 
     * @note 加载200x200像素的图片
     */
    @Override
    public void loadGridImage(Context context, 
                              String url, 
                              ImageView imageView) {
        // 安全检查：确保Activity或Fragment处于有效状态
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        
        // Decodes at a fixed 200x200 and crops to fill the cell; unlike the album cover, there is
        // no halving or corner rounding.
        Glide.with(context)
                .load(url)
                .override(200, 200)//指定图片大小
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder) // 加载中占位图
                .into(imageView);
    }

    /**
     * 加载图片（大图）
     * 
     * @param context 应用上下文
     * @param url 图片URL地址
     * @param imageView 目标ImageView控件
     */
    @Override
    public void loadImage(Context context, 
                          String url, 
                          ImageView imageView) {
        // 安全检查：确保Activity或Fragment处于有效状态
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        
        // Without override, Glide sizes the load to the ImageView's measured dimensions.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载指定尺寸的图片
     * 
     * @param context 应用上下文
     * @param imageView 目标ImageView控件
     * @param url 图片URL地址
     * @param maxWidth 宽度
     * @param maxHeight 高度
     */
    @Override
    public void loadImage(Context context, 
                          ImageView imageView,
                          String url, 
                          int maxWidth, 
                          int maxHeight) {
        // 安全检查：确保Activity或Fragment处于有效状态
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        
        // The image is decoded to fit within maxWidth by maxHeight.
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * 暂停图片加载请求
     * 
     * @param context 应用上下文
     */
    @Override
    public void pauseRequests(Context context) {
        // 安全检查：确保Activity或Fragment处于有效状态
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Pauses only the requests tied to this context's lifecycle; resumeRequests undoes it.
        Glide.with(context).pauseRequests();
    }

    /**
     * 恢复图片加载请求
     * 
     * @param context 应用上下文
     */
    @Override
    public void resumeRequests(Context context) {
        // 安全检查：确保Activity或Fragment处于有效状态
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
