/*
 * Receives the outcome of a track correction and reports it. On success it converts the raw and
 * corrected distances to kilometres and builds a two- or three-line summary. The summary is logged
 * and shown as a long toast, and then the track is redrawn from the corrected points. On failure
 * the listener only logs and toasts the error text.
 */
package app.ui.callback;

import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.DrivingMeter.ui.page.TrackActivity;

import app.meter.order.TrackCorrector;
import app.toast.AppLog;

public class CalibrationListener implements TrackCorrector.Listener {

    public final TrackActivity activity;
    /**
     * Fallback original distance, already in kilometres, used only when the result carries no
     * positive original distance.
     */
    public final double distance;

    public CalibrationListener(TrackActivity activity, double distance) {
        this.activity = activity;
        this.distance = distance;
    }

    @Override
    public void onCalibrated(TrackCorrector.Result result) {
        // Result distances are in metres, so 12500 becomes 12.5 km; a zero or negative value falls
        // back to the stored kilometre distance.
        double originalKm = result.originalDistance > 0 ? result.originalDistance / 1000.0 : distance;
        double calibratedKm = result.correctedMileage / 1000.0;
        double diffKm = originalKm - calibratedKm;
        // Example: 12.5 km original and 11.8 km corrected give 0.7 km and 5.6%; a zero original
        // yields 0 instead of dividing by zero.
        double diffPercent = originalKm > 0 ? (diffKm / originalKm) * 100 : 0;

        StringBuilder message = new StringBuilder();
        message.append(String.format("原始: %.2fkm | 纠偏: %.2fkm | 差异: %.2fkm(%.1f%%)\n",
                originalKm, calibratedKm, diffKm, diffPercent));
        message.append(String.format("风险: %b | 点数: %d/%d",
                result.trackRisk, result.pointCount, result.correctedPoints != null ? result.correctedPoints.size() : 0));

        TrackCorrector.Stats stats = result.stats;
        // The third line, with inflation and jump and drift ratios scaled to percent, appears only
        // when stats are present.
        if (stats != null) {
            message.append(String.format("\n膨胀: %.2f | 跳点: %.1f%% | 漂移: %.1f%%",
                    stats.inflation, stats.jumpRatio * 100, stats.driftRatio * 100));
        }

        AppLog.log(5, "TrackActivity", "纠偏结果:\n" + message.toString());
        ToastUtils.showLong(message.toString());
        TrackActivity.drawTrackLine(activity, result.correctedPoints);
    }

    @Override
    public void onCalibrationFailed(String error) {
        AppLog.log(5, "TrackActivity", "纠偏失败: " + error);
        ToastUtils.showLong("纠偏失败: " + error);
    }
}
