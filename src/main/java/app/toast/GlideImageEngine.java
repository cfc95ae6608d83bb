package app.toast;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import i.g.a.j_2;
import i.g.a.o.g_2;
import i.g.a.o.q.c.i_2;
import i.g.a.o.q.c.z;

/**
 * Glide图片加载引擎
 * 实现PictureSelector的ImageEngine接口
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * 单例实例持有者
     */
    public static final class InstanceHolder {
        public static final GlideImageEngine instance = new GlideImageEngine();
    }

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
            return;
        }
        
        i.g.a.s.a requestOptions = (j_2) ((j_2) i.g.a.b.b(context)
                .a()
                .a(url)
                .a(180, 180))
                .a(0.5f); //图片缩略因子
        i.g.a.o.m_2[] transformations = {new i_2(), new z(8)};
        ((j_2) ((j_2) requestOptions
                .a(new g_2(transformations), true))
                .b(R.drawable.ps_image_placeholder)) // 加载中占位图
                .a(imageView);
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
        
        i.g.a.s.a requestOptions = (j_2) i.g.a.b.b(context)
                .b()
                .a(url)
                .a(200, 200);//指定图片大小
        ((j_2) ((j_2) requestOptions
                .b(i.g.a.o.q.c.m_2.c, new i_2()))
                .b(R.drawable.ps_image_placeholder)) // 加载中占位图
                .a(imageView);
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
        
        i.g.a.b.b(context)
                .b()
                .a(url)
                .a(imageView);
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
        
        ((j_2) i.g.a.b.b(context)
                .b()
                .a(url)
                .a(maxWidth, maxHeight))
                .a(imageView);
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
        i.g.a.b.b(context).e();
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
        i.g.a.b.b(context).f();
    }
}
