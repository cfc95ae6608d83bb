// Stand-in for RichText (com.zzhoujay.richtext), not served here: gets link clicks; returning false lets the link open as usual.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
