/*
 * Gson bean for one page of bonus history: the current total, a next-page flag and the entries of
 * the page. The sign of each entry comes from multiplying its Bonus by its Direct.
 */
package com.aldera.cdjww.entity;

import java.util.List;

/**
 * 冲顶奖金记录的一页，附带当前奖金总额。
 */
public class TopBonusRecordInfo {

    /**
     * Comes with each page from the server instead of being summed from Models here.
     */
    private double TopBonus;
    /**
     * False marks the last page.
     */
    private boolean HasNextPage;
    private List<ModelsBean> Models;

    public double getTopBonus() {
        return TopBonus;
    }

    public void setTopBonus(double TopBonus) {
        this.TopBonus = TopBonus;
    }

    public boolean isHasNextPage() {
        return HasNextPage;
    }

    public void setHasNextPage(boolean HasNextPage) {
        this.HasNextPage = HasNextPage;
    }

    public List<ModelsBean> getModels() {
        return Models;
    }

    public void setModels(List<ModelsBean> Models) {
        this.Models = Models;
    }

    public static class ModelsBean {

        private String Remark;
        /**
         * 金额，显示 Bonus * Direct
         */
        private double Bonus;
        /**
         * Multiplier for Bonus: 12.5 with Direct -1 shows -12.5, and with Direct 1 shows 12.5.
         */
        private int Direct;
        /**
         * Kept as a string from the server; nothing here parses it.
         */
        private String CreateTimeConvert;

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public double getBonus() {
            return Bonus;
        }

        public void setBonus(double Bonus) {
            this.Bonus = Bonus;
        }

        public int getDirect() {
            return Direct;
        }

        public void setDirect(int Direct) {
            this.Direct = Direct;
        }

        public String getCreateTimeConvert() {
            return CreateTimeConvert;
        }

        public void setCreateTimeConvert(String CreateTimeConvert) {
            this.CreateTimeConvert = CreateTimeConvert;
        }
    }
}
