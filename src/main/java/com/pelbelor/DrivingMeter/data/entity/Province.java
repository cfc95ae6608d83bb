/*
 * Picker data for one province and its cities, where each city lists its areas as plain strings.
 * getPickerViewText gives the picker the province name as the text to show.
 */
package com.pelbelor.DrivingMeter.data.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class Province implements IPickerViewData {
    public String name; // 省
    public List<CityBean> city; // 市，省下属的城市列表

    public static class CityBean {
        public String name; // 市
        public List<String> area; // 地区，城市下属的地区列表

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names differ from the field: getCityList and setCityList work on city, so
     * anything that maps by field name uses the key city, not cityList.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }
}
