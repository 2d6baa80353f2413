/*
 * Holds a set of values as a tree of plain value objects: the outer class carries four boolean
 * flags and references to a ConfigBean, an AccountBean, a WxShareBean and an ExtendBean, each a
 * static nested class with private fields and getter/setter pairs. The block comment above each
 * group of fields lists field names with a sample value. Nothing is computed or validated. Each
 * getter returns what its setter last stored, or the Java default (false, 0 or null) if the setter
 * was never called.
 */
package com.aldera.cdjww.entity;

import java.io.Serializable;

/**
 * This class implements Serializable, and so do the four nested classes it references. Java
 * serialization walks every non-transient field and throws NotSerializableException on a
 * referenced object whose class does not implement it. No serialVersionUID is declared, so the
 * runtime derives one from the class shape; adding, removing or retyping a field changes it, and
 * instances written before the change can no longer be read.
 */
public class TopHomeInfo implements Serializable{

    /**
     * IsActive : false
     * IsCanPlay : false
     * IsAppointment : false
     * Account : {"Avatar":"string","NativeId":"string","NickName":"string","TopReLiveCounts":0,"TopCurrency":0,"TopBonus":0}
     * WxShare : {"ShareImg":"string","ShareH5":"string","ShareTitle":"string","ShareSubject":"string"}
     * Extend : {}
     */

