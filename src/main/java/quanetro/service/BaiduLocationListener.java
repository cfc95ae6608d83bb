/*
 * Receives Baidu location fixes and forwards each usable one, wrapped in a DMLocation, to the
 * service's taxi recorder. It drops null results, the three location types logged as errors,
 * points whose rounded latitude or longitude is zero, and points not flagged as domestic.
 */
package quanetro.service;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.pelbelor.DrivingMeter.service.DMLocation;
import com.pelbelor.DrivingMeter.service.QuanetroService;

import app.toast.AppLog;

public class BaiduLocationListener extends BDAbstractLocationListener {
    public final QuanetroService service;

    public BaiduLocationListener(QuanetroService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
        if (location == null) {
            return;
        }
        if (location.getLocType() == 167 ||
                location.getLocType() == 67 ||
                location.getLocType() == 62) {
            AppLog.println(5, QuanetroService.TAG, "location Error, ErrCode:" + location.getLocType());
            return;
        }
        AppLog.println(5, QuanetroService.TAG, location.toString());
        // Rounding to whole degrees turns any coordinate with absolute value below 0.5 into 0. For
        // example, a latitude of 0.4 rounds to 0, and the next check drops that fix.
        int lat = (int) Math.round(location.getLatitude());
        int lng = (int) Math.round(location.getLongitude());
        if (lat == 0 || lng == 0) {
            AppLog.log("baidu无效点被过滤了");
            return;
        }
        if (location.getLocationWhere() != 1) { //标识国内正常定位点的标识码
            AppLog.log("位置不在中国");
            return;
        }
        DMLocation dmLocation = new DMLocation(location);
        service.taxiRecorder.onLocationUpdate(dmLocation);
    }
}
