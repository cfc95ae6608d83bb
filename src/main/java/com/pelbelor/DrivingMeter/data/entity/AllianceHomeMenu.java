package com.pelbelor.DrivingMeter.data.entity;

public class AllianceHomeMenu {
    public String title;
    public int logoRes;
    public int page_id;

    public AllianceHomeMenu(String title, int logoRes, int page_id) {
        this.title = title;
        this.logoRes = logoRes;
        this.page_id = page_id;
    }
}
