/*
 * Gson bean for one ranking row: an AccountInfoBean with an avatar and a nickname, plus a double
 * score.
 */
package com.aldera.cdjww.entity;

/**
 * 消费排行榜的一项（/social/CostRank），显示时取整后加“娃娃币”。
 */
public class ExpenseInfo {

    private AccountInfoBean AccountInfo;
    /**
     * A double here, while LuckyInfo's field of the same name is an int, so this JSON value may
     * carry a fraction.
     */
    private double AccumulateHitScore;

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }

    public void setAccountInfo(AccountInfoBean AccountInfo) {
        this.AccountInfo = AccountInfo;
    }

    public double getAccumulateHitScore() {
        return AccumulateHitScore;
    }

    public void setAccumulateHitScore(double AccumulateHitScore) {
        this.AccumulateHitScore = AccumulateHitScore;
    }

    /**
     * A separate nested type from the same-named classes in LuckyInfo, SignInfo and TopRankInfo,
     * so instances cannot be swapped between them.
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
