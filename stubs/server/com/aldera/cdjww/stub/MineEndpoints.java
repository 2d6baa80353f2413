/*
 * Registers the rank, catch-history, coin and points history, points-exchange and invite endpoints
 * on the StubServer, keeping each account's catches, points records and invite state in a Mine
 * that of() creates on first use. A new Mine gets one won catch a minute old for each toy in
 * ToyEndpoints.of(account).wins and nine missed catches spaced a minute apart, each miss adding 20
 * points, then sorted newest first. Most handlers, and of() itself, lock MineEndpoints.class;
 * CurrencyHistory locks the account instead, since its records live on Account. Ranks score every
 * account in stub.accounts, keep scores above 0 and sort them highest first. An exchange must be a
 * positive multiple of 10 points no larger than the balance and gives one coin per 10 points,
 * while an invite code is the inviter's identityNo, giving both sides 20 coins once per invited
 * account.
 */
package com.aldera.cdjww.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's endpoints for the mine, sign-in days, ranks, records and invitations.
 * Each account gets a catch history the first time it is asked for (as if it had played): one won
 * catch per toy it won (ToyEndpoints) and a few missed ones, each missed catch giving points. The points
 * records are kept as the points change here; the coin records are kept by Account.changeCurrency,
 * which every change of the coin balance goes through. Ranks are counted
 * over all accounts from their catches and their sign-in days (Account.signIns, kept by DoSignIn).
 */
public class MineEndpoints {
    /** Points per coin when exchanging. */
    static final int EXCHANGE_RATE = 10;
    /** The preset exchanges: points, coins. */
    static final int[][] EXCHANGES = {{100, 10}, {200, 20}, {500, 50}};
    static final int CATCH_COST = 10;
    static final int MISSED_CATCHES = 9;
    static final int POINTS_PER_MISS = 20;
    /** Coins each side gets for an invite code. */
    static final int INVITE_AWARD = 20;

    /** One catch: the toy, what it cost, won or not, when. */
    static class Catch {
        int pid;
        int cost;
        boolean win;
        Date time;
    }

    /** One coin or points record. */
    static class Record {
        int direct;
        int amount;
        int before;
        int after;
        String remark;
        String time;
    }

    /** An account's catches, records and invitations. */
    static class Mine {
        final List<Catch> catches = new ArrayList<>();
        final List<Record> integral = new ArrayList<>();
        /** Whether this account has used someone's invite code. */
        boolean usedInviteCode;
        /** How many accounts used this account's invite code. */
        int invited;
    }

    private static final Map<Account, Mine> MINE = new WeakHashMap<>();

    /** The account's state, made on first use. */
    static synchronized Mine of(Account account) {
        Mine mine = MINE.get(account);
        if (mine == null) {
            mine = new Mine();
            MINE.put(account, mine);
            long now = System.currentTimeMillis();
            for (ToyEndpoints.Win win : ToyEndpoints.of(account).wins) {
                addCatch(mine, win.pid, true, new Date(now - 60000L));
            }
            for (int i = 0; i < MISSED_CATCHES; i++) {
                Object[] product = ToyEndpoints.PRODUCTS[i % ToyEndpoints.PRODUCTS.length];
                addCatch(mine, (Integer) product[0], false, new Date(now - 60000L * (i + 2)));
                changeIntegral(account, mine, 1, POINTS_PER_MISS, "抓取失败赠送积分");
            }
            Collections.sort(mine.catches, (a, b) -> b.time.compareTo(a.time));
        }
        return mine;
    }

    private static void addCatch(Mine mine, int pid, boolean win, Date time) {
        Catch c = new Catch();
        c.pid = pid;
        c.cost = CATCH_COST;
        c.win = win;
        c.time = time;
        mine.catches.add(c);
    }

    static Record record(int direct, int amount, int before, int after, String remark) {
        Record record = new Record();
        record.direct = direct;
        record.amount = amount;
        record.before = before;
        record.after = after;
        record.remark = remark;
        record.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        return record;
    }

