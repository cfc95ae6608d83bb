// Stand-in for QMUI's arch module (com.qmuiteam.qmui.arch.QMUIActivity), not served here: the AppCompat base
// activity the app's BaseActivity extends. No swipe-back gesture is offered, so backViewInitOffset is only a hook.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    // 侧滑返回时底下页面的初始偏移
    protected int backViewInitOffset() {
        return 0;
    }
}
