package com.aldera.cdjww.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in server's endpoints for the toys, shipping and addresses. Each account gets
 * a few won toys the first time it is asked for (as if it had played); exchanging a toy adds its
 * coins to the account, shipping one costs the address's freight unless enough toys go together.
 * A won toy is in one state only: not yet sent, sent (in an order) or exchanged.
 */
public class ToyEndpoints {
    static final int PAGE_SIZE = 10;
    /** Shipping this many toys at once is free. */
    static final int FREE_SHIPPING_COUNTS = 3;
    static final int FREIGHT = 10;

    /** The prizes: Pid, name, coins an exchange gives. */
    static final Object[][] PRODUCTS = {
            {101, "小熊玩偶", 20},
            {102, "兔子抱枕", 30},
            {103, "皮卡丘", 50},
    };
    /** Provinces, their cities and districts, as AreaList serves them: code, name. */
    static final String[][][] AREAS = {
            {{"11", "北京市"}, {"1101", "北京市"}, {"110101", "东城区"}, {"110105", "朝阳区"}},
            {{"31", "上海市"}, {"3101", "上海市"}, {"310101", "黄浦区"}, {"310115", "浦东新区"}},
            {{"44", "广东省"}, {"4401", "广州市"}, {"440103", "荔湾区"}, {"440106", "天河区"},
                    {"4403", "深圳市"}, {"440303", "罗湖区"}, {"440305", "南山区"}},
    };

    public static final int UNSENT = 0, SENT = 1, EXCHANGED = 2;
    private static final String[] STATUS_DESC = {"待领取", "已领取", "已兑换"};
    private static final String[] ORDER_STATE = {"待发货", "已发货", "已签收"};

    /** One won toy. */
    public static class Win {
        public int winId;
        public int pid;
        public int status = UNSENT;
        public String time;
    }

    /** One shipment order: the address it went to and the toys (Pid to quantity). */
    public static class Order {
        public int oId;
        public String orderCode;
        public int state;
        public Map<String, Object> address;
        public int freight;
        public String remark;
        public String time;
        public Map<Integer, Integer> toys = new LinkedHashMap<>();
    }

    /** An account's toys, orders and addresses. */
    public static class Toys {
        public final List<Win> wins = new ArrayList<>();
        public final List<Order> orders = new ArrayList<>();
        public final List<Map<String, Object>> addresses = new ArrayList<>();

        public int count(int pid, int status) {
            int n = 0;
            for (Win win : wins) {
                if (win.pid == pid && win.status == status) {
                    n++;
                }
            }
            return n;
        }

        /** Moves `quantity` unsent toys of a product to the new status. */
        void take(int pid, int quantity, int status) {
            for (Win win : wins) {
                if (quantity > 0 && win.pid == pid && win.status == UNSENT) {
                    win.status = status;
                    quantity--;
                }
            }
        }

        /** Sends the picked unsent toys ({Pid: quantity}) to the address in a new order. */
        public Order ship(Map<String, Object> address, Map<Integer, Integer> picked, int freight, String remark) {
            Order order = new Order();
            order.oId = nextId++;
            order.orderCode = "SO" + order.oId;
            order.address = new LinkedHashMap<>(address);
            order.freight = freight;
            order.remark = remark;
            order.time = now();
            for (Map.Entry<Integer, Integer> e : picked.entrySet()) {
                take(e.getKey(), e.getValue(), SENT);
                order.toys.put(e.getKey(), e.getValue());
            }
            orders.add(order);
            return order;
        }

        /** Adds a won toy of the product. */
        public Win win(int pid) {
            Win win = new Win();
            win.winId = nextId++;
            win.pid = pid;
            win.time = now();
            wins.add(win);
            return win;
        }
    }

    private static final Map<Account, Toys> TOYS = new WeakHashMap<>();
    private static int nextId = 1;

    /** The account's toys; a new account starts with two 小熊玩偶 and one 兔子抱枕 won. */
    public static synchronized Toys of(Account account) {
        Toys toys = TOYS.get(account);
        if (toys == null) {
            toys = new Toys();
            toys.win(101);
            toys.win(101);
            toys.win(102);
            TOYS.put(account, toys);
        }
        return toys;
    }

