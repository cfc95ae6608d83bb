// Stand-in for XPopup (com.lxj.xpopup.core.BottomPopupView), not served here: a popup at the bottom of the screen,
// as wide as the screen.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }
}
