// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    public String formatAddress = "", province = "", city = "", district = "";

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
