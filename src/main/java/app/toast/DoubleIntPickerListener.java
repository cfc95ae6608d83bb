/*
 * Handles a three-column picker selection by combining the first two columns' strings into one
 * decimal number and reading the third as an integer. Both values go to the ResultCallback as its
 * first and second arguments. The lists are read by the indices the picker reports.
 */
package app.toast;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;

/**
 * 三列选择器监听器
 * 前两列组合解析为双精度浮点数，第三列解析为整数
 */
public final class DoubleIntPickerListener implements OnOptionsSelectListener {
    /**
     * Each list must hold Strings; the casts in onOptionsSelect throw ClassCastException
     * otherwise.
     */
    public final ArrayList items1;
    public final ArrayList items2;
    public final ArrayList items3;
    /**
     * May be null, in which case the selection is parsed but not delivered.
     */
    public final ResultCallback getter;

    /**
     * 构造函数
     * @param items1 第一列选项列表
     * @param items2 第二列选项列表
     * @param items3 第三列选项列表
     * @param getter 结果回调
     */
    public DoubleIntPickerListener(final ArrayList items1, final ArrayList items2, final ArrayList items3, final ResultCallback getter) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
        this.getter = getter;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // 组合前两列的选择
        final String num1 = (String) items1.get(options1);
        final String num2 = (String) items2.get(options2);
        final String result = String.format("", num1, num2);
        // Double.parseDouble throws NumberFormatException if the formatted text is not a number,
        // so the column contents must combine into valid numeric text.
        final Double number = Double.parseDouble(result);
        final String name = (String) items3.get(options3);
        // The third column must hold integer text such as "12"; anything else throws
        // NumberFormatException before the callback runs.
        final Integer nameValue = Integer.parseInt(name);

        if (getter != null) {
            getter.onResult(number, nameValue);
        }
    }
}
