// Stand-in for RichText (com.zzhoujay.richtext), not served here: told when the text has been set.
package com.zzhoujay.richtext.callback;

public interface Callback {
    void done(boolean imageLoadDone);
}
