// Small replacement for the city picker library (com.lljjcoder), written for this app because
// that library is not served. JSON: { "id": ..., "name": ..., "districtList": [ ... ] }
// (see ProvinceBean).
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {
    private String id;
    private String name;
    private ArrayList<DistrictBean> districtList;

    public CityBean() {
    }

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
