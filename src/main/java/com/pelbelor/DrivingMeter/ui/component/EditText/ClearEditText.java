/*
 * Text field that shows a clear icon at its right edge only while it has focus and holds text, and
 * empties itself when a tap is released on that icon. The constructor makes the field its own
 * focus listener and text watcher. Both callbacks call setClearIconVisible, which swaps only the
 * right compound drawable. The shared focused flag limits icon updates on text change to the
 * focused state.
 */
package com.pelbelor.DrivingMeter.ui.component.EditText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelbelor.drivingmeter.R;

/**
 * 可清空文本输入框
 *
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Kept while hidden, so showing it again needs no reload.
     */
    public Drawable clearIcon;
    /**
     * Last state from onFocusChange; onTextChanged ignores edits while it is false.
     */
    public boolean focused;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获得右边DrawableRight图片对象
        clearIcon = getCompoundDrawables()[2];
        // 如果右边没有图片，则使用默认的清除图标
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(R.mipmap.icon_text_close);
        //设置图片的位置
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon
                .getIntrinsicHeight());
        //默认隐藏清除图标
        setClearIconVisible(false);
        // Because the field registers itself here, a later outside setOnFocusChangeListener would
        // replace it and the icon would stop following focus.
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
        //通过addTextChangedListener()添加对输入框的监听，当文本发生改变时，对删除图片显示进行相应修改
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //当输入框内有文本,并且输入框聚焦时，显示删除图片，否则不显示
        focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //当输入框的文本改变时,对删除图片进行相应的处理
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //getTotalPaddingRight表示右侧图标左边缘到view边缘的距离
            //getPaddingRight表示右侧图标右边缘到view边缘的距离
            //x方向上两个相减就可以得到右侧图标的区域
            //要求点击位置在这个区域中才会有效
            boolean boo = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());
            // Example: width 500, total right padding 80 and right padding 20 accept x strictly
            // between 420 and 480. The drawable check makes taps there do nothing while the icon
            // is hidden, and clearing fires onTextChanged, which hides the icon.
            if (getCompoundDrawables()[2] != null && boo) {
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置clearIcon是否可见
     */
    public void setClearIconVisible(boolean visible) {

        // Left, top and bottom drawables pass through unchanged. setCompoundDrawables does not
        // size the icon, so it relies on the bounds set in the constructor.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }
}
