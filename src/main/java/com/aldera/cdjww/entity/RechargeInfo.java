/*
 * Carries recharge-page state as plain data: today's sign-in flag and sign-in history, per-day
 * sign-in rewards, several link strings, contact details, and two nested groups, ExtendBean and
 * FeaturesBean. Nothing here computes or checks values, and each field keeps what its setter last
 * received, or a Java default (false, 0 or null) if none. The lists and nested objects may
 * therefore be null and need checking before use.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class RechargeInfo {

    private boolean TodaySignIn;
    private String ContactQR;//微信名片
    private String ContactPhone;//电话
    private String TopRechargeH5;//梦想充值
    private String RechargeH5;//扭蛋币充值
    private String CultivationH5;//成为培育生
    private boolean IsGotNewCustomerBonus;//是否领取过新人礼包
    /**
     * Nothing ties this list to TodaySignIn; the flag is stored separately and is not derived from
     * whether today's date appears among these entries.
     */
    private List<SignInsBean> SignIns;
    private List<SignInInfoAwardConfigBean> SignInInfoAwardConfig;
    private ExtendBean Extend;
    private FeaturesBean Features;


    public String getCultivationH5() {
        return CultivationH5;
    }

    public void setCultivationH5(String cultivationH5) {
        CultivationH5 = cultivationH5;
    }

    /**
     * The getter and setter drop the Is of the field name, so the JavaBeans property read from
     * them is gotNewCustomerBonus while the field stays IsGotNewCustomerBonus; anything matching
     * on field names sees a different name than the accessors suggest.
     */
    public boolean isGotNewCustomerBonus() {
        return IsGotNewCustomerBonus;
    }

    public void setGotNewCustomerBonus(boolean gotNewCustomerBonus) {
        IsGotNewCustomerBonus = gotNewCustomerBonus;
    }

    public String getRechargeH5() {
        return RechargeH5;
    }

    public void setRechargeH5(String rechargeH5) {
        RechargeH5 = rechargeH5;
    }

    public String getContactQR() {
        return ContactQR;
    }

    public void setContactQR(String contactQR) {
        ContactQR = contactQR;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public boolean isTodaySignIn() {
        return TodaySignIn;
    }

    /**
     * The parameter has the field's name, so this. is required; a bare TodaySignIn = TodaySignIn
     * would be a self-assignment that leaves the flag unchanged.
     */
    public void setTodaySignIn(boolean TodaySignIn) {
        this.TodaySignIn = TodaySignIn;
    }

    public List<SignInsBean> getSignIns() {
        return SignIns;
    }

    public void setSignIns(List<SignInsBean> SignIns) {
        this.SignIns = SignIns;
    }

    public List<SignInInfoAwardConfigBean> getSignInInfoAwardConfig() {
        return SignInInfoAwardConfig;
    }

    public void setSignInInfoAwardConfig(List<SignInInfoAwardConfigBean> SignInInfoAwardConfig) {
        this.SignInInfoAwardConfig = SignInInfoAwardConfig;
    }

    public String getTopRechargeH5() {
        return TopRechargeH5;
    }

    public void setTopRechargeH5(String topRechargeH5) {
        TopRechargeH5 = topRechargeH5;
    }

    public ExtendBean getExtend() {
        return Extend;
    }

    public void setExtend(ExtendBean extend) {
        Extend = extend;
    }

    public FeaturesBean getFeatures() {
        return Features;
    }

    public void setFeatures(FeaturesBean features) {
        Features = features;
    }

    public static class SignInsBean {

        private String Date;

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }
    }

    public static class SignInInfoAwardConfigBean {

        /**
         * Day is held as text and nothing here parses it; AwardCurrency defaults to 0 when the
         * entry is created without a value.
         */
        private String Day;
        private int AwardCurrency;

        public String getDay() {
            return Day;
        }

        public void setDay(String Day) {
            this.Day = Day;
        }

        public int getAwardCurrency() {
            return AwardCurrency;
        }

        public void setAwardCurrency(int AwardCurrency) {
            this.AwardCurrency = AwardCurrency;
        }
    }

    //置顶的预热阶段的视频配置
    public static class ExtendBean{
        private String TopProlusionVideo;

        public String getTopProlusionVideo() {
            return TopProlusionVideo;
        }

        public void setTopProlusionVideo(String topProlusionVideo) {
            TopProlusionVideo = topProlusionVideo;
        }
    }

    public static class FeaturesBean{
        private boolean IsShowTopFeature;//是否显示置顶入口

        /**
         * Same naming shift as isGotNewCustomerBonus: these accessors expose a property named
         * showTopFeature for the field IsShowTopFeature.
         */
        public boolean isShowTopFeature() {
            return IsShowTopFeature;
        }

        public void setShowTopFeature(boolean showTopFeature) {
            IsShowTopFeature = showTopFeature;
        }
    }
}
