package app.ui.flowtag;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;

/**
 * 标签的点击监听
 */

public interface OnTagClickListener {

    /**
     * 标签的点击事件
     *
     * @param view     标签容器
     * @param position 标签容器的位置
     */
    void onTagClick(FlowTagLayout parent, View view, int position);
}
