// Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.OptionsPickerBuilder), not served here: collects
// the options picker's settings for OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    public Context context;
    public OnOptionsSelectListener listener;
    public String title;
    public String[] labels = new String[3];
    public int[] selectOptions = new int[3];
    public int contentTextSize = 18;
    public int bgColor = Color.WHITE, titleBgColor = Color.WHITE, titleColor = Color.BLACK, cancelColor = Color.GRAY,
            submitColor = Color.BLACK, textColorCenter = Color.BLACK, outSideColor = 0x80000000;
    public boolean restoreItem;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int... options) {
        System.arraycopy(options, 0, selectOptions, 0, options.length);
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        contentTextSize = size;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        bgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        textColorCenter = color;
        return this;
    }

    /**
     * Only this color's alpha is used, as the window dim amount; the library paints the full color
     * outside the picker.
     */
    public OptionsPickerBuilder setOutSideColor(int color) {
        outSideColor = color;
        return this;
    }

    // 换了前一列时，后面的列回到第一项
    public OptionsPickerBuilder isRestoreItem(boolean value) {
        restoreItem = value;
        return this;
    }

    // NumberPicker 的分隔线颜色由主题决定
    public OptionsPickerBuilder setDividerColor(int color) {
        return this;
    }

    // 单位总是只在选中行旁显示一次
    public OptionsPickerBuilder isCenterLabel(boolean value) {
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
