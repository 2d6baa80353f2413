package com.aldera.cdjww.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * The stand-in server's endpoints for the top-prize contest and its chat lobby: one
 * round at a time, each player's top coins, relive cards and bonus, and the lobby's WebSocket at
 * /ws, which relays chat messages (10001001 → push 10001002) and pushes the online count
 * (10001003) whenever someone subscribes or leaves.
 */
public class TopEndpoints {
    /** Top coins a booking costs. */
    public static final int NEED_TOP_CURRENCY = 1;
    /** Seconds before the start in which the lobby is open (the round's CountDown). */
    public static final int LOBBY_WINDOW = 600;
    private static final long ROUND_LENGTH = 30 * 60 * 1000L;
    private static final int PAGE_SIZE = 10;

    /** One user's contest state. */
    public static class Player {
        public int topCurrency;
        public int topReLiveCounts;
        public double topBonus;
        public double accumulateTopBonus;
        boolean usedReLiveCode;
        final Set<String> appointments = new HashSet<>();
        final List<Map<String, Object>> bonusRecords = new ArrayList<>();
        final List<Map<String, Object>> coinRecords = new ArrayList<>();

        /** A top-up made on the recharge web page. */
        public synchronized void recharge(int coins) {
            changeCoins(coins, 1, "充值");
        }

        /** A prize won in a round. */
        public synchronized void win(double bonus) {
            topBonus += bonus;
            accumulateTopBonus += bonus;
            addBonusRecord("冲顶奖金", bonus, 1);
        }

        void changeCoins(int coins, int direct, String remark) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("Id", coinRecords.size() + 1);
            record.put("Direct", direct);
            record.put("Type", direct > 0 ? 1 : 2);
            record.put("Currency", coins);
            record.put("BeforeCurrency", topCurrency);
            topCurrency += direct * coins;
            record.put("AfterCurrency", topCurrency);
            record.put("Remark", remark);
            record.put("CreateTime", now());
            record.put("CreateTimeConvert", now());
            coinRecords.add(0, record);
        }

