package com.aldera.cdjww.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One user of the stand-in server, with the balances the screens show. */
public class Account {
    public int identityNo;
    public String nativeId;
    public String mobile;
    public String password;
    public String nickName;
    public String avatar = "";
    public String accessToken = "";
    public double currency;
    public double integral;
    public int accountLevel = 1;
    /** The days this account signed in (DoSignIn), "yyyy-MM-dd", oldest first. */
    public List<String> signIns = new ArrayList<>();
    /** Whether this account took the new-customer bonus (NewCustomerBonus). */
    public boolean gotNewCustomerBonus;
    /** A record for every change of the coin balance, newest first (CurrencyHistory). */
    final List<MineEndpoints.Record> currencyRecords = new ArrayList<>();

    /** Changes the coin balance by direct (1 or -1) times amount and records it. */
    public synchronized void changeCurrency(int direct, int amount, String remark) {
        int before = (int) currency;
        currency += direct * amount;
        currencyRecords.add(0, MineEndpoints.record(direct, amount, before, (int) currency, remark));
    }

    /** The account as the app's UserDto reads it. */
    public Map<String, Object> toUserDto() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("IdentityNo", identityNo);
        user.put("Currency", currency);
        user.put("AccumulateCurrency", currency);
        user.put("Integral", integral);
        user.put("AccountLevel", accountLevel);
        user.put("AccountLevelDescription", "LV" + accountLevel);
        user.put("NickName", nickName);
        user.put("Mobile", mobile);
        user.put("NativeId", nativeId);
        user.put("AccessToken", accessToken);
        user.put("Avatar", avatar);
        return user;
    }
}
