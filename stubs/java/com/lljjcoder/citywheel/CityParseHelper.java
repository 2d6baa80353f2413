// Small replacement for the city picker library (com.lljjcoder), written for this app because
// that library is not served. Holds the province list (null becomes empty) and the Context.
package com.lljjcoder.citywheel;

import android.content.Context;

import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

public class CityParseHelper {
    Context context;
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();

    public CityParseHelper(CityConfig config) {
        this.context = config == null ? null : config.context;
    }

    public void setProvinceBeanArrayList(ArrayList<ProvinceBean> list) {
        provinces = list == null ? new ArrayList<ProvinceBean>() : list;
    }

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinces;
    }

    public void initData(Context context) {
        if (context != null) {
            this.context = context;
        }
    }
}
