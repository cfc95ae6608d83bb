/*
 * Base fragment whose onCreateView ignores the inflater and container and returns createView(). By
 * default that returns createContentView(), which returns null, so a subclass that overrides
 * neither shows no view. getBottomOffset defaults to 0.
 */
package uilib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 片段基类：视图由子类覆盖 createView() 或 createContentView() 创建
 */
public abstract class BaseLibFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    public View createView() {
        return createContentView();
    }

    public View createContentView() {
        return null;
    }

    // 页面底部留白（像素），由子类按页面和标签类型给出
    public int getBottomOffset(Context context, int pageType, int tabType) {
        return 0;
    }
}
