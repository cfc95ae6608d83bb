// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener), not served here: gets
// the index chosen on each wheel (0 for a wheel not shown) and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
