// Stand-in for android-adDialog (com.uuch.adlibrary), not served here: how the ad dialog enters the screen.
package com.uuch.adlibrary;

public class AdConstant {
    public static final int ANIM_DOWN_TO_UP = -12;
}
