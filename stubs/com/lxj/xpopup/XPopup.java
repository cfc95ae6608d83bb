// Stand-in for XPopup (com.lxj.xpopup.XPopup), not served here: the builder that applies the popup options the
// app sets and hands the custom popup back for show().
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {
        private boolean moveUpToKeyboard = true;
        private boolean dismissOnTouchOutside = true;
        private int offsetY;

        public Builder(Context context) {
        }

        public Builder moveUpToKeyboard(boolean value) {
            moveUpToKeyboard = value;
            return this;
        }

        // 这里的弹窗本就不能拖动
        public Builder enableDrag(boolean value) {
            return this;
        }

        // 关闭时弹窗总是移出窗口；同一实例仍可再次 show
        public Builder isDestroyOnDismiss(boolean value) {
            return this;
        }

        public Builder offsetY(int value) {
            offsetY = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.moveUpToKeyboard = moveUpToKeyboard;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.offsetY = offsetY;
            return popup;
        }
    }
}
