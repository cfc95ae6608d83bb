/*
 * Receives the track-correction result and decides whether this order's raw track is worth
 * reporting. It compares the corrected mileage with the billed mileage and checks the risk flag.
 * If reporting is warranted, it builds a nested JSON payload and enqueues an upload whose
 * TrackUploadCallback later deletes the local file. On every other path, the encrypted raw track
 * is deleted here.
 */
package app.meter.order;

import android.util.Log;

import com.google.gson.JsonObject;
import com.pelbelor.DrivingMeter.data.network.MileageOrderService;

import app.core.ApiClient;
import app.toast.AppLog;

import java.util.ArrayList;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;

/**
 * 轨迹纠偏回调：纠偏里程与计费里程的差异绝对值 ≥ 500 且差异率 ≥ 10%，或纠偏结果标记了轨迹风险时，
 * 上传原始轨迹、纠偏轨迹、里程差异及风险信息；否则删除本地原始轨迹文件。
 * <p>纠偏失败时不上传，直接删除本地原始轨迹文件。
 */
public class TrackCorrectionCallback implements TrackCorrector.Callback {

    private static final String TAG = "RawTrackManager";

    public final OrderSyncHelper manager;
    public final String orderId;
    public final String trackKey;
    public final String rawTrack;
    public final double billingMileage;

    public TrackCorrectionCallback(OrderSyncHelper om, String orderId, String trackKey, String rawTrack, double billingMileage) {
        manager = om;
        this.orderId = orderId;
        this.trackKey = trackKey;
        this.rawTrack = rawTrack;
        this.billingMileage = billingMileage;
    }

    @Override
    public void onCorrected(TrackCorrector.Result result) {
        // The decision, payload building and deletion run on OrderSyncHelper.executor rather than
        // on the thread that delivered the result.
        OrderSyncHelper.executor.execute(() -> {
            // A null result is handled like a correction failure: nothing is uploaded and the file
            // is deleted.
            if (result == null) {
                manager.trackStore.deleteTrack(trackKey);
                return;
            }
            double difference = result.correctedMileage - billingMileage;
            double absDifference = Math.abs(difference);
            // Example: billed 4000 and corrected 4600 give a difference of 600 and a ratio of
            // 0.15. With billed 0, any nonzero difference gives a ratio of 1.
            double ratio = billingMileage > 0 ? (absDifference / billingMileage) : (absDifference > 0 ? 1 : 0);
            // Both thresholds must hold unless trackRisk is set. A difference of 600 on 8000 gives
            // a ratio of 0.075, which is not reported without risk.
            boolean shouldReport = (absDifference >= 500 && ratio >= 0.10) || result.trackRisk;
            if (!shouldReport) {
                AppLog.log(Log.WARN, TAG, "轨迹差异未达到上报条件，不上传。difference=" + difference + ", ratio=" + ratio);
                manager.trackStore.deleteTrack(trackKey);
                return;
            }

            JsonObject request;
            // Null corrected points become an empty list, so encodeTrack always receives a list.
            ArrayList points = result.correctedPoints == null ? new ArrayList<>() : new ArrayList<>(result.correctedPoints);
            double correctedMileage = result.correctedMileage;
            boolean trackRisk = result.trackRisk;
            TrackCorrector.RiskDetail riskDetail = result.riskDetail;
            try {
                request = new JsonObject();
                request.addProperty("order_id", orderId);
                request.addProperty("raw_track_format_version", 1);
                request.addProperty("raw_location_track", rawTrack);
                request.addProperty("corrected_track", manager.encodeTrack(points));
                request.addProperty("billing_gps_mileage", billingMileage);
                request.addProperty("corrected_mileage", correctedMileage);
                request.addProperty("track_difference", difference);
                request.addProperty("track_difference_ratio", ratio);
                request.addProperty("track_risk", trackRisk);
                request.addProperty("track_risk_detail", manager.encodeRiskDetail(riskDetail).toString());
                request.addProperty("drive_tool_version", 2);

                // The request object is serialized into the "data" string property, so the server
                // receives JSON nested inside a JSON string.
                JsonObject formParams = new JsonObject();
                formParams.addProperty("data", request.toString());
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), formParams.toString());
                // From here on, TrackUploadCallback owns deleting the file, which stays on disk
                // until the upload responds or fails.
                ApiClient.getInstance().getApiService().create(MileageOrderService.class)
                        .uploadMileageOrderError(orderId, body).enqueue(new TrackUploadCallback(manager, trackKey));
            }
            catch (JSONException ignore) {
                // If the payload cannot be built, nothing is sent and the file is removed, the
                // same as when there is nothing to report.
                AppLog.log(Log.WARN, TAG, "构建轨迹诊断数据失败: " + ignore.getMessage());
                manager.trackStore.deleteTrack(trackKey);
            }
        });
    }

    @Override
    public void onFailure(String errorMessage) {
        // This runs directly on the calling thread, not on the executor. There is no retry, and
        // the raw track is discarded immediately.
        AppLog.log(Log.WARN, TAG, "轨迹诊断纠偏失败，不上传且不重试: " + errorMessage);
        manager.trackStore.deleteTrack(trackKey);
    }
}
