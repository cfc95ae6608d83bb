/*
 * The synchronous correct splits the track on '|' and parses each tick. Every parsed point counts
 * toward pointCount and originalDistance. Each point then passes, in order: the waiting-status
 * skip, the accuracy check, the non-increasing-time skip and the speed check. Points that survive
 * add their distance from the previous kept point to correctedMileage and become the new reference
 * point and time. The asynchronous overload runs this on OrderSyncHelper.executor and turns a null
 * result into onFailure on that thread.
 */
package app.meter.order;

import com.amap.api.maps.model.LatLng;

import app.toast.SizeConstants;
import app.util.AppUtils2;

import java.util.ArrayList;

/**
 * 轨迹纠偏：解析 "秒:纬度,经度[,速度[,状态[,精度]]]|..." 轨迹，按以下规则去点后累加相邻保留点的球面距离得到纠偏里程（米）：
 * 等待中（状态 2）的点不计；精度超过 SizeConstants.defaultSize 的点算漂移；与上一保留点时间不递增的点丢弃；
 * 与上一保留点反算速度超过 160 km/h 的点算跳点（同 MileageTracker 的漂移规则）。
 * 风险：跳点与漂移点合计超过 20%，相邻保留点间隔超过 5 分钟，或首/末保留点距订单起/终点超过 1 km。
 */
public class TrackCorrector {

    /**
     * Called on the executor thread; Listener is the UI-thread form that TrackCalibrator calls
     * after switching threads.
     */
    public interface Callback {
        void onCorrected(Result result);

        void onFailure(String error);
    }

    public interface Listener {
        void onCalibrated(Result result);

        void onCalibrationFailed(String error);
    }

    public static class Stats {
        /**
         * Example: 12000 m billed over a corrected 10000 m gives 1.2; it is 0 when the corrected
         * mileage is 0.
         */
        public double inflation;  // 计费里程 / 纠偏里程
        /**
         * Both ratios divide by pointCount, which counts every parsed point, including waiting and
         * rejected ones.
         */
        public double jumpRatio;  // 跳点占比
        public double driftRatio; // 漂移点占比
    }

    public static class RiskDetail {
        public int jumpCount;
        public int driftCount;
        /**
         * Only gaps between consecutive kept points that passed the speed check are counted.
         */
        public long maxGapSeconds;
        public double startOffset; // 首个保留点到订单起点的距离（米），无起点时为 0
        public double endOffset;   // 末个保留点到订单终点的距离（米），无终点时为 0
    }

    public static class Result {
        /**
         * Includes waiting, drifting and jumping points, and is summed over consecutive parsed
         * points.
         */
        public double originalDistance; // 全部点累加距离（米）
        public double correctedMileage; // 纠偏里程（米）
        public int pointCount;          // 解析出的点数
        public ArrayList<LatLng> correctedPoints = new ArrayList<>();
        public boolean trackRisk;
        public Stats stats = new Stats();
        public RiskDetail riskDetail = new RiskDetail();
    }

    /**
     * 在 OrderSyncHelper.executor 上纠偏，并在该线程回调
     */
    public static void correct(String track, double startLat, double startLng, double endLat, double endLng, double billingMeters, Callback callback) {
        OrderSyncHelper.executor.execute(() -> {
            Result result = correct(track, startLat, startLng, endLat, endLng, billingMeters);
            if (result == null) {
                callback.onFailure("有效轨迹点不足");
            } else {
                callback.onCorrected(result);
            }
        });
    }

    /**
     * @return 保留点不足 2 个时返回 null
     */
    public static Result correct(String track, double startLat, double startLng, double endLat, double endLng, double billingMeters) {
        Result r = new Result();
        RiskDetail d = r.riskDetail;
        LatLng prev = null, last = null;
        long lastTime = 0;
        // A null track yields no points, so the result is null.
        for (String tick : track == null ? new String[0] : track.split("\\|")) {
            String[] parts = tick.split(":");
            // A tick with no ':' gets no values, so values[0] throws and the tick is skipped by
            // the catch.
            String[] values = parts.length > 1 ? parts[1].split(",") : new String[0];
            LatLng p;
            long time;
            float accuracy;
            try {
                time = Long.parseLong(parts[0]);
                p = new LatLng(Double.parseDouble(values[0]), Double.parseDouble(values[1]));
                // When fewer than five values are present, accuracy defaults to 0, which passes
                // the accuracy check.
                accuracy = values.length > 4 ? Float.parseFloat(values[4]) : 0;
            } catch (RuntimeException e) {
                continue; // 格式错误的点跳过
            }
            // prev follows every parsed point for originalDistance, while last follows only kept
            // points for the corrected mileage.
            r.pointCount++;
            if (prev != null) r.originalDistance += distance(prev, p);
            prev = p;
            // Waiting points are dropped without counting as drift or jump.
            if (values.length > 3 && "2".equals(values[3])) continue;
            // A negative accuracy also counts as drift.
            if (accuracy < 0 || accuracy > SizeConstants.defaultSize) {
                d.driftCount++;
                continue;
            }
            if (last != null) {
                long seconds = time - lastTime;
                // A point whose time does not increase is dropped without being counted, and last
                // is not moved.
                if (seconds <= 0) continue;
                double meters = distance(last, p);
                // Example: 500 m in 10 s is 50 m/s × 3.6 = 180 km/h, which is over 160, so it is a
                // jump. A rejected point does not move last, so the next point is measured from
                // the older kept point over the longer interval.
                if (meters / seconds * 3.6 > 160) {
                    d.jumpCount++;
                    continue;
                }
                // The first kept point skips this block, so it adds no gap and no mileage.
                d.maxGapSeconds = Math.max(d.maxGapSeconds, seconds);
                r.correctedMileage += meters;
            }
            r.correctedPoints.add(p);
            last = p;
            lastTime = time;
        }
        int kept = r.correctedPoints.size();
        if (kept < 2) return null;
        r.stats.jumpRatio = (double) d.jumpCount / r.pointCount;
        r.stats.driftRatio = (double) d.driftCount / r.pointCount;
        // Guards against dividing by zero when all kept points share one position.
        r.stats.inflation = r.correctedMileage > 0 ? billingMeters / r.correctedMileage : 0;
        // A coordinate of exactly 0 counts as missing, and the offset then stays 0.
        if (startLat != 0 && startLng != 0) d.startOffset = distance(r.correctedPoints.get(0), new LatLng(startLat, startLng));
        if (endLat != 0 && endLng != 0) d.endOffset = distance(last, new LatLng(endLat, endLng));
        // Example: 100 parsed points with 15 jumps and 6 drifts give 0.15 + 0.06 = 0.21, which is
        // over 0.2, so the track is risky. 300 s is the 5-minute gap limit, and 1000 m is the 1 km
        // endpoint limit.
        r.trackRisk = r.stats.jumpRatio + r.stats.driftRatio > 0.2 || d.maxGapSeconds > 300
                || d.startOffset > 1000 || d.endOffset > 1000;
        return r;
    }

    static double distance(LatLng a, LatLng b) {
        return AppUtils2.calculateDistance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
