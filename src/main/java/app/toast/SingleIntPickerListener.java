/*
 * Handles a single-column picker selection by parsing the chosen string into an Integer. The
 * result goes to the ResultCallback with null as the second value, and the other picker indices
 * are ignored.
 */
package app.toast;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;

/**
 * 单列整数选择器监听器
 * 处理单个选项列的整数选择
 */
public final class SingleIntPickerListener implements OnOptionsSelectListener {
    /**
     * Must hold Strings of integer text for the cast and parse to succeed.
     */
    public final ArrayList items;
    public final ResultCallback getter;

    /**
     * 构造函数
     * @param items 整数选项列表
     * @param getter 结果回调
     */
    public SingleIntPickerListener(final ArrayList items, final ResultCallback getter) {
        this.items = items;
        this.getter = getter;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        final String num1 = (String) items.get(options1);

        if (getter != null) {
            // Integer.parseInt throws NumberFormatException on text such as "1.5", and it does so
            // before the callback receives anything.
            getter.onResult(Integer.parseInt(num1), null);
        }
    }
}
