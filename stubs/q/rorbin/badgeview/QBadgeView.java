// Stand-in for BadgeView (q.rorbin.badgeview), not served here: draws a red round badge with the count (99+ above 99) in a
// corner of the bound target, through the target's overlay; 0 or hide() takes it away.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Draws the badge as a drawable on the target's overlay, whereas the library wraps the target in
 * its own container view; the badge is drawn again whenever the target is invalidated.
 */
public class QBadgeView extends View implements Badge {
    private View target;
    private int number, gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY, textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable mark = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        offsetX = offsetY = 1 * density;
        textSize = 11 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Badge bindTarget(View target) {
        if (this.target != null) this.target.getOverlay().remove(mark);
        this.target = target;
        target.getOverlay().add(mark);
        return refresh();
    }

    private Badge refresh() {
        if (target != null) target.invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        return refresh();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return refresh();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        this.offsetX = offsetX * scale;
        this.offsetY = offsetY * scale;
        return refresh();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textSize = size * (isSpValue ? getResources().getDisplayMetrics().scaledDensity : 1);
        return refresh();
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here, while the library can play a hide animation.
        setBadgeNumber(0);
    }

    private void drawBadge(Canvas canvas) {
        // A negative number still draws its digits in this stub, while the library shows a plain
        // dot for negative numbers.
        if (number == 0 || target == null) return;
        String text = number > 99 ? "99+" : String.valueOf(number);
        paint.setTextSize(textSize);
        float h = textSize * 1.4f, w = Math.max(h, paint.measureText(text) + textSize * 0.8f);
        int g = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection());
        float left = (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? offsetX
                : (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (target.getWidth() - w) / 2 : target.getWidth() - w - offsetX;
        float top = (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? target.getHeight() - h - offsetY
                : (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? (target.getHeight() - h) / 2 : offsetY;
        paint.setColor(Color.RED);
        canvas.drawRoundRect(new RectF(left, top, left + w, top + h), h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, left + w / 2, top + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
