package com.aldera.cdjww.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The stand-in server's endpoints for the home screen: the banners and categories, each
 * category's products page by page, the global config (recharge pages, contact, sign-in days,
 * whether the new-customer bonus is taken, the top-prize video and whether its entry shows), the
 * update check, the bonus, the daily sign-in and the announcements. The bonus and the sign-ins are
 * kept on the Account (gotNewCustomerBonus, signIns); each one taken is also announced.
 */
public class HomeEndpoints {
    /** The newest app version: CheckAppUpdate offers it to an app whose version is lower. */
    public static volatile String latestVersion = "3.0.1";
    public static volatile String latestContent = "修复了一些问题";
    /** Whether the home screen shows the way into the top-prize contest. */
    public static volatile boolean showTopFeature = true;
    /** Replies a test may ask for: this top-prize video address, the invite banner without its Url, pages without Models. */
    public static volatile String topVideo;
    public static volatile boolean inviteWithoutUrl;
    public static volatile boolean withoutModels;

    static final int NEW_CUSTOMER_BONUS = 50;
    /** Coins for the 1st to 7th day signed in a row; the 8th day starts again at the 1st. */
    static final int[] SIGN_AWARDS = {5, 5, 10, 10, 15, 15, 30};
    static final int PAGE_SIZE = 6;
    /** Seconds between two rounds of announcements. */
    static final int ANNOUNCE_INTERVAL = 30;
    static final String VIDEO_NAME = "prolusion1.mp4";
    /** Categories: id, name; category 1 holds every product. */
    static final Object[][] CATEGORIES = {{1, "全部"}, {2, "玩偶"}, {3, "抱枕"}};
    /** Products: pid, name, cost, category, hot, new (101-103 are the toys ToyEndpoints knows). */
    static final Object[][] PRODUCTS = {
            {101, "小熊玩偶", 20, 2, true, false},
            {102, "兔子抱枕", 30, 3, false, true},
            {103, "皮卡丘", 50, 2, true, false},
            {104, "小黄鸭", 10, 2, false, false},
            {105, "柴犬抱枕", 30, 3, false, false},
            {106, "独角兽", 40, 2, false, true},
            {107, "企鹅", 20, 2, false, false},
            {108, "猫咪抱枕", 30, 3, true, false},
            {109, "恐龙", 20, 2, false, false},
            {110, "熊猫", 50, 2, false, false},
    };
    /** A small grey PNG, the banner and product images. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNsaGj4DwAFgwJ/lF1YkQAAAABJRU5ErkJggg==");

    /** The latest announcements, newest last: Avatar, Message. */
    private static final List<Map<String, Object>> ANNOUNCEMENTS = new ArrayList<>();

    static void register(final StubServer stub) {
        stub.onRaw("/img/banner.png", request -> image());
        stub.onRaw("/img/product.png", request -> image());
        // HomeFragment keeps what follows the 41st character of the video URL as its file name, so
        // the path is padded to make "<base>/video/<pad>/" 41 characters for any port.
        for (int length = "http://127.0.0.1:0".length(); length <= "http://127.0.0.1:65535".length(); length++) {
            stub.onRaw(videoPath(length), request -> new MockResponse()
                    .setHeader("Content-Type", "video/mp4").setBody(new Buffer().writeUtf8("stand-in video")));
        }

        stub.on("/1.0/content/HomePageInfo", request -> {
            String base = base(request);
            List<Map<String, Object>> banners = new ArrayList<>();
            banners.add(banner(1, base + "/h5/recharge", "充值", base + "/img/banner.png"));
            banners.add(banner(0, inviteWithoutUrl ? null : "invite", "邀请好友", base + "/img/banner.png"));
            banners.add(banner(1, base + "/h5/rule", "活动规则", base + "/img/banner.png"));
            List<Map<String, Object>> categories = new ArrayList<>();
            for (Object[] category : CATEGORIES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("CategoryId", category[0]);
                item.put("CategoryName", category[1]);
                categories.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Banners", banners);
            data.put("Categorys", categories);
            return StubServer.ok(data);
        });

        stub.on("/1.0/content/ProductList", request -> {
            String base = base(request);
            int categoryId = request.getInt("categoryId", 1);
            List<Map<String, Object>> all = new ArrayList<>();
            for (Object[] product : PRODUCTS) {
                if (categoryId == 1 || categoryId == (Integer) product[3]) {
                    all.add(product(product, base));
                }
            }
            int from = Math.max(0, (request.getInt("pageIndex", 1) - 1) * PAGE_SIZE);
            int to = Math.min(all.size(), from + PAGE_SIZE);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("HasNextPage", to < all.size());
            if (!withoutModels) {
                data.put("Models", from < to ? all.subList(from, to) : Collections.emptyList());
            }
            return StubServer.ok(data);
        });

        stub.on("/1.0/account/GlobalConfigInfo", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            String base = base(request);
            Account account = request.account;
            Map<String, Object> data = new LinkedHashMap<>();
            synchronized (HomeEndpoints.class) {
                data.put("TodaySignIn", account.signIns.contains(today()));
                data.put("IsGotNewCustomerBonus", account.gotNewCustomerBonus);
                List<Map<String, Object>> signIns = new ArrayList<>();
                for (String day : cycle(account)) {
                    signIns.add(Collections.singletonMap("Date", day));
                }
                data.put("SignIns", signIns);
            }
            data.put("ContactQR", base + "/img/banner.png");
            data.put("ContactPhone", "400-800-8000");
            data.put("TopRechargeH5", base + "/h5/toprecharge");
            data.put("RechargeH5", base + "/h5/recharge");
            data.put("CultivationH5", base + "/h5/cultivation");
            List<Map<String, Object>> awards = new ArrayList<>();
            for (int i = 0; i < SIGN_AWARDS.length; i++) {
                Map<String, Object> award = new LinkedHashMap<>();
                award.put("Day", "第" + (i + 1) + "天");
                award.put("AwardCurrency", SIGN_AWARDS[i]);
                awards.add(award);
            }
            data.put("SignInInfoAwardConfig", awards);
            data.put("Extend", Collections.singletonMap("TopProlusionVideo",
                    topVideo != null ? topVideo : base + videoPath(base.length())));
            data.put("Features", Collections.singletonMap("IsShowTopFeature", showTopFeature));
            return StubServer.ok(data);
        });

        stub.on("/1.0/external/CheckAppUpdate", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            String latest = latestVersion;
            data.put("NeedUpdate", compare(latest, request.get("V")) > 0);
            data.put("Content", "新版本 " + latest + "：" + latestContent);
            data.put("DownloadUrl", base(request) + "/download/cdjww-" + latest + ".apk");
            return StubServer.ok(data);
        });

