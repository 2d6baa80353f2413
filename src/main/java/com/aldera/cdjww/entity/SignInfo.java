/*
 * Gson bean for one ranking row: an AccountInfoBean plus an int count, which SignAdapter shows
 * with 次 after it.
 */
package com.aldera.cdjww.entity;

/**
 * 签到排行榜的一项（/social/SignInRank）：连续或累计签到次数。
 */
public class SignInfo {

    private AccountInfoBean AccountInfo;
    /**
     * Defaults to 0 when the key is absent, which SignAdapter would render as 0次 after its prefix.
     */
    private int AccumulateCounts;

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }

    public void setAccountInfo(AccountInfoBean AccountInfo) {
        this.AccountInfo = AccountInfo;
    }

    public int getAccumulateCounts() {
        return AccumulateCounts;
    }

    public void setAccumulateCounts(int AccumulateCounts) {
        this.AccumulateCounts = AccumulateCounts;
    }

    /**
     * A nested type distinct from the same-named ones in the other ranking beans.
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
