// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView), not served here: inflates getImplLayoutId() once (then
// onCreate), shows it over a dimmed full-screen dialog (then onShow) and removes it again on dismiss (then onDismiss).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {

    public boolean moveUpToKeyboard = true;
    public boolean dismissOnTouchOutside = true;
    public int offsetY;
    public Dialog dialog;
    public boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    public abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    // 返回 true 表示自己处理了返回键，弹窗不关闭
    protected boolean onBackPressed() {
        return false;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Never read by this stub's show or dismiss; in XPopup a non-null animator replaces the
     * default one.
     */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public BasePopupView show() {
        if (dialog != null) return this;
        if (!created) {
            created = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        boolean bottom = this instanceof BottomPopupView;
        FrameLayout shade = new FrameLayout(getContext());
        shade.setBackgroundColor(0x80000000);
        shade.setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
        setClickable(true); // 点在弹窗上不算点在外面
        setTranslationY(offsetY);
        shade.addView(this, new LayoutParams(getPopupWidth() > 0 ? getPopupWidth() : bottom ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT, bottom ? Gravity.BOTTOM : Gravity.CENTER));
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (!BasePopupView.this.onBackPressed()) BasePopupView.this.dismiss();
            }
        };
        dialog.setContentView(shade);
        dialog.getWindow().setSoftInputMode(moveUpToKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        dialog.show();
        // Runs right after dialog.show(); XPopup calls onShow only once its show animation has
        // finished.
        onShow();
        return this;
    }

    public void dismiss() {
        if (dialog == null) return;
        dialog.dismiss();
        dialog = null;
        ((ViewGroup) getParent()).removeView(this);
        // Called synchronously here; XPopup calls onDismiss after its dismiss animation ends.
        onDismiss();
    }

    public boolean isShow() {
        return dialog != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getMaxWidth(), maxHeight = getMaxHeight();
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
