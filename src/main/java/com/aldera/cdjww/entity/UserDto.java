/*
 * Holds one account's values (identity number, three balances, level code and text, nickname,
 * mobile, NativeId, access token and avatar) as private fields with plain getters and setters,
 * with no validation and no Serializable.
 */
package com.aldera.cdjww.entity;

public class UserDto {

    /**
     * IdentityNo : 0
     * Currency : 0
     * AccumulateCurrency : 0
     * Integral : 0
     * AccountLevel : 0
     * AccountLevelDescription : 普通会员
     * NickName : string
     * Mobile : string
     * NativeId : string
     * AccessToken : string
     */
    private int IdentityNo;
    /**
     * Currency, AccumulateCurrency and Integral are doubles although the sample shows 0, and an
     * unset one reads 0.0. Nothing here ties AccumulateCurrency to Currency.
     */
    private double Currency;
    private double AccumulateCurrency;
    private double Integral;
    /**
     * AccountLevel and AccountLevelDescription are stored separately: setting the level to 2
     * leaves the description as it was.
     */
    private int AccountLevel;
    private String AccountLevelDescription;
    private String NickName;
    private String Mobile;
    private String NativeId;

    /**
     * AccessToken and Avatar are plain strings that are null until set; Avatar is not in the
     * sample list above.
     */
    private String AccessToken;
    private String Avatar;

    public int getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(int identityNo) {
        IdentityNo = identityNo;
    }

    public double getCurrency() {
        return Currency;
    }

    public void setCurrency(double currency) {
        Currency = currency;
    }

    public double getAccumulateCurrency() {
        return AccumulateCurrency;
    }

    public void setAccumulateCurrency(double accumulateCurrency) {
        AccumulateCurrency = accumulateCurrency;
    }

    public double getIntegral() {
        return Integral;
    }

    public void setIntegral(double integral) {
        Integral = integral;
    }

    public int getAccountLevel() {
        return AccountLevel;
    }

    public void setAccountLevel(int accountLevel) {
        AccountLevel = accountLevel;
    }

    public String getAccountLevelDescription() {
        return AccountLevelDescription;
    }

    public void setAccountLevelDescription(String accountLevelDescription) {
        AccountLevelDescription = accountLevelDescription;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNativeId() {
        return NativeId;
    }

    public void setNativeId(String nativeId) {
        NativeId = nativeId;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }
}
