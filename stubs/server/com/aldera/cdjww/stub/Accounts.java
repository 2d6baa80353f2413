package com.aldera.cdjww.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The stand-in server's accounts, in memory: all of them, by mobile and by access token. */
public class Accounts {
    /** Coins a new account is given. */
    static final int NEW_USER_GIFT = 100;
    private final List<Account> all = new ArrayList<>();
    private final Map<String, Account> byMobile = new LinkedHashMap<>();
    private final Map<String, Account> byToken = new LinkedHashMap<>();
    private final Map<String, Account> byOpenId = new LinkedHashMap<>();
    private int nextId = 10001;

    public synchronized Account register(String mobile, String password, String nickName) {
        Account account = new Account();
        account.identityNo = nextId++;
        account.nativeId = "U" + account.identityNo;
        account.mobile = mobile;
        account.password = password;
        account.nickName = nickName;
        account.changeCurrency(1, NEW_USER_GIFT, "新用户赠送");
        all.add(account);
        byMobile.put(mobile, account);
        return account;
    }

    public synchronized Account byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** The account for a WeChat openid, made on its first login. */
    public synchronized Account byOpenId(String openId, String nickName, String avatar) {
        Account account = byOpenId.get(openId);
        if (account == null) {
            account = register("", "", nickName);
            account.avatar = avatar;
            byOpenId.put(openId, account);
        }
        return account;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public synchronized Iterable<Account> all() {
        return new ArrayList<>(all);
    }

    /** Starts a session: a new access token for the account. */
    public synchronized Account login(Account account) {
        account.accessToken = UUID.randomUUID().toString();
        byToken.put(account.accessToken, account);
        return account;
    }

    public synchronized void logout(Account account) {
        byToken.remove(account.accessToken);
    }
}
