/*
 * Search box view that draws nothing of its own: the constructor only passes the context and XML
 * attributes to View, setTextClickListener does not store its listener, and no method keeps any
 * state.
 */
package com.pelbelor.DrivingMeter.ui.component.editlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

//搜索框组件
public class BSearchEdit extends View {

    public BSearchEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*
    多种用途的文本框，根据实际需求设置监听器
     */
    public interface TextClickListener{

    }

    public void setTextClickListener(TextClickListener listener) {
    }

    /*
     * 设置搜索源
     * */
    public void setSearchList(ArrayList<String> List) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
