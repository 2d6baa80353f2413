/*
 * Gson bean for one ranking row, pairing an AccountInfoBean with an int score.
 */
package com.aldera.cdjww.entity;

/**
 * 幸运排行榜的一项（/social/LuckyRank）：累计抓中次数。
 */
public class LuckyInfo {

    private AccountInfoBean AccountInfo;
    /**
     * An int, while ExpenseInfo's field of the same name is a double, so a fractional JSON value
     * would not fit here.
     */
    private int AccumulateHitScore;

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }

    public void setAccountInfo(AccountInfoBean AccountInfo) {
        this.AccountInfo = AccountInfo;
    }

    public int getAccumulateHitScore() {
        return AccumulateHitScore;
    }

    public void setAccumulateHitScore(int AccumulateHitScore) {
        this.AccumulateHitScore = AccumulateHitScore;
    }

    /**
     * Its own nested copy of the avatar and nickname pair, separate from the same-named types in
     * the other ranking beans.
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