    private static void changeIntegral(Account account, Mine mine, int direct, int amount, String remark) {
        int before = (int) account.integral;
        account.integral += direct * amount;
        mine.integral.add(0, record(direct, amount, before, (int) account.integral, remark));
    }

    private static List<Map<String, Object>> records(List<Record> records, String amountKey) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Record record : records) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Direct", record.direct);
            item.put(amountKey, record.amount);
            item.put("Before" + amountKey, record.before);
            item.put("After" + amountKey, record.after);
            item.put("Remark", record.remark);
            item.put("CreatedTime", record.time);
            all.add(item);
        }
        return all;
    }

    /** The start of the rank's period: 0 today, 1 this week, 2 this month. */
    private static Date periodStart(int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (type == 1) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        } else if (type == 2) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTime();
    }

    /** The rank over all accounts with a score above 0, highest first. */
    private static List<Map<String, Object>> rank(StubServer stub, String scoreKey, Score score) {
        List<Object[]> scored = new ArrayList<>();
        for (Account account : stub.accounts.all()) {
            int value = score.of(account);
            if (value > 0) {
                scored.add(new Object[]{account, value});
            }
        }
        Collections.sort(scored, (a, b) -> (Integer) b[1] - (Integer) a[1]);
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Object[] row : scored) {
            Account account = (Account) row[0];
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("Avatar", account.avatar);
            info.put("NickName", account.nickName);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("AccountInfo", info);
            item.put(scoreKey, row[1]);
            rank.add(item);
        }
        return rank;
    }

    interface Score {
        int of(Account account);
    }

    /** Signed days in a row up to today (or up to yesterday when today is not signed yet). */
    static int consecutiveSignIns(Account account) {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (!account.signIns.contains(format.format(day.getTime()))) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        int count = 0;
        while (account.signIns.contains(format.format(day.getTime()))) {
            count++;
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return count;
    }

    static void register(final StubServer stub) {
        stub.on("/1.0/social/SignInRank", request -> {
            int type = request.getInt("type", 0);
            synchronized (MineEndpoints.class) {
                return StubServer.ok(rank(stub, "AccumulateCounts",
                        account -> type == 0 ? consecutiveSignIns(account) : account.signIns.size()));
            }
        });
        stub.on("/1.0/social/CostRank", request -> {
            Date from = periodStart(request.getInt("type", 0));
            synchronized (MineEndpoints.class) {
                return StubServer.ok(rank(stub, "AccumulateHitScore", account -> {
                    int cost = 0;
                    for (Catch c : of(account).catches) {
                        cost += c.time.before(from) ? 0 : c.cost;
                    }
                    return cost;
                }));
            }
        });
        stub.on("/1.0/social/LuckyRank", request -> {
            Date from = periodStart(request.getInt("type", 0));
            synchronized (MineEndpoints.class) {
                return StubServer.ok(rank(stub, "AccumulateHitScore", account -> {
                    int wins = 0;
                    for (Catch c : of(account).catches) {
                        wins += c.win && !c.time.before(from) ? 1 : 0;
                    }
                    return wins;
                }));
            }
        });

        stub.on("/1.0/account/CatchHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (MineEndpoints.class) {
                List<Map<String, Object>> all = new ArrayList<>();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                for (Catch c : of(request.account).catches) {
                    Map<String, Object> product = ToyEndpoints.product(c.pid);
                    product.put("CategoryName", product.get("Name"));
                    product.put("Cost", c.cost);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Pid", c.pid);
                    item.put("Cost", c.cost);
                    item.put("IsWin", c.win ? 1 : 0);
                    item.put("CreateTime", format.format(c.time));
                    item.put("CreateTimeConvert", format.format(c.time));
                    item.put("ProductInfo", product);
                    all.add(item);
                }
                return StubServer.ok(ToyEndpoints.page(all, request.getInt("PageIndex", 1)));
            }
        });
        stub.on("/1.0/account/CurrencyHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (request.account) {
                Map<String, Object> data = ToyEndpoints.page(records(request.account.currencyRecords, "Currency"), request.getInt("PageIndex", 1));
                data.put("Currency", (int) request.account.currency);
                return StubServer.ok(data);
            }
        });
        stub.on("/1.0/account/IntegralHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (MineEndpoints.class) {
                Mine mine = of(request.account);
                Map<String, Object> data = ToyEndpoints.page(records(mine.integral, "Integral"), request.getInt("PageIndex", 1));
                data.put("Integral", (int) request.account.integral);
                return StubServer.ok(data);
            }
        });

        stub.on("/1.0/account/IntegralPageInfo", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (MineEndpoints.class) {
                of(request.account);
                List<Map<String, Object>> exchanges = new ArrayList<>();
                for (int[] exchange : EXCHANGES) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("Integral", exchange[0]);
                    item.put("Currency", exchange[1]);
                    exchanges.add(item);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Integral", (int) request.account.integral);
                data.put("Exchanges", exchanges);
                data.put("ExchangeRate", EXCHANGE_RATE);
                return StubServer.ok(data);
            }
        });
        stub.on("/1.0/account/IntegralExchangeCurrency", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            int points = request.getInt("Integral", 0);
            synchronized (MineEndpoints.class) {
                Mine mine = of(request.account);
                if (points <= 0 || points % EXCHANGE_RATE != 0) {
                    return StubServer.fail("兑换积分须为" + EXCHANGE_RATE + "的整数倍");
                }
                if (points > request.account.integral) {
                    return StubServer.fail("积分不足");
                }
                changeIntegral(request.account, mine, -1, points, "兑换娃娃币");
                request.account.changeCurrency(1, points / EXCHANGE_RATE, "积分兑换");
                Map<String, Object> reply = StubServer.ok(null);
                reply.put("Message", "兑换成功");
                return reply;
            }
        });

        stub.on("/1.0/account/InviteInfo", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (MineEndpoints.class) {
                Mine mine = of(request.account);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ShareTitle", "一起来抓娃娃");
                data.put("InviteCode", String.valueOf(request.account.identityNo));
                data.put("BeInviteCounts", mine.invited);
                data.put("ToInviteCounts", mine.usedInviteCode ? 1 : 0);
                data.put("ShareImg", "");
                data.put("ShareH5", "");
                data.put("ShareSubject", "填我的邀请码，送你" + INVITE_AWARD + "娃娃币");
                data.put("Introduction", "好友填写你的邀请码后，你们各得" + INVITE_AWARD + "娃娃币；每人只能填写一次邀请码。");
                return StubServer.ok(data);
            }
        });
        stub.on("/1.0/account/UseInviteCode", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            String code = request.get("InviteCode");
            synchronized (MineEndpoints.class) {
                Mine mine = of(request.account);
                Account inviter = null;
                for (Account account : stub.accounts.all()) {
                    if (String.valueOf(account.identityNo).equals(code)) {
                        inviter = account;
                    }
                }
                if (inviter == null) {
                    return StubServer.fail("邀请码不存在");
                }
                if (inviter == request.account) {
                    return StubServer.fail("不能填写自己的邀请码");
                }
                if (mine.usedInviteCode) {
                    return StubServer.fail("您已填写过邀请码");
                }
                mine.usedInviteCode = true;
                request.account.changeCurrency(1, INVITE_AWARD, "填写邀请码奖励");
                of(inviter).invited++;
                inviter.changeCurrency(1, INVITE_AWARD, "邀请好友奖励");
                Map<String, Object> reply = StubServer.ok(null);
                reply.put("Message", "兑换成功，获得" + INVITE_AWARD + "娃娃币");
                return reply;
            }
        });
    }
}
