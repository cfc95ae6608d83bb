/*
 * Closes the diagnostic upload by logging the outcome and deleting the order's encrypted raw track
 * from the shared store on both response and failure, so nothing is left behind for a retry.
 */
package app.meter.order;

import android.util.Log;

import app.toast.AppLog;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 轨迹诊断上传结果回调：无论成功或失败都删除本地加密原始轨迹文件，不重试。
 */
public class TrackUploadCallback implements Callback<ResponseBody> {

    private static final String TAG = "RawTrackManager";

    public final OrderSyncHelper manager;
    public final String key;

    public TrackUploadCallback(OrderSyncHelper om, String key) {
        manager = om;
        this.key = key;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> rsp) {
        // Any HTTP status, error codes included, counts as complete. The code is only logged.
        AppLog.log(Log.WARN, TAG, "轨迹诊断上传完成，code=" + rsp.code());
        manager.trackStore.deleteTrack(key);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppLog.log(Log.WARN, TAG, "轨迹诊断上传失败，不重试: " + t.getMessage());
        manager.trackStore.deleteTrack(key);
    }
}