        stub.on("/1.0/account/NewCustomerBonus", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (HomeEndpoints.class) {
                Account account = request.account;
                if (account.gotNewCustomerBonus) {
                    return StubServer.fail("新人红包已经领取过了");
                }
                account.gotNewCustomerBonus = true;
                account.changeCurrency(1, NEW_CUSTOMER_BONUS, "新人红包");
                announce(account, "领取了新人红包" + NEW_CUSTOMER_BONUS + "娃娃币");
                return StubServer.ok(null);
            }
        });

        stub.on("/1.0/account/DoSignIn", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (HomeEndpoints.class) {
                Account account = request.account;
                if (account.signIns.contains(today())) {
                    return StubServer.fail("今天已经签到过了");
                }
                int award = SIGN_AWARDS[cycle(account).size()];
                account.signIns.add(today());
                account.changeCurrency(1, award, "签到奖励");
                announce(account, "签到获得" + award + "娃娃币");
                return StubServer.ok(null);
            }
        });

        stub.on("/1.0/social/Announcements", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Interval", ANNOUNCE_INTERVAL);
            synchronized (HomeEndpoints.class) {
                data.put("Models", new ArrayList<>(ANNOUNCEMENTS));
            }
            return StubServer.ok(data);
        });
    }

    /**
     * The days signed in a row in the current round of seven, oldest first: the run ends today, or
     * yesterday while today is not signed; after seven days a new round starts.
     */
    static List<String> cycle(Account account) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        boolean todaySigned = account.signIns.contains(format.format(day.getTime()));
        if (!todaySigned) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        List<String> run = new ArrayList<>();
        while (account.signIns.contains(format.format(day.getTime()))) {
            run.add(0, format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        int inRound = run.size() % SIGN_AWARDS.length;
        if (inRound == 0 && todaySigned) {
            inRound = SIGN_AWARDS.length;
        }
        return run.subList(run.size() - inRound, run.size());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    /** Adds "<nick> <what>" to the announcements, keeping the latest ten. */
    static void announce(Account account, String what) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Avatar", account.avatar);
        item.put("Message", (account.nickName == null ? "玩家" + account.identityNo : account.nickName) + what);
        ANNOUNCEMENTS.add(item);
        while (ANNOUNCEMENTS.size() > 10) {
            ANNOUNCEMENTS.remove(0);
        }
    }

    /** -1, 0 or 1 as version a ("1.2.10") is lower than, equal to or higher than b. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> banner(int type, String url, String title, String img) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("Type", type);
        banner.put("Url", url);
        banner.put("Title", title);
        banner.put("ImgUrl", img);
        return banner;
    }

    private static Map<String, Object> product(Object[] product, String base) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Pid", product[0]);
        item.put("Name", product[1]);
        item.put("Cost", product[2]);
        item.put("CostConvert", product[2] + "币/次");
        item.put("CategoryId", product[3]);
        item.put("CategoryName", CATEGORIES[(Integer) product[3] - 1][1]);
        item.put("IsHot", product[4]);
        item.put("IsNewArrival", product[5]);
        item.put("ProductImg", base + "/img/product.png");
        item.put("H5Play", base + "/h5/play?pid=" + product[0]);
        item.put("OnlineCounts", (Integer) product[0] % 7 + 1);
        return item;
    }

    /** The video's path for a base URL of this length (see register). */
    private static String videoPath(int baseLength) {
        StringBuilder pad = new StringBuilder();
        while (baseLength + "/video/".length() + pad.length() + 1 < 41) {
            pad.append('v');
        }
        return "/video/" + pad + "/" + VIDEO_NAME;
    }

    /** "http://host:port" of the server the request came to. */
    private static String base(StubServer.Request request) {
        HttpUrl url = request.raw.getRequestUrl();
        return "http://" + url.host() + ":" + url.port();
    }

    private static MockResponse image() {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
    }
}
