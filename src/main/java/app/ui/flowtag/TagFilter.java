package app.ui.flowtag;

/**
 * Answers, for each child position, whether that child should be selected.
 */
public interface TagFilter {

    /**
     * 当前位置的子View是否选中
     *
     * @param childPosition 当前位置的子View
     * @return true表示选中，否则表示未选中
     */
    boolean shouldSelect(int childPosition);
}
