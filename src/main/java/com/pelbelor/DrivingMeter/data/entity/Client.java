/*
 * Holds one client release record: name, platform, version name and code, download url,
 * description and a constraint flag.
 */
package com.pelbelor.DrivingMeter.data.entity;

public class Client {
    public String name;
    public String platform;
    public String type;
    public boolean constraint;
    public String version;
    public int version_code;
    public String url;
    public String description;
    public String _id;
}
