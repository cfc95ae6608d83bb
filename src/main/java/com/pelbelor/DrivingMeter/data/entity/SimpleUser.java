/*
 * Lightweight user profile for display, offering a combined address, a fallback display name and a
 * masked phone number.
 */
package com.pelbelor.DrivingMeter.data.entity;

import android.text.TextUtils;

import app.util.AppUtils2;

public class SimpleUser {
    public String _id;

    public NetFile logo;

    public String area;
    public String city;
    public String name;
    public String mobile;
    public String driving_code;

    /**
     * City and area are joined with no separator; if area is empty, only the city is returned.
     */
    public String getAddress(){
        if(!TextUtils.isEmpty(area)){
            return city+area;
        }
        return city;
    }

    /**
     * Requires mobile to be non-null and at least four characters long when name is empty, because
     * the last four digits then serve as the name.
     */
    public String getShowName(){
        String name="";
        if(!TextUtils.isEmpty(this.name)){
            name=this.name;
        }else{
            name+=mobile.substring(mobile.length()-4);
        }
        return name;
    }

    public String phoneFormat(){
        if(mobile!=null){
            return AppUtils2.maskPhone(mobile);
        }
        return "";
    }
}
