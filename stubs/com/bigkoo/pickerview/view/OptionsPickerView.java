// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView), not served here: a bottom dialog
// with one NumberPicker per option list (linked lists follow the wheels before them) that hands the chosen indexes
// to the builder's OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    public OptionsPickerBuilder builder;
    public List<?>[] items = new List<?>[3];
    public boolean linked;
    public NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items = new List<?>[]{options1Items, options2Items, options3Items};
        linked = true;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items = new List<?>[]{options1Items, options2Items, options3Items};
        linked = false;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Only takes effect on the next show(); the library moves the wheels of a picker already
        // shown.
        builder.setSelectOptions(option1, option2, option3);
    }

    public void show() {
        OptionsPickerBuilder b = builder;
        Dialog dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);
        LinearLayout bar = new LinearLayout(b.context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = text(bar, b.context.getString(android.R.string.cancel), b.cancelColor, 0);
        text(bar, b.title, b.titleColor, 1).setGravity(Gravity.CENTER);
        TextView submit = text(bar, b.context.getString(android.R.string.ok), b.submitColor, 0);
        root.addView(bar);
        LinearLayout row = new LinearLayout(b.context);
        row.setGravity(Gravity.CENTER);
        root.addView(row);
        for (int i = 0; i < 3; i++) {
            if (items[i] == null) continue;
            final int column = i;
            NumberPicker wheel = wheels[i] = new NumberPicker(b.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Text color and size apply only on API 29 and later, where NumberPicker gained these
            // setters; older devices keep theme defaults, unlike the library.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(b.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize,
                        b.context.getResources().getDisplayMetrics()));
            }
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (b.labels[i] != null) text(row, b.labels[i], b.textColorCenter, 0);
            fill(i);
            wheel.setValue(b.selectOptions[i]);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                for (int k = column + 1; linked && k < 3; k++) {
                    if (wheels[k] == null) continue;
                    if (b.restoreItem) wheels[k].setValue(0);
                    fill(k);
                }
            });
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            b.listener.onOptionsSelect(value(0), value(1), value(2), v);
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(b.bgColor));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(Color.alpha(b.outSideColor) / 255f);
        dialog.show();
    }

    private TextView text(LinearLayout parent, String text, int color, float weight) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
        view.setPadding(30, 30, 30, 30);
        parent.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private int value(int column) {
        return wheels[column] == null ? 0 : wheels[column].getValue();
    }

    // 联动时第 column 列的选项取自前面各列选中的项
    private void fill(int column) {
        List<?> list = items[column];
        for (int k = 0; linked && list != null && k < column; k++) {
            list = value(k) < list.size() ? (List<?>) list.get(value(k)) : null;
        }
        int size = list == null ? 0 : list.size();
        String[] texts = new String[Math.max(size, 1)];
        texts[0] = "";
        for (int k = 0; k < size; k++) {
            Object item = list.get(k);
            texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        NumberPicker wheel = wheels[column];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
    }
}
