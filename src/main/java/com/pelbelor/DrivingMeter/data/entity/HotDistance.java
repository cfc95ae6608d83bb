/*
 * Provides the fixed distance filters for nearby orders. Each filter has a key, a kilometre value
 * kept as a string, a long title and a short title.
 */
package com.pelbelor.DrivingMeter.data.entity;

import java.util.ArrayList;

public class HotDistance {
    public String title;
    public String value;

    public String shortTitle;
    public String key;

    /**
     * The parameter order is key, value, title, shortTitle, which differs from the order of the
     * fields.
     */
    public HotDistance(String key, String value, String title, String shortTitle) {
        this.title = title;
        this.value = value;
        this.key = key;
        this.shortTitle = shortTitle;
    }

    public static String KEY_ALL_CITY = "all_city";
    public static String KEY_3KM = "3km";
    public static String KEY_5KM = "5km";
    public static String KEY_10KM = "10km";

    /**
     * Returns a new list on every call, in the order 3 km, 5 km, 10 km, whole city.
     */
    public static ArrayList<HotDistance> all() {
        ArrayList<HotDistance> distances = new ArrayList<>();

        distances.add(new HotDistance(KEY_3KM, "3", "周边3公里的所有订单", "3公里"));
        distances.add(new HotDistance(KEY_5KM, "5", "周边5公里的所有订单", "5公里"));
        distances.add(new HotDistance(KEY_10KM, "10", "周边10公里的所有订单", "10公里"));
        // The whole-city entry has a null value. Code that reads value must handle null for this
        // key.
        distances.add(new HotDistance(KEY_ALL_CITY, null, "全城的所有订单", "全城"));

        return distances;
    }

}
