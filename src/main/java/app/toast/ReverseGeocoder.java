package app.toast;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 逆地理编码服务
 * 封装了高德地图逆地理编码功能，用于将经纬度坐标转换为详细地址信息
 */
public class ReverseGeocoder implements GeocodeSearch.OnGeocodeSearchListener {

    /** 地址回调接口，用于异步返回查询结果 */
    public AddressCallback callback;

    /**
     * 地址回调接口定义
     * 用于将逆地理编码结果异步返回给调用者
     */
    public interface AddressCallback {
        /**
         * 地址查询完成回调
         * @param address 地址信息对象，失败时为null
         */
        void onAddress(RegeocodeAddress address);
    }

    /**
     * 执行逆地理编码查询
     * 将经纬度坐标转换为详细的地址信息
     * 
     * @param context 应用上下文，用于创建地理编码查询器
     * @param lat 纬度
     * @param lon 经度
     * @param callback 查询结果回调接口
     * 
     * @note 使用高德地图逆地理编码API，搜索范围200米
     * @note 异步执行，结果通过回调返回
     * @note 查询失败时回调参数为null
     */
    public void reverseGeocode(Context context, double lat, double lon, AddressCallback callback) {
        this.callback = callback;
        try {
            // 创建地理编码查询器
            GeocodeSearch search = new GeocodeSearch(context);
            search.setOnGeocodeSearchListener(this);
            
            // 构建查询参数：经纬度坐标、搜索范围200米、使用高德地图坐标系
            LatLonPoint point = new LatLonPoint(lat, lon);
            RegeocodeQuery query = new RegeocodeQuery(point, 200f, "autonavi");
            
            // 执行异步逆地理编码查询
            search.getFromLocationAsyn(query);
        } catch (AMapException e) {
            // 地图服务异常，静默处理
        }
    }

    /**
     * 逆地理编码结果回调
     * 处理高德地图API返回的逆地理编码结果
     * 
     * @param result 逆地理编码结果对象
     * @param errCode 错误码
     * 
     * @note 成功时返回详细地址信息，失败时返回null
     * @note 直接调用回调接口返回结果给调用者
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int errCode) {
        if (result != null && result.getRegeocodeAddress() != null) {
            // 查询成功，获取地址信息并回调
            RegeocodeAddress address = result.getRegeocodeAddress();
            callback.onAddress(address);
        } else {
            // 查询失败，返回null给调用者
            callback.onAddress(null);
        }
    }

    /**
     * 地理编码结果回调
     * 当前实现中未使用
     * 
     * @param geocodeResult 地理编码结果（正地理编码）
     * @param errCode 错误码
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int errCode) {
        // 逆地理编码功能专用类，正地理编码结果在此不做处理
    }
}
