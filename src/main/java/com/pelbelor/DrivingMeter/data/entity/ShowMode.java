/*
 * Supplies the fixed set of five display layouts: four portrait variants followed by landscape.
 * Each call builds a new list, so callers can change it freely.
 */
package com.pelbelor.DrivingMeter.data.entity;

import java.util.ArrayList;

public class ShowMode {

    public String title;
    public String value;

    public ShowMode(String title,String value) {
        super();
        this.title = title;
        this.value=value;
    }

    public static ArrayList<ShowMode> all(){
        ArrayList<ShowMode> modes=new ArrayList<>();
        modes.add(new ShowMode("","portrait_v2"));
        modes.add(new ShowMode("","portrait_3"));
        modes.add(new ShowMode("","portrait_4"));
        modes.add(new ShowMode("","portrait"));
        modes.add(new ShowMode("","landscape"));
        return modes;
    }

}
