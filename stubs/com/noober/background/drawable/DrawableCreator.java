// Stand-in for BackgroundLibrary (com.noober.background), not served here: builds a GradientDrawable from fill, stroke and corners.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private final GradientDrawable drawable = new GradientDrawable();
        private int strokeColor;
        private float strokeWidth;

        public Builder setSolidColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public Builder setCornersRadius(float bottomLeft, float bottomRight, float topLeft, float topRight) {
            drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
            return this;
        }

        /**
         * Each call returns the same GradientDrawable, so results share state; the library's
         * build() makes a new drawable every time.
         */
        public Drawable build() {
            drawable.setStroke((int) strokeWidth, strokeColor);
            return drawable;
        }
    }
}
