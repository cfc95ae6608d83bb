// Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView), not served here: a popup in the middle of the screen,
// at most 80% of the screen wide.
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * .8f);
    }
}
