// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.List;

// 逆地理编码取自 Android 的 Geocoder；没有数据时走错误码
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    public final Context context;
    public OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener l) {
        listener = l;
    }

    /**
     * Ignores the query's radius and latLonType, which AMap's service uses. An IOException or an
     * empty reply ends in AMapException.
     */
    public RegeocodeAddress getFromLocation(RegeocodeQuery q) throws AMapException {
        List<Address> list = null;
        try {
            list = new Geocoder(context).getFromLocation(q.point.getLatitude(), q.point.getLongitude(), 1);
        } catch (IOException e) {
        }
        if (list == null || list.isEmpty()) {
            throw new AMapException("no result");
        }
        Address a = list.get(0);
        RegeocodeAddress r = new RegeocodeAddress();
        r.province = s(a.getAdminArea());
        r.city = s(a.getLocality());
        r.district = s(a.getSubLocality());
        r.formatAddress = s(a.getAddressLine(0));
        return r;
    }

    /**
     * The lookup runs on the calling thread before the post, whereas AMap's Asyn calls search off
     * that thread.
     */
    public void getFromLocationAsyn(RegeocodeQuery q) {
        RegeocodeResult r = null;
        try {
            r = new RegeocodeResult(q, getFromLocation(q));
        } catch (AMapException e) {
        }
        RegeocodeResult result = r;
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(result,
                result == null ? AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR : AMapException.CODE_AMAP_SUCCESS));
    }

    static String s(String v) {
        return v == null ? "" : v;
    }
}
