package app.toast;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;

/**
 * 双列整数选择器监听器
 * 处理两列整数的组合选择，结果拼接为字符串
 */
public final class TwoColumnIntPickerListener implements OnOptionsSelectListener {
    public final ArrayList items1;
    public final ArrayList items2;
    public final ResultCallback getter;

    /**
     * 构造函数
     * @param items1 第一列选项列表
     * @param items2 第二列选项列表
     * @param getter 结果回调
     */
    public TwoColumnIntPickerListener(final ArrayList items1, final ArrayList items2, final ResultCallback getter) {
        this.items1 = items1;
        this.items2 = items2;
        this.getter = getter;
    }

    /**
     * 选项被选择时的处理
     * 
     * @param options1 第一列选中索引
     * @param options2 第二列选中索引
     * @param options3 第三列选中索引（此处不使用）
     * @param v 选择器视图
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String num1 = ((Integer) items1.get(options1)).toString();
        String num2 = ((Integer) items2.get(options2)).toString();
        
        // 第二列数字只有一位时加前缀
        num2 = num2.length() == 1 ? "" + num2 : num2;
        
        final String value = num1 + "" + num2;

        if (getter != null) {
            getter.onResult(value, null);
        }
    }
}
