/*
 * Keeps an Activity's content view above the soft keyboard by resizing it on every global layout
 * pass. The first pass records the full height. After that, each pass compares the visible window
 * height with the root view height, and when the visible height has changed, it sets the content
 * height either to the visible area or back to the recorded full height.
 */
package app.toast;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘高度观察者
 * 用于监听键盘的显示和隐藏，自动调整页面布局高度
 */
public class KeyboardHeightObserver {
    // 页面内容视图
    public View contentView;
    // 第一次布局标记
    public boolean firstLayout = true;
    // 原始页面高度
    public int fullHeight;
    // 内容视图布局参数
    public FrameLayout.LayoutParams contentLayoutParams;
    // 上一次有效高度
    public int previousHeight;

    /**
     * 构造函数
     * @param activity 目标Activity
     */
    public KeyboardHeightObserver(Activity activity) {
        // 获取页面内容视图
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The first child of the content FrameLayout is the view that gets resized, so its layout
        // params must be FrameLayout.LayoutParams for the cast below.
        this.contentView = content.getChildAt(0);
        
        // 添加全局布局监听器
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener
            (new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Only the first pass records fullHeight, so this height is taken before any
                    // keyboard shrinks the view.
                    if (firstLayout) {
                        // 第一次布局时记录原始高度
                        fullHeight = contentView.getHeight();
                        firstLayout = false;
                    }
                    // 处理键盘显示/隐藏
                    setKeyBoardListener();
                }
            });
        // 获取布局参数
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 当可视高度变化时重新调整布局
     */
    private void setKeyBoardListener() {
        // 获取当前窗口可视区域
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        // previousHeight starts at 0, so the first pass always goes through the adjustment below.
        int visibleHeight = frame.bottom - frame.top;
        
        // 检测键盘是否显示/隐藏
        if (visibleHeight != previousHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            // This difference covers the keyboard plus any system bars outside the visible frame.
            int heightDiff = rootViewHeight - visibleHeight;
            
            // A quarter of the root height separates a keyboard from bars. With a root of 2000 and
            // a visible height of 1200, the difference is 800, which is over 500, so the content
            // height becomes 1200.
            if (heightDiff > (rootViewHeight/4)) {
                // 键盘显示，调整高度为键盘上方
                contentLayoutParams.height = rootViewHeight - heightDiff + 0;
            } else {
                // 键盘隐藏，恢复原始高度
                contentLayoutParams.height = fullHeight;
            }
            // 重新布局页面
            contentView.requestLayout();
            // 记录当前可视高度
            previousHeight = visibleHeight;
        }
    }
}