    static void register(final StubServer stub) {
        stub.on("/1.0/account/CatchWinHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (ToyEndpoints.class) {
                Toys toys = of(request.account);
                int type = request.getInt("Type", 0);
                List<Map<String, Object>> all = new ArrayList<>();
                for (int i = toys.wins.size() - 1; i >= 0; i--) {
                    Win win = toys.wins.get(i);
                    if (type == 0 || win.status == type - 1) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("Pid", win.pid);
                        item.put("AwardStatus", win.status);
                        item.put("AwardStatusDesc", STATUS_DESC[win.status]);
                        item.put("CreateTimeConvert", win.time);
                        item.put("ProductInfo", product(win.pid));
                        all.add(item);
                    }
                }
                Map<String, Object> data = page(all, request.getInt("pageIndex", 1));
                data.put("AccumulateHitScore", toys.wins.size());
                return StubServer.ok(data);
            }
        });
        stub.on("/1.0/account/CatchWinUnApplyHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (ToyEndpoints.class) {
                Toys toys = of(request.account);
                // One row per product still to send; the product asked for comes first.
                List<Map<String, Object>> models = new ArrayList<>();
                int first = request.getInt("Pid", 0);
                for (Object[] product : PRODUCTS) {
                    int pid = (Integer) product[0];
                    int quantity = toys.count(pid, UNSENT);
                    if (quantity == 0) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (Win win : toys.wins) {
                        if (win.pid == pid && win.status == UNSENT) {
                            item.put("WinId", win.winId);
                            item.put("CreateTimeConvert", win.time);
                            break;
                        }
                    }
                    item.put("Pid", pid);
                    item.put("AwardStatus", UNSENT);
                    item.put("AwardStatusDesc", STATUS_DESC[UNSENT]);
                    item.put("Quantity", quantity);
                    item.put("ProductInfo", product(pid));
                    models.add(pid == first ? 0 : models.size(), item);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("FreeShippingCounts", FREE_SHIPPING_COUNTS);
                data.put("Models", models);
                return StubServer.ok(data);
            }
        });
        stub.on("/1.0/account/AwardExchangeToCurrencyMultiple", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (ToyEndpoints.class) {
                Toys toys = of(request.account);
                Map<Integer, Integer> picked = picked(request.get("Details"), "ExchangeQuantity");
                String wrong = check(toys, picked);
                if (wrong != null) {
                    return StubServer.fail(wrong);
                }
                int coins = 0;
                for (Map.Entry<Integer, Integer> e : picked.entrySet()) {
                    toys.take(e.getKey(), e.getValue(), EXCHANGED);
                    coins += e.getValue() * (Integer) productRow(e.getKey())[2];
                }
                request.account.changeCurrency(1, coins, "娃娃兑换娃娃币");
                Map<String, Object> reply = StubServer.ok(null);
                reply.put("Message", "兑换成功，获得" + coins + "娃娃币");
                return reply;
            }
        });
        stub.on("/1.0/content/AreaList", request -> {
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (String[][] area : AREAS) {
                Map<String, Object> province = node(area[0]);
                List<Map<String, Object>> cities = new ArrayList<>();
                for (int i = 1; i < area.length; i++) {
                    if (area[i][0].length() == 4) {
                        Map<String, Object> city = node(area[i]);
                        city.put("districtList", new ArrayList<Map<String, Object>>());
                        cities.add(city);
                    } else {
                        @SuppressWarnings("unchecked")
                        List<Map<String, Object>> districts =
                                (List<Map<String, Object>>) cities.get(cities.size() - 1).get("districtList");
                        districts.add(node(area[i]));
                    }
                }
                province.put("cityList", cities);
                provinces.add(province);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Models", provinces);
            return StubServer.ok(data);
        });
        stub.on("/1.0/content/DeliveryList", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (ToyEndpoints.class) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Models", of(request.account).addresses);
                return StubServer.ok(data);
            }
        });
        stub.on("/1.0/content/ModifyDelivery", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            String[] province = area(request.get("PCode"));
            String[] city = area(request.get("CCode"));
            String[] district = area(request.get("DCode"));
            if (request.get("Consignee").trim().isEmpty() || request.get("Address").trim().isEmpty()) {
                return StubServer.fail("联系人和详细地址不能为空");
            }
            if (!request.get("Phone").matches("1\\d{10}")) {
                return StubServer.fail("电话格式不正确");
            }
            if (province == null || city == null || district == null
                    || !city[0].startsWith(province[0]) || !district[0].startsWith(city[0])) {
                return StubServer.fail("请选择所在地区");
            }
            synchronized (ToyEndpoints.class) {
                Toys toys = of(request.account);
                int id = request.getInt("DeliveryId", 0);
                Map<String, Object> address = id == 0 ? null : address(toys, id);
                if (id != 0 && address == null) {
                    return StubServer.fail("地址不存在");
                }
                if (address == null) {
                    address = new LinkedHashMap<>();
                    address.put("DeliveryId", nextId++);
                    toys.addresses.add(address);
                }
                address.put("PCode", province[0]);
                address.put("CCode", city[0]);
                address.put("DCode", district[0]);
                address.put("PName", province[1]);
                address.put("CName", city[1]);
                address.put("DName", district[1]);
                address.put("Consignee", request.get("Consignee").trim());
                address.put("Phone", request.get("Phone"));
                address.put("Address", request.get("Address").trim());
                address.put("Freight", FREIGHT);
                Map<String, Object> reply = StubServer.ok(null);
                reply.put("Message", "保存成功");
                return reply;
            }
        });
        stub.on("/1.0/account/CommitApplyAwardSendMultiple", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (ToyEndpoints.class) {
                Toys toys = of(request.account);
                Map<String, Object> address = address(toys, request.getInt("DeliveryId", 0));
                if (address == null) {
                    return StubServer.fail("请选择收货地址");
                }
                Map<Integer, Integer> picked = picked(request.get("Details"), "ApplyQuantity");
                String wrong = check(toys, picked);
                if (wrong != null) {
                    return StubServer.fail(wrong);
                }
                int count = 0;
                for (int quantity : picked.values()) {
                    count += quantity;
                }
                int freight = count >= FREE_SHIPPING_COUNTS ? 0 : FREIGHT;
                if (request.account.currency < freight) {
                    return StubServer.fail("娃娃币不足，无法支付运费");
                }
                request.account.changeCurrency(-1, freight, "发货运费");
                toys.ship(address, picked, freight, request.get("Remark"));
                Map<String, Object> reply = StubServer.ok(null);
                reply.put("Message", "申请发货成功");
                return reply;
            }
        });
        stub.on("/1.0/account/CatchApplyHistory", request -> {
            if (request.account == null) {
                return StubServer.loginFirst();
            }
            synchronized (ToyEndpoints.class) {
                Toys toys = of(request.account);
                int type = request.getInt("Type", 0);
                List<Map<String, Object>> all = new ArrayList<>();
                for (int i = toys.orders.size() - 1; i >= 0; i--) {
                    Order order = toys.orders.get(i);
                    if (type == 0 || order.state == type - 1) {
                        all.add(order(order));
                    }
                }
                return StubServer.ok(page(all, request.getInt("pageIndex", 1)));
            }
        });
    }

    /** The {Pid: quantity} of a Details array such as [{"Pid":101,"ApplyQuantity":2}]. */
    static Map<Integer, Integer> picked(String details, String quantityKey) {
        Map<Integer, Integer> picked = new LinkedHashMap<>();
        try {
            JsonArray array = new JsonParser().parse(details).getAsJsonArray();
            for (JsonElement element : array) {
                JsonObject item = element.getAsJsonObject();
                int pid = item.get("Pid").getAsInt();
                int quantity = item.has(quantityKey) ? item.get(quantityKey).getAsInt() : 0;
                picked.put(pid, (picked.containsKey(pid) ? picked.get(pid) : 0) + quantity);
            }
        } catch (RuntimeException e) {
            picked.clear();
        }
        return picked;
    }

    /** Why the picked toys can't go (null when they can): none picked, or more than are unsent. */
    static String check(Toys toys, Map<Integer, Integer> picked) {
        if (picked.isEmpty()) {
            return "请选择娃娃";
        }
        for (Map.Entry<Integer, Integer> e : picked.entrySet()) {
            if (e.getValue() <= 0 || toys.count(e.getKey(), UNSENT) < e.getValue()) {
                return "娃娃数量不足";
            }
        }
        return null;
    }

    static Map<String, Object> page(List<Map<String, Object>> all, int pageIndex) {
        int from = Math.max(0, (pageIndex - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("HasNextPage", to < all.size());
        data.put("Models", new ArrayList<>(all.subList(Math.min(from, to), to)));
        return data;
    }

    static Map<String, Object> order(Order order) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("OId", order.oId);
        item.put("OrderCode", order.orderCode);
        item.put("DeliveryId", order.address.get("DeliveryId"));
        item.put("Consignee", order.address.get("Consignee"));
        item.put("Mobile", order.address.get("Phone"));
        item.put("Province", order.address.get("PName"));
        item.put("City", order.address.get("CName"));
        item.put("County", order.address.get("DName"));
        item.put("Address", order.address.get("Address"));
        item.put("Freight", order.freight);
        item.put("OrderState", order.state);
        item.put("OrderStateConvert", ORDER_STATE[order.state]);
        item.put("CreateTimeConvert", order.time);
        item.put("OrderRemark", order.remark);
        item.put("TrackingNumber", "");
        item.put("TrackingInfoH5", "");
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : order.toys.entrySet()) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("OId", order.oId);
            detail.put("OrderCode", order.orderCode);
            detail.put("Pid", e.getKey());
            detail.put("PName", productRow(e.getKey())[1]);
            detail.put("Quantity", e.getValue());
            detail.put("ProductInfo", product(e.getKey()));
            details.add(detail);
        }
        item.put("Details", details);
        return item;
    }

    static Object[] productRow(int pid) {
        for (Object[] product : PRODUCTS) {
            if ((Integer) product[0] == pid) {
                return product;
            }
        }
        return new Object[]{pid, "娃娃" + pid, 0};
    }

    /** The product as the entities' ProductInfo reads it; its Pid is the same as the win's Pid. */
    static Map<String, Object> product(int pid) {
        Object[] row = productRow(pid);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("Pid", pid);
        product.put("Name", row[1]);
        product.put("ProductImg", "");
        product.put("H5Play", "");
        product.put("ExchangeCurrency", row[2]);
        product.put("FreeShippingCounts", FREE_SHIPPING_COUNTS);
        return product;
    }

    static Map<String, Object> address(Toys toys, int deliveryId) {
        for (Map<String, Object> address : toys.addresses) {
            if (address.get("DeliveryId").equals(deliveryId)) {
                return address;
            }
        }
        return null;
    }

    /** The {code, name} of an area code, or null. */
    static String[] area(String code) {
        for (String[][] area : AREAS) {
            for (String[] node : area) {
                if (node[0].equals(code)) {
                    return node;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> node(String[] area) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", area[0]);
        node.put("name", area[1]);
        return node;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
