/*
 * Pairs an IsAppointment flag with an AccountBean holding an account id, nickname, avatar and
 * three top-related counters, as plain data with no logic. Account is null until set, so callers
 * must check it before reading any of its fields.
 */
package com.aldera.cdjww.entity;

public class TopChatInfo {

    private boolean IsAppointment;
    private AccountBean Account;

    /**
     * By the JavaBeans naming rule this getter yields a property named isAppointment, not the
     * field name IsAppointment.
     */
    public boolean isIsAppointment() {
        return IsAppointment;
    }

    public void setIsAppointment(boolean IsAppointment) {
        this.IsAppointment = IsAppointment;
    }

    public AccountBean getAccount() {
        return Account;
    }

    public void setAccount(AccountBean Account) {
        this.Account = Account;
    }

    public static class AccountBean {

        private String NativeId;
        private String NickName;
        private String Avatar;
        /**
         * TopBonus and TopCurrency are doubles and can hold fractions, while TopReLiveCounts is an
         * int; all three default to 0, and nothing limits their range or sign.
         */
        private double TopBonus;
        private double TopCurrency;
        private int TopReLiveCounts;

        public String getNativeId() {
            return NativeId;
        }

        public void setNativeId(String NativeId) {
            this.NativeId = NativeId;
        }

        public int getTopReLiveCounts() {
            return TopReLiveCounts;
        }

        public void setTopReLiveCounts(int topReLiveCounts) {
            TopReLiveCounts = topReLiveCounts;
        }

        public double getTopCurrency() {
            return TopCurrency;
        }

        public void setTopCurrency(double TopCurrency) {
            this.TopCurrency = TopCurrency;
        }

        public double getTopBonus() {
            return TopBonus;
        }

        public void setTopBonus(double topBonus) {
            TopBonus = topBonus;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }
    }
}
