/*
 * Gson bean for one page of points history: a next-page flag, the current total and the entries of
 * the page. Each entry gets its sign from its Direct value, not from a negative amount.
 */
package com.aldera.cdjww.entity;

import java.util.List;

/**
 * 积分明细的一页，附带当前积分。与 CoinDetailInfo 同形，Currency 换成 Integral。
 */
public class IntegralInfo {

    /**
     * False marks the last page, so a pager stops requesting more.
     */
    private boolean HasNextPage;
    /**
     * 当前积分
     */
    private int Integral;
    private List<ModelsBean> Models;

    public boolean isHasNextPage() {
        return HasNextPage;
    }

    public void setHasNextPage(boolean HasNextPage) {
        this.HasNextPage = HasNextPage;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }

    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    public static class ModelsBean {

        /**
         * 方向：1 增加，-1 减少；显示 Direct * Integral
         */
        private int Direct;
        /**
         * The amount before the sign is applied: Direct -1 with Integral 30 displays as -30.
         */
        private int Integral;
        private String Remark;
        /**
         * Kept as the string the server sends; this class does no date parsing.
         */
        private String CreatedTime;

        public int getDirect() {
            return Direct;
        }

        public void setDirect(int Direct) {
            this.Direct = Direct;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String CreatedTime) {
            this.CreatedTime = CreatedTime;
        }
    }
}
