// Stand-in for XRefreshView (com.andview.refreshview.utils.Utils), not served here.
package com.andview.refreshview.utils;

import androidx.recyclerview.widget.RecyclerView;

public class Utils {

    // 列表内容超出一屏（能滚动）时为 true
    public static boolean isRecyclerViewFullscreen(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1);
    }
}
