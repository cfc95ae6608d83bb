/*
 * Pairs a display title and address text with the raw AMap reverse-geocode result, so callers can
 * show the text and still reach the full result.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.amap.api.services.geocoder.RegeocodeAddress;

public class SimpleAddress {

    public String title;
    public String address;
    public RegeocodeAddress data;

    public String getAddress() {
        return address;
    }

    public RegeocodeAddress getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setData(RegeocodeAddress data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
