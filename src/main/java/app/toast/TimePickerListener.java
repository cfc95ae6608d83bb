/*
 * Handles a single-column hour picker by turning the chosen Integer into an "HH:mm" string. The
 * minutes are ":59" or ":00", depending on endOfHour. The string goes to the ResultCallback with
 * null as the second value.
 */
package app.toast;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;

/**
 * 时间选择器监听器
 * 处理小时的单列选择，结果为整点（:00）或该小时末（:59）
 */
public final class TimePickerListener implements OnOptionsSelectListener {
    /**
     * Must hold Integer hours; the cast in onOptionsSelect throws ClassCastException for Strings.
     */
    public final ArrayList items1;
    /**
     * Fixed at construction: true marks the end of the hour, false its start.
     */
    public final boolean endOfHour;
    public final ResultCallback getter;

    /**
     * 构造函数
     * @param items1 小时选项列表
     * @param endOfHour true：追加":59"，false：追加":00"
     * @param getter 结果回调
     */
    public TimePickerListener(final ArrayList items1, final boolean endOfHour, final ResultCallback getter) {
        this.items1 = items1;
        this.endOfHour = endOfHour;
        this.getter = getter;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        String num1 = ((Integer) items1.get(options1)).toString();
        String value;

        // 格式化小时（补零）
        if (num1.length() == 1) {
            // A one-digit hour gets a leading zero, so 7 gives "07:59" or "07:00".
            value = "0" + num1 + (endOfHour ? ":59" : ":00");
        } else {
            // Two-digit hours are kept as they are, so 13 gives "13:00".
            value = num1 + (endOfHour ? ":59" : ":00");
        }

        if (getter != null) {
            getter.onResult(value, null);
        }
    }
}
