package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageFadeTransformer implements ViewPager.PageTransformer {
    // Pages coming in from the right fade in and grow while held in place; pages leaving to the left slide normally.
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Pages more than one width off screen are made fully transparent.
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            view.setAlpha(1.0f);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1.0f) {
            float alpha = 1.0f - position;
            view.setAlpha(alpha);
            // Offsetting by -position × width cancels the pager's own scroll so the page stays
            // put. At position 0.5, alpha is 0.5 and scale is 0.5 × 0.25 + 0.75 = 0.875.
            view.setTranslationX(pageWidth * (-position));
            float scale = alpha * 0.25f + 0.75f;
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
