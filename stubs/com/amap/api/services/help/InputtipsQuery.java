// Stand-in for the AMap search SDK (no server here): computes what the input allows, else no result.
package com.amap.api.services.help;

public class InputtipsQuery {
    public final String keyword, city;
    public boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean b) {
        cityLimit = b;
    }
}
