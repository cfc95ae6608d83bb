/*
 * Keeps one raw-track session per order. recordLocation buffers points in memory, and onOrderSaved
 * queues them as one encrypted append. All store operations go through one shared single-thread
 * executor, so start, appends, finish and correction happen in the order they were submitted.
 * onOrderFinished flushes the buffer, takes the session key, reads the stored track (falling back
 * to the billing track when it is empty), and hands it to TrackCorrector, whose work is queued on
 * the same executor behind it.
 */
package app.meter.order;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.pelbelor.DrivingMeter.service.DMLocation;

import app.toast.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 原始轨迹同步（SP UPLOAD_MILEAGE_ORDER_ERROR 开启时由 MileageTracker 使用）：
 * 计费/等待中的每个定位点记为 "秒:纬度,经度,速度,状态,精度"，随订单每次保存加密追加到 EncryptedTrackStore；
 * 订单结束后读出原始轨迹交给 TrackCorrector 纠偏，由 TrackCorrectionCallback 决定是否上报。
 * 文件操作都在单线程 executor 上按提交顺序执行。
 */
public class OrderSyncHelper {

    private static final String TAG = "RawTrackManager";

    /**
     * TrackCorrector.correct also uses this executor, so a correction always waits for file writes
     * queued before it.
     */
    public static Executor executor = Executors.newSingleThreadExecutor();

    public final EncryptedTrackStore trackStore;
    public final StringBuilder pending = new StringBuilder(); // 尚未写入文件的点
    public int recordCount;                                   // 本次会话记录的点数

    public OrderSyncHelper(Context context) {
        trackStore = new EncryptedTrackStore(context);
    }

    /**
     * 开启订单的原始轨迹会话；resume 为 true 时接着已有文件追加（恢复订单）
     */
    public void startTracking(String orderKey, boolean resume) {
        // The in-memory state is reset at once, but the file session only starts later on the
        // executor; points recorded meanwhile stay buffered until the next onOrderSaved.
        pending.setLength(0);
        recordCount = 0;
        executor.execute(() -> trackStore.startSession(orderKey, resume));
    }

    public void recordLocation(DMLocation loc, int status) {
        // Only status 1 or 2 is kept. Example: a fix at time 12345678 ms with status 1 becomes
        // "12345:lat,lng,speed,1,accuracy", and successive points are joined with '|'.
        if (loc == null || (status != 1 && status != 2)) return;
        if (pending.length() > 0) pending.append('|');
        pending.append(loc.getTime() / 1000).append(':').append(loc.getLatitude()).append(',').append(loc.getLongitude())
                .append(',').append(loc.getSpeed()).append(',').append(status).append(',').append(loc.getAccuracy());
        recordCount++;
    }

    public int getRecordCount() {
        return recordCount;
    }

    /**
     * 订单保存时把缓存的点加密写入文件
     */
    public void onOrderSaved() {
        // With nothing buffered, no task is queued.
        if (pending.length() == 0) return;
        String record = pending.toString();
        // The buffer is copied into a String and then cleared, so points recorded later cannot
        // change what this task writes.
        pending.setLength(0);
        executor.execute(() -> trackStore.appendRecord(record));
    }

    /**
     * 订单结束：结束会话，纠偏原始轨迹（文件为空时用计费轨迹 track），结果交给 TrackCorrectionCallback
     */
    public void onOrderFinished(String orderId, String track, double startLat, double startLng, double endLat, double endLng,
                                double billingMeters, int count) {
        // Flushing first puts the final append ahead of the read task below in the executor queue,
        // so the read sees every point.
        onOrderSaved();
        executor.execute(() -> {
            String key = trackStore.consumeSessionKey();
            // With no session key or no order id, deleteTrack is called (even with a null key) and
            // no correction runs.
            if (key == null || orderId == null) {
                trackStore.deleteTrack(key);
                return;
            }
            String raw = trackStore.readTrack(key);
            // The logged count is the caller's argument, not the number of points in the file.
            AppLog.log(Log.WARN, TAG, "订单结束，原始轨迹点数=" + count);
            // readTrack must return non-null here; an empty file falls back to the caller's
            // billing track.
            if (raw.isEmpty()) raw = track;
            // correct queues a further task on the same executor, so correction starts only after
            // this task returns.
            TrackCorrector.correct(raw, startLat, startLng, endLat, endLng, billingMeters,
                    new TrackCorrectionCallback(this, orderId, key, raw, billingMeters));
        });
    }

    /**
     * 订单取消/新建：丢弃当前会话及其文件
     */
    public void clear() {
        pending.setLength(0);
        recordCount = 0;
        // finishSession is queued behind any pending append, so a write already submitted finishes
        // before the session is discarded.
        executor.execute(trackStore::finishSession);
    }

    /**
     * 计费器释放（订单未结束）：写入缓存的点，保留文件供恢复
     */
    public void release() {
        onOrderSaved();
        // The buffered points are written first, and then only the session key is dropped, so the
        // file stays for a later resume.
        executor.execute(trackStore::clearSessionKey);
    }

    /**
     * Every element must be a LatLng, or the cast throws ClassCastException. The output
     * "lat,lng|lat,lng" has no seconds prefix, which is not the format TrackCorrector.correct
     * parses.
     */
    public String encodeTrack(ArrayList points) {
        StringBuilder sb = new StringBuilder();
        for (Object point : points) {
            LatLng p = (LatLng) point;
            if (sb.length() > 0) sb.append('|');
            sb.append(p.latitude).append(',').append(p.longitude);
        }
        return sb.toString();
    }

    public JSONObject encodeRiskDetail(TrackCorrector.RiskDetail detail) throws JSONException {
        // Gson serialises the public fields by name, so the keys are jumpCount, driftCount,
        // maxGapSeconds, startOffset and endOffset.
        return new JSONObject(new Gson().toJson(detail));
    }
}
