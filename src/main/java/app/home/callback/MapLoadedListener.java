/*
 * Map-loaded listener that marks the map as ready by setting HomeFragment's mapReady value to true
 * once the map has finished loading.
 */
package app.home.callback;

import com.amap.api.maps.AMap;
import com.pelbelor.DrivingMeter.ui.page.tabs.HomeFragment;

public class MapLoadedListener implements AMap.OnMapLoadedListener {

    public final HomeFragment homeFragment;

    public MapLoadedListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onMapLoaded() {
        homeFragment.mapReady.setValue(true);
    }
}
