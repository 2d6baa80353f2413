/*
 * Gson bean for one ranking row: an AccountInfoBean plus a double total, which TopRankAdapter
 * formats with StringUtils.doubleToString.
 */
package com.aldera.cdjww.entity;

/**
 * 冲顶奖金排行榜的一项：累计奖金（元）。
 */
public class TopRankInfo {

    private AccountInfoBean AccountInfo;
    /**
     * Read as a double, so fractional amounts survive parsing; formatting is left to the adapter.
     */
    private double AccumulateTopBonus;

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }

    public void setAccountInfo(AccountInfoBean AccountInfo) {
        this.AccountInfo = AccountInfo;
    }

    public double getAccumulateTopBonus() {
        return AccumulateTopBonus;
    }

    public void setAccumulateTopBonus(double AccumulateTopBonus) {
        this.AccumulateTopBonus = AccumulateTopBonus;
    }

    /**
     * Its own nested avatar and nickname type, which cannot be swapped with the same-named classes
     * in the other ranking beans.
     */
    public static class AccountInfoBean {

        private String Avatar;
        private String NickName;

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }
}
