/*
 * Debug re-correction for the track detail page. It passes the order track, its endpoints and the
 * expected distance to TrackCorrector, whose callback runs on the OrderSyncHelper executor, and
 * moves both outcomes onto the activity's UI thread before the listener sees them.
 */
package app.meter.main.order.track;

import com.pelbelor.DrivingMeter.ui.page.TrackActivity;

import app.meter.order.TrackCorrector;

/**
 * 轨迹详情页的调试纠偏：后台用 TrackCorrector 纠偏订单轨迹，结果在主线程交给 listener
 */
public class TrackCalibrator {

    public static void runCalibration(TrackActivity activity, String track, double startLat, double startLng,
                                      double endLat, double endLng, double expectedMeters, TrackCorrector.Listener listener) {
        TrackCorrector.correct(track, startLat, startLng, endLat, endLng, expectedMeters, new TrackCorrector.Callback() {
            @Override
            public void onCorrected(TrackCorrector.Result result) {
                // onCorrected arrives on the single background executor thread, so the result is
                // posted to the UI thread before the listener is called.
                activity.runOnUiThread(() -> listener.onCalibrated(result));
            }

            @Override
            public void onFailure(String error) {
                activity.runOnUiThread(() -> listener.onCalibrationFailed(error));
            }
        });
    }
}
