// Small replacement for the city picker library (com.lljjcoder), written for this app because
// that library is not served.
//
// JSON shape (read by Gson; ids may be strings or numbers, both become Strings):
//   ProvinceBean: { "id": "110000", "name": "北京市", "cityList": [ CityBean, ... ] }
//   CityBean:     { "id": "110100", "name": "北京市", "districtList": [ DistrictBean, ... ] }
//   DistrictBean: { "id": "110101", "name": "东城区" }
// A missing or null list is treated as empty.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {
    private String id;
    private String name;
    private ArrayList<CityBean> cityList;

    public ProvinceBean() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