    private boolean IsActive;
    private boolean IsCanPlay;
    private boolean IsAppointment;
    /**
     * Unlike the other three flags, this one is exposed as isCanContinuePlay and
     * setCanContinuePlay, without the doubled Is prefix, so anything that looks up accessors by
     * name must use those names; it is also not in the sample list above.
     */
    private boolean IsCanContinuePlay;
    /**
     * Config is not in the sample list above. Like the other object fields, it stays null until
     * its setter is called, so callers must check for null before reading nested values.
     */
    private ConfigBean Config;
    private AccountBean Account;
    private WxShareBean WxShare;
    private ExtendBean Extend;
    public boolean isIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean IsActive) {
        this.IsActive = IsActive;
    }

    public boolean isIsCanPlay() {
        return IsCanPlay;
    }

    public void setIsCanPlay(boolean IsCanPlay) {
        this.IsCanPlay = IsCanPlay;
    }

    public boolean isIsAppointment() {
        return IsAppointment;
    }

    public void setIsAppointment(boolean IsAppointment) {
        this.IsAppointment = IsAppointment;
    }

    public ConfigBean getConfig() {
        return Config;
    }

    public void setConfig(ConfigBean Config) {
        this.Config = Config;
    }

    public AccountBean getAccount() {
        return Account;
    }

    public void setAccount(AccountBean Account) {
        this.Account = Account;
    }

    public WxShareBean getWxShare() {
        return WxShare;
    }

    public void setWxShare(WxShareBean WxShare) {
        this.WxShare = WxShare;
    }

    public ExtendBean getExtend() {
        return Extend;
    }

    public void setExtend(ExtendBean Extend) {
        this.Extend = Extend;
    }

    public boolean isCanContinuePlay() {
        return IsCanContinuePlay;
    }

    public void setCanContinuePlay(boolean canContinuePlay) {
        IsCanContinuePlay = canContinuePlay;
    }

    /**
     * The time values (CurrentServerTs, PlanStartTime, PlanEndTime, NextPlanStartTime) are kept as
     * the raw strings given to the setters. No parsing or ordering check happens here, so any
     * comparison between them is left to the caller.
     */
    public static class ConfigBean implements Serializable {
        /**
         * CurrentTopRoundSn : string
         * PlanStartTime : string
         * PlanStartTimeDescribe : string
         * PlanEndTime : string
         * NextPlanStartTime : string
         * CountDown : 0
         * Prize : 0
         * NeedTopCurrency : 0
         * Title : string
         */

        private String CurrentServerTs;
        private String H5PlayForTop;
        private String CurrentTopRoundSn;
        private String PlanStartTime;
        private String PlanStartTimeDescribe;
        private String PlanEndTime;
        private String NextPlanStartTime;
        /**
         * CountDown and CountDownPre are plain ints with no unit conversion or range check, so a
         * negative value passed to a setter is stored as given.
         */
        private int CountDown;
        private int CountDownPre;
        private int Prize;
        private int NeedTopCurrency;
        private String Title;

        public String getCurrentServerTs() {
            return CurrentServerTs;
        }

        public void setCurrentServerTs(String CurrentServerTs) {
            this.CurrentServerTs = CurrentServerTs;
        }

        public String getCurrentTopRoundSn() {
            return CurrentTopRoundSn;
        }

        public void setCurrentTopRoundSn(String CurrentTopRoundSn) {
            this.CurrentTopRoundSn = CurrentTopRoundSn;
        }

        public String getPlanStartTime() {
            return PlanStartTime;
        }

        public void setPlanStartTime(String PlanStartTime) {
            this.PlanStartTime = PlanStartTime;
        }

        public String getPlanStartTimeDescribe() {
            return PlanStartTimeDescribe;
        }

        public void setPlanStartTimeDescribe(String PlanStartTimeDescribe) {
            this.PlanStartTimeDescribe = PlanStartTimeDescribe;
        }

        public String getPlanEndTime() {
            return PlanEndTime;
        }

        public void setPlanEndTime(String PlanEndTime) {
            this.PlanEndTime = PlanEndTime;
        }

        public String getNextPlanStartTime() {
            return NextPlanStartTime;
        }

        public void setNextPlanStartTime(String NextPlanStartTime) {
            this.NextPlanStartTime = NextPlanStartTime;
        }

        public int getCountDown() {
            return CountDown;
        }

        public void setCountDown(int CountDown) {
            this.CountDown = CountDown;
        }

        public int getPrize() {
            return Prize;
        }

        public void setPrize(int Prize) {
            this.Prize = Prize;
        }

        public int getNeedTopCurrency() {
            return NeedTopCurrency;
        }

        public void setNeedTopCurrency(int NeedTopCurrency) {
            this.NeedTopCurrency = NeedTopCurrency;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getH5PlayForTop() {
            return H5PlayForTop;
        }

        public void setH5PlayForTop(String h5PlayForTop) {
            H5PlayForTop = h5PlayForTop;
        }

        public int getCountDownPre() {
            return CountDownPre;
        }

        public void setCountDownPre(int countDownPre) {
            CountDownPre = countDownPre;
        }
    }

    /**
     * TopBonus is a double while TopCurrency and TopReLiveCounts are ints, so a fractional value
     * such as 2.5 survives only in TopBonus. TopReLiveCounts here is a separate field from the one
     * of the same name in TopReliveInfo, and nothing keeps the two in step.
     */
    public static class AccountBean implements Serializable {
        /**
         * Avatar : string
         * NativeId : string
         * NickName : string
         * TopReLiveCounts : 0
         * TopCurrency : 0
         * TopBonus : 0
         */
        private String NativeId;
        private String Avatar;
        private String NickName;
        private int TopReLiveCounts;
        private int TopCurrency;
        private double TopBonus;

        public String getNativeId() {
            return NativeId;
        }

        public void setNativeId(String nativeId) {
            NativeId = nativeId;
        }

        public int getTopReLiveCounts() {
            return TopReLiveCounts;
        }

        public void setTopReLiveCounts(int TopReLiveCounts) {
            this.TopReLiveCounts = TopReLiveCounts;
        }

        public int getTopCurrency() {
            return TopCurrency;
        }

        public void setTopCurrency(int TopCurrency) {
            this.TopCurrency = TopCurrency;
        }

        public double getTopBonus() {
            return TopBonus;
        }

        public void setTopBonus(double TopBonus) {
            this.TopBonus = TopBonus;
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

    /**
     * Four independent strings with no checks; each is null until its setter is called.
     */
    public static class WxShareBean implements Serializable {
        /**
         * ShareImg : string
         * ShareH5 : string
         * ShareTitle : string
         * ShareSubject : string
         */

        private String ShareImg;
        private String ShareH5;
        private String ShareTitle;
        private String ShareSubject;

        public String getShareImg() {
            return ShareImg;
        }

        public void setShareImg(String ShareImg) {
            this.ShareImg = ShareImg;
        }

        public String getShareH5() {
            return ShareH5;
        }

        public void setShareH5(String ShareH5) {
            this.ShareH5 = ShareH5;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String ShareTitle) {
            this.ShareTitle = ShareTitle;
        }

        public String getShareSubject() {
            return ShareSubject;
        }

        public void setShareSubject(String ShareSubject) {
            this.ShareSubject = ShareSubject;
        }
    }

    /**
     * Declares no fields, matching the empty object shown for Extend in the sample list above, so
     * an instance carries no data beyond being present or null.
     */
    public static class ExtendBean implements Serializable {
    }
}
