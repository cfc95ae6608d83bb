// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

// 没有提示数据源：回调空列表和错误码
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(java.util.List<Tip> tips, int code);
    }

    public final InputtipsQuery query;
    public InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener l) {
        listener = l;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR));
    }
}
