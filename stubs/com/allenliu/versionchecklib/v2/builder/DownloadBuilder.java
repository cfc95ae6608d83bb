// Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), not served here: executeMission shows the app's dialog; its
// versionchecklib_version_dialog_commit button downloads the APK into the files dir's AllenVersionPath/ (no install). A failed
// download is reported with a toast.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.pelbelor.drivingmeter.R;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class DownloadBuilder {
    private final UIData uiData;
    private CustomVersionDialogListener dialogListener;
    private OnCancelListener onCancelListener;
    private ForceUpdateListener forceUpdateListener;
    private Dialog dialog;
    private Call call;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        dialogListener = listener;
        return this;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener listener) {
        forceUpdateListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        dialog = dialogListener.getCustomVersionDialog(context, uiData);
        dialog.setOnCancelListener(d -> {
            if (onCancelListener != null) onCancelListener.onCancel();
            if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
        });
        // Only the commit button gets a listener here. In a custom dialog the library also handles
        // a versionchecklib_version_dialog_cancel button, which gets none in this stub.
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).setOnClickListener(v -> {
            dialog.dismiss();
            // The download shows no progress dialog or notification, while the library shows
            // download progress by default.
            download(context.getApplicationContext());
        });
        dialog.show();
    }

    /** Closes the dialog and stops a running download. */
    public void cancel() {
        if (dialog != null) dialog.dismiss();
        if (call != null) call.cancel();
    }

    private void download(final Context context) {
        HttpUrl url = uiData.getDownloadUrl() == null ? null : HttpUrl.parse(uiData.getDownloadUrl());
        if (url == null) {
            failed(context);
            return;
        }
        final File apk = new File(new File(context.getFilesDir(), "AllenVersionPath"), context.getPackageName().replace(".", "") + ".apk");
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) new Handler(Looper.getMainLooper()).post(() -> failed(context));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    apk.getParentFile().mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                        sink.writeAll(body.source());
                    }
                } catch (IOException e) {
                    apk.delete();
                    onFailure(c, e);
                }
            }
        });
    }

    private void failed(Context context) {
        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
    }
}
