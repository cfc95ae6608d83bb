// Stand-in for XPopup (com.lxj.xpopup.animator.PopupAnimator), not served here: the type of a popup's show/dismiss
// animation. The stand-in popups appear without animation, so none is defined.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
