package app.ui.flowtag;

import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;

import java.util.List;

/**
 * 标签选中状态变化监听器
 */
public interface OnTagSelectedListener {

     /**
     * 选中的标签状态变化通知
     *
     * @param selectedList 当前选中的标签集（可能为空，表示没有选中的标签）
     */
    void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList);
}
