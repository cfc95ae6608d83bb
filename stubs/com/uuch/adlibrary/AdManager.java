// Stand-in for android-adDialog (com.uuch.adlibrary), not served here: lays a dimmed layer over the activity with the ad images
// (loaded with Glide) in a ViewPager; a tap on an image goes to the OnImageClickListener, a tap on the close icon or the dimmed
// background closes it.
package com.uuch.adlibrary;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.uuch.adlibrary.bean.AdInfo;

import java.util.List;

public class AdManager {
    public interface OnImageClickListener {
        void onImageClick(View view, AdInfo advInfo);
    }

    private final Activity context;
    private final List<AdInfo> adInfos;
    private float widthPerHeight = 0.75f;
    private boolean overScreen = true;
    private ViewPager.PageTransformer transformer;
    private OnImageClickListener listener;
    private FrameLayout root;

    public AdManager(Activity context, List<AdInfo> adInfos) {
        this.context = context;
        this.adInfos = adInfos;
    }

    public AdManager setWidthPerHeight(float widthPerHeight) {
        this.widthPerHeight = widthPerHeight;
        return this;
    }

    public AdManager setOverScreen(boolean overScreen) {
        this.overScreen = overScreen;
        return this;
    }

    public AdManager setPageTransformer(ViewPager.PageTransformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public AdManager setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAdDialog(int animType) {
        ViewGroup parent = overScreen ? (ViewGroup) context.getWindow().getDecorView() : context.findViewById(android.R.id.content);
        root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(v -> dismissAdDialog());
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adInfos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final AdInfo info = adInfos.get(position);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(info.getActivityImg()).into(image);
                image.setOnClickListener(v -> {
                    if (listener != null) listener.onImageClick(v, info);
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (transformer != null) pager.setPageTransformer(true, transformer);
        int width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5, height = (int) (width / widthPerHeight);
        root.addView(pager, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> dismissAdDialog());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.topMargin = height / 2 + close.getDrawable().getIntrinsicHeight();
        root.addView(close, lp);
        parent.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // In this stub only ANIM_DOWN_TO_UP animates, and any other animType adds the layer at
        // once. The library also animates its other AdConstant directions.
        if (animType == AdConstant.ANIM_DOWN_TO_UP) {
            root.setTranslationY(context.getResources().getDisplayMetrics().heightPixels);
            root.animate().translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(600).start();
        }
    }

    public void dismissAdDialog() {
        if (root != null && root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
        root = null;
    }
}
