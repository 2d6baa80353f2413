/*
 * Wraps a list of province beans under Models, stored and returned by reference.
 */
package com.aldera.cdjww.entity;

import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;

public class AddressInfo {
    private ArrayList<ProvinceBean> Models;

    public ArrayList<ProvinceBean> getModels() {
        return Models;
    }

    public void setModels(ArrayList<ProvinceBean> models) {
        Models = models;
    }
}