        void addBonusRecord(String remark, double bonus, int direct) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("Remark", remark);
            record.put("Bonus", bonus);
            record.put("Direct", direct);
            record.put("CreateTimeConvert", now());
            bonusRecords.add(0, record);
        }
    }

    private static final Map<Account, Player> players = new LinkedHashMap<>();
    /** Start of the current round. */
    private static long planStart = System.currentTimeMillis() + 8 * 60 * 1000L;
    private static String roundSn = roundSn(planStart);

    public static synchronized Player player(Account account) {
        Player player = players.get(account);
        if (player == null) {
            player = new Player();
            players.put(account, player);
        }
        return player;
    }

    /** Moves the current round's start to the given number of seconds from now (the same round). */
    public static synchronized void startRoundIn(int seconds) {
        planStart = System.currentTimeMillis() + seconds * 1000L;
    }

    private static synchronized long roundStart() {
        while (System.currentTimeMillis() > planStart + ROUND_LENGTH) {
            planStart += 24 * 60 * 60 * 1000L;
            roundSn = roundSn(planStart);
        }
        return planStart;
    }

    private static synchronized String currentSn() {
        roundStart();
        return roundSn;
    }

    private static String roundSn(long start) {
        return "TR" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date(start));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static void register(final StubServer stub) {
        stub.on("/1.0/top/HomePageInfo", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            Player player = player(request.account);
            long start = roundStart();
            String sn = currentSn();
            int secondsLeft = (int) Math.max(0, (start - System.currentTimeMillis()) / 1000);
            SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("CurrentServerTs", String.valueOf(System.currentTimeMillis()));
            config.put("H5PlayForTop", base(stub) + "/h5/topgame?sn=" + sn);
            config.put("CurrentTopRoundSn", sn);
            config.put("PlanStartTime", full.format(new Date(start)));
            config.put("PlanStartTimeDescribe", secondsLeft > 0 ? "开场时间" : "比赛进行中");
            config.put("PlanEndTime", full.format(new Date(start + ROUND_LENGTH)));
            config.put("NextPlanStartTime", full.format(new Date(start + 24 * 60 * 60 * 1000L)));
            config.put("CountDown", secondsLeft > 0 ? LOBBY_WINDOW : 0);
            config.put("CountDownPre", secondsLeft);
            config.put("Prize", 1000);
            config.put("NeedTopCurrency", NEED_TOP_CURRENCY);
            config.put("Title", "今日冲顶");
            Map<String, Object> share = new LinkedHashMap<>();
            share.put("ShareImg", "");
            share.put("ShareH5", base(stub) + "/h5/topshare?code=" + request.account.identityNo);
            share.put("ShareTitle", "一起来冲顶抓娃娃");
            share.put("ShareSubject", "抓到最后赢奖金");
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (player) {
                boolean booked = player.appointments.contains(sn);
                info.put("IsActive", true);
                info.put("IsCanPlay", booked);
                info.put("IsAppointment", booked);
                info.put("IsCanContinuePlay", booked && secondsLeft == 0);
                info.put("Config", config);
                info.put("Account", topAccount(request.account, player));
                info.put("WxShare", share);
                info.put("Extend", new LinkedHashMap<>());
            }
            return StubServer.ok(info);
        });

        stub.on("/1.0/top/ApplyAppointment", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            Player player = player(request.account);
            String sn = request.get("TopRoundSn");
            if (!sn.equals(currentSn())) {
                return StubServer.fail("本场比赛不存在");
            }
            synchronized (player) {
                if (player.appointments.contains(sn)) {
                    return StubServer.fail("您已预约本场比赛");
                }
                if (player.topCurrency < NEED_TOP_CURRENCY) {
                    Map<String, Object> reply = StubServer.fail("冲顶币余额不足");
                    reply.put("InnerData", "-1");
                    return reply;
                }
                player.changeCoins(NEED_TOP_CURRENCY, -1, "预约冲顶");
                player.appointments.add(sn);
            }
            Map<String, Object> reply = StubServer.ok("");
            reply.put("Message", "预约成功");
            return reply;
        });

        stub.on("/1.0/top/PublicHallInfo", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            Player player = player(request.account);
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (player) {
                info.put("IsAppointment", player.appointments.contains(request.get("sn")));
                info.put("Account", topAccount(request.account, player));
            }
            return StubServer.ok(info);
        });

        stub.on("/1.0/top/TopInviteInfo", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            Player player = player(request.account);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("TopInviteCode", String.valueOf(request.account.identityNo));
            info.put("TopReLiveCounts", player.topReLiveCounts);
            info.put("Introduction", "把你的复活码分享给好友，好友输入后获得一张复活卡；输入好友的复活码，你也能获得一张。每人只能输入一次。");
            return StubServer.ok(info);
        });

        stub.on("/1.0/top/UseReLiveCode", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            String code = request.get("ReLiveCode");
            Account owner = null;
            for (Account account : stub.accounts.all()) {
                if (String.valueOf(account.identityNo).equals(code)) {
                    owner = account;
                }
            }
            if (owner == null) {
                return StubServer.fail("复活码不存在");
            }
            if (owner == request.account) {
                return StubServer.fail("不能使用自己的复活码");
            }
            Player player = player(request.account);
            synchronized (player) {
                if (player.usedReLiveCode) {
                    return StubServer.fail("您已使用过复活码");
                }
                player.usedReLiveCode = true;
                player.topReLiveCounts++;
            }
            Map<String, Object> reply = StubServer.ok(null);
            reply.put("Message", "兑换成功，获得一张复活卡");
            return reply;
        });

        stub.on("/1.0/top/TopRank", request -> {
            List<Map.Entry<Account, Player>> entries;
            synchronized (TopEndpoints.class) {
                entries = new ArrayList<>(players.entrySet());
            }
            entries.sort((a, b) -> Double.compare(b.getValue().accumulateTopBonus, a.getValue().accumulateTopBonus));
            List<Map<String, Object>> rank = new ArrayList<>();
            for (Map.Entry<Account, Player> entry : entries) {
                Map<String, Object> accountInfo = new LinkedHashMap<>();
                accountInfo.put("Avatar", entry.getKey().avatar);
                accountInfo.put("NickName", entry.getKey().nickName);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("AccountInfo", accountInfo);
                row.put("AccumulateTopBonus", entry.getValue().accumulateTopBonus);
                rank.add(row);
            }
            return StubServer.ok(rank);
        });

        stub.on("/1.0/top/TopBonusHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            Player player = player(request.account);
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (player) {
                info.put("TopBonus", player.topBonus);
                page(info, player.bonusRecords, request.getInt("PageIndex", 1));
            }
            return StubServer.ok(info);
        });

        stub.on("/1.0/top/ApplyWithDrawals", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            double amount;
            try {
                amount = Double.parseDouble(request.get("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return StubServer.fail("请输入正确的提现金额");
            }
            Player player = player(request.account);
            synchronized (player) {
                if (amount > player.topBonus) {
                    return StubServer.fail("奖金余额不足");
                }
                player.topBonus -= amount;
                player.addBonusRecord("提现到支付宝 " + request.get("payeeaccount"), amount, -1);
            }
            Map<String, Object> reply = StubServer.ok(null);
            reply.put("Message", "提现申请已提交");
            return reply;
        });

        stub.on("/1.0/top/TopCurrencyHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            Player player = player(request.account);
            Map<String, Object> info = new LinkedHashMap<>();
            synchronized (player) {
                info.put("TopCurrency", player.topCurrency);
                page(info, player.coinRecords, request.getInt("PageIndex", 1));
            }
            return StubServer.ok(info);
        });

        final Lobby lobby = new Lobby(stub.gson);
        stub.onRaw("/ws", request -> new MockResponse().withWebSocketUpgrade(lobby));
    }

    private static String base(StubServer stub) {
        return "http://127.0.0.1:" + stub.server().getPort();
    }

    private static Map<String, Object> topAccount(Account account, Player player) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("NativeId", account.nativeId);
        map.put("Avatar", account.avatar);
        map.put("NickName", account.nickName);
        map.put("TopReLiveCounts", player.topReLiveCounts);
        map.put("TopCurrency", player.topCurrency);
        map.put("TopBonus", player.topBonus);
        return map;
    }

    private static void page(Map<String, Object> info, List<Map<String, Object>> records, int pageIndex) {
        int from = Math.min(records.size(), Math.max(0, (pageIndex - 1) * PAGE_SIZE));
        int to = Math.min(records.size(), from + PAGE_SIZE);
        info.put("HasNextPage", to < records.size());
        info.put("Models", new ArrayList<>(records.subList(from, to)));
    }

    /** The chat lobby's socket: each connection's subscriptions, and the recent messages. */
    static class Lobby extends WebSocketListener {
        private final Gson gson;
        private final Map<WebSocket, Set<String>> subscriptions = new LinkedHashMap<>();
        private final List<Map<String, Object>> history = new ArrayList<>();

        Lobby(Gson gson) {
            this.gson = gson;
        }

        @Override
        public synchronized void onOpen(WebSocket webSocket, Response response) {
            subscriptions.put(webSocket, new HashSet<>());
        }

        @Override
        public synchronized void onMessage(WebSocket webSocket, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            String code = frame.get("Code").getAsString();
            JsonObject data = frame.has("Data") && !frame.get("Data").isJsonNull()
                    ? JsonParser.parseString(frame.get("Data").getAsString()).getAsJsonObject() : new JsonObject();
            Set<String> subscribed = subscriptions.get(webSocket);
            if ("00050001".equals(code)) {
                String subscribeCode = data.get("SubscribeCode").getAsString();
                subscribed.add(subscribeCode);
                if ("10001002".equals(subscribeCode) && !history.isEmpty()) {
                    webSocket.send(frame("10001002", 2, new ArrayList<>(history)));
                }
                pushOnlineCount();
            } else if ("00050002".equals(code)) {
                subscribed.remove(data.get("SubscribeCode").getAsString());
                pushOnlineCount();
            } else if ("10001001".equals(code)) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("NativeId", data.get("NativeId").getAsString());
                message.put("NickName", data.get("NickName").getAsString());
                message.put("Message", data.get("Message").getAsString());
                history.add(message);
                if (history.size() > 50) {
                    history.remove(0);
                }
                List<Map<String, Object>> batch = new ArrayList<>();
                batch.add(message);
                push("10001002", batch);
            }
            webSocket.send(frame(code, 1, null));
        }

        @Override
        public synchronized void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            leave(webSocket);
        }

        @Override
        public synchronized void onFailure(WebSocket webSocket, Throwable t, Response response) {
            leave(webSocket);
        }

        private void leave(WebSocket webSocket) {
            if (subscriptions.remove(webSocket) != null) {
                pushOnlineCount();
            }
        }

        /** Online: the connections subscribed to anything in the lobby. */
        private void pushOnlineCount() {
            int online = 0;
            for (Set<String> codes : subscriptions.values()) {
                if (!codes.isEmpty()) {
                    online++;
                }
            }
            push("10001003", online);
        }

        private void push(String code, Object data) {
            String text = frame(code, 2, data);
            for (Map.Entry<WebSocket, Set<String>> entry : subscriptions.entrySet()) {
                if (entry.getValue().contains(code)) {
                    entry.getKey().send(text);
                }
            }
        }

        private String frame(String code, int type, Object data) {
            Map<String, Object> frame = new LinkedHashMap<>();
            frame.put("Code", code);
            frame.put("Type", type);
            frame.put("MsgCode", "100000");
            frame.put("Data", data);
            return gson.toJson(frame);
        }
    }
}
