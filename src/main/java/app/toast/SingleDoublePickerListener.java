package app.toast;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;

/**
 * 单列双精度数字选择器监听器
 * 处理双精度浮点数的单选
 */
public final class SingleDoublePickerListener implements OnOptionsSelectListener {
    public final ArrayList items1;
    public final ResultCallback getter;

    /**
     * 构造函数
     * @param items 双精度浮点数选项列表
     * @param getter 结果回调
     */
    public SingleDoublePickerListener(final ArrayList items, final ResultCallback getter) {
        this.items1 = items;
        this.getter = getter;
    }

    /**
     * 选项被选择时的处理
     * 
     * @param options1 第一列选中索引
     * @param options2 第二列选中索引（此处不使用）
     * @param options3 第三列选中索引（此处不使用）
     * @param v 选择器视图
     */
    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        final String name = (String) items1.get(options1);
        
        // 解析选中值为双精度浮点数
        final Double value = Double.parseDouble(name);

        // 通过回调函数返回选中的双精度数值
        if (getter != null) {
            getter.onResult(value, null);
        }
    }
}
