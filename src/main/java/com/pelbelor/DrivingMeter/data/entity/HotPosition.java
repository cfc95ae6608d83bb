/*
 * Holds one order location returned for the nearby-orders view, with its city, address, start time
 * and distance. The point is kept in a coordinates list whose first element is read as longitude
 * and whose second as latitude.
 */
package com.pelbelor.DrivingMeter.data.entity;

import java.util.ArrayList;

public class HotPosition {
    public HPLocation location;
    public String _id;
    public String start_city;
    public double distance;
    public String start_time;
    public String start_address;

    public class HPLocation {
        public String type;
        public ArrayList<Double> coordinates;

        /**
         * Reads element 0. Returns 0 when the list is null or empty.
         */
        public double longitude() {
            if (coordinates != null && coordinates.size() > 0) {
                return coordinates.get(0);
            } else {
                return 0;
            }
        }

        /**
         * Reads element 1, the second coordinate.
         */
        public double latitude() {
            if (coordinates != null && coordinates.size() > 0) {
                return coordinates.get(1);
            } else {
                return 0;
            }
        }
    }
}
