/*
 * Names a stored file by its key and size; getUrl prefixes the key with the OSS_URL preference, or
 * with the built-in default base when none is stored.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.blankj.utilcode.util.SPUtils;

public class NetFile {
    public String key;
    public float width;
    public float height;

    public String getUrl() {
        String ossUrl = SPUtils.getInstance().getString("OSS_URL", "http://static.cdn.example/");
        return ossUrl+key;
    }
}
