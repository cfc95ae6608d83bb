/*
 * Lazily created process-wide holder for one GeocodeSearch reference. getInstance() creates it
 * once under a class lock, and callers assign and read the public geocodeSearch field.
 */
package app.core;

import com.amap.api.services.geocoder.GeocodeSearch;

public class GeocodeSearchHolder {
    public GeocodeSearch geocodeSearch;
    public static volatile GeocodeSearchHolder instance;

    // 单例模式下用于获取 GeocodeSearchHolder 实例的 getInstance 方法
    public static GeocodeSearchHolder getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new GeocodeSearchHolder();
                }
            }
        }
        return instance;
    }
}
