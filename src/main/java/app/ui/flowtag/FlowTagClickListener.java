/*
 * Click handler attached to one tag view that updates the parent FlowTagLayout according to its
 * checkMode. Mode 0 only forwards the click to tagClickListener, mode 1 keeps at most one tag
 * selected, and mode 2 toggles tags independently. Selection is held in the layout's
 * selectedStates and mirrored on each view's selected flag. When tagSelectedListener is set, it
 * gets the full list of selected positions after each change. Any other checkMode does nothing.
 */
package app.ui.flowtag;

import android.view.View;

import com.pelbelor.DrivingMeter.ui.component.FlowTag.FlowTagLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 标签点击监听器
 */

public class FlowTagClickListener implements View.OnClickListener {

    public final FlowTagLayout layout;
    public final View view;// 当前的标签存放的容器
    public final int position;// 当前的标签容器在布局中的位置

    public FlowTagClickListener(FlowTagLayout layout, View view, int position) {
        this.layout = layout;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (layout.checkMode == 0/*不支持选中*/) {
            if (layout.tagClickListener != null) {//点击事件监听
                layout.tagClickListener.onTagClick(layout, view, position);
            }
        } else {
            if (layout.checkMode == 1) {
                // Clicking the one selected tag clears it and reports an empty list, returning
                // before the loop below.
                if (layout.selectedStates.get(position)) {//当前标签处于选中状态
                    //改为未选中状态
                    layout.selectedStates.put(position, false);
                    view.setSelected(false);
                    if (layout.tagSelectedListener != null) {
                        layout.tagSelectedListener.onSelectionChanged(layout, new ArrayList<Integer>());
                    }
                    return;
                }
                //遍历并改变当前标签容器的状态
                for (int i = 0; i < layout.adapter.getCount(); i++) {
                    layout.selectedStates.put(i, false);//标签集合
                    layout.getChildAt(i).setSelected(false);//标签容器
                }
                layout.selectedStates.put(position, true);
                view.setSelected(true);
                if (layout.tagSelectedListener != null) {
                    layout.tagSelectedListener.onSelectionChanged(layout, Arrays.asList(position));
                }
            } else if (layout.checkMode == 2) {
                if (layout.selectedStates.get(position)) {//当前标签处于选中状态
                    layout.selectedStates.put(position, false);
                    view.setSelected(false);
                } else {
                    layout.selectedStates.put(position, true);
                    view.setSelected(true);
                }
                if (layout.tagSelectedListener != null) {
                    ArrayList<Integer> integers = new ArrayList<Integer>();
                    //遍历集合标签容器的状态，然后填充
                    for (int i = 0; i < layout.adapter.getCount(); i++) {
                        if (layout.selectedStates.get(i)) {
                            integers.add(i);
                        }
                    }
                    layout.tagSelectedListener.onSelectionChanged(layout, integers);
                }
            }
        }
    }
}
