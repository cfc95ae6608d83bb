/*
 * Checks the fare estimate for a planned route with the current template. The test raises the
 * return fee of the first stock template and makes it current. It then sets a start point from a
 * location fix and picks an end point by moving the map 0.2295 degrees north. Last, it reads the
 * price, distance and time that the result page shows.
 */
package com.pelbelor.DrivingMeter.ui.page;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.pelbelor.DrivingMeter.data.entity.ChargeMode;
import com.pelbelor.drivingmeter.R;

import org.junit.Test;

import app.testing.AppTestBase;

import app.util.ChargeModeStore;

public class RoutePlanningActivityTest extends AppTestBase {

    @Test
    public void estimatesTheFareOfThePlannedRouteWithTheCurrentTemplate() {
        grantLocation();
        signIn("13913000701");
        // 当前模板：里程模板D（一线城市），返程费每公里 2 元
        ChargeMode current = ChargeModeStore.getChargeModes().get(0);
        current.setReturn_fee_overstep_price(2.0);
        ChargeModeStore.saveCurrentChargeMode(current);

        click(R.id.btn_routePlan);
        RoutePlanningActivity plan = (RoutePlanningActivity) startNext();
        fix(30.5, 114.3);
        double lat = plan.planModel.start_latitude, lng = plan.planModel.start_longitude;
        click(R.id.edit_end);
        SelectLocationActivity select = (SelectLocationActivity) startNext();
        fix(30.5, 114.3);
        // Moving 0.2295 degrees of latitude north is about 25.4 km, as the distance check below
        // confirms.
        select.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat + 0.2295, lng))); // 拖动地图选终点
        click(R.id.btn_ok);
        // The point picked on the map reaches the planning page.
        assertEquals(lat + 0.2295, plan.planModel.end_latitude, 1e-9);

        plan.findViewById(R.id.btn_ok).performClick();
        RoutePlanResultActivity result = (RoutePlanResultActivity) startNext();
        fix(30.5, 114.3);
        runUntil("route", () -> result.driveRouteResult != null);
        float[] d = new float[1];
        Location.distanceBetween(lat, lng, lat + 0.2295, lng, d);
        assertEquals(25.4, d[0] / 1000, 0.05);
        // 起步 38 元含 10 公里，每超 10 公里 20 元：2 段；超过 20 公里每公里返程费 2 元：6 公里
        assertEquals("90.0 元", result.mPathDisText.getText().toString());
        assertEquals("25.4公里 50分钟", result.mPathDurText.getText().toString());
    }
}
