// Stand-in for the pay server of com/tools/pay/net/Request.kt (accounts, VIP, SKUs, orders that stay unpaid, subscriptions).
package stubserver;

import static stubserver.StubServers.fail;
import static stubserver.StubServers.map;
import static stubserver.StubServers.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import stubserver.StubServers.Reply;
import stubserver.StubServers.Req;

final class PayServer {
    /** A pay account; a device (its tk) is bound to one account at a time. */
    static final class Account {
        private static int next = 1000;
        final String id = "u" + next++;
        String name, thirdId, phone;
        long vipUntil;
        boolean forever;
        int renewal, subChannel;
        long subAmount;
    }

    /** An order: made unpaid; only test code marks it paid (StubServers.markPaid). */
    static final class Order {
        String id, tk;
        Account account;
        Map<String, Object> sku;
        long paidAt, vipStart, vipEnd;
        boolean paid;
        int refund = 3;
    }

    private static final List<Account> ACCOUNTS = new ArrayList<>();
    private static final Map<String, Account> DEVICES = new HashMap<>();
    private static final List<Order> ORDERS = new ArrayList<>();
    private static final long DAY = 24L * 3600 * 1000;
    private static final List<Map<String, Object>> SKUS = skus();

    private PayServer() {
    }

    static Reply handle(Req r) {
        String tk = r.tk();
        Account a = account(tk);
        long now = System.currentTimeMillis();
        switch (r.method + " " + r.path) {
            case "POST api/v1/user/login":
                // with header Register: the device's account is made (above); else a third-party login by code
                if ("true".equals(r.headers.getFirst("Register"))) return ok(null);
                if (r.q("thirdPlatformCode").isEmpty()) return fail(400, "H4001");
                return login(tk, r.q("type") + ":" + r.q("thirdPlatformCode"), null);
            case "GET api/v1/user/logout":
                DEVICES.put(tk, newAccount());
                return ok(null);
            case "GET api/v1/user/cancel":
                ACCOUNTS.remove(a);
                DEVICES.put(tk, newAccount());
                return ok(null);
            case "GET api/v1/user/info":
                return ok(map("id", a.id, "bizId", a.id, "name", a.name, "nickName", a.name,
                        "isVip", isVip(a) ? 1 : 0, "isForeverVip", a.forever ? 1 : 0, "vipExpireTime", a.vipUntil,
                        "openId", a.thirdId, "paymentThirdPlatformUserId", a.thirdId, "phoneNum", a.phone));
            case "GET api/v1/user/ali/auth/param":
                return ok(map("authInfo", "apiname=com.alipay.account.auth&app_id=stub&target_id=" + a.id + now
                        + "&auth_type=AUTHACCOUNT"));
            case "GET api/v1/sku/skuAll":
                // page1: VIP SKUs, page2: coin SKUs, none: all
                return ok(SKUS.stream().filter(x -> r.q("page").isEmpty() || r.q("page").equals((int) x.get("skuType") == 3 ? "page2" : "page1"))
                        .collect(Collectors.toList()));
            case "GET api/v1/sku/config":
                return ok(StubServers.DATA.get("pkgConfig"));
            case "POST api/v1/sku/payment/pay":
                return pay(r, a, now);
            case "GET api/v1/user/subscribe/info":
                if (a.renewal != 1 || !(r.q("payChannel").isEmpty() || r.q("payChannel").equals("" + a.subChannel))) {
                    return ok(map("renewalStatus", 0));
                }
                return ok(map("nextTime", a.vipUntil, "amount", a.subAmount, "payChannel", a.subChannel, "renewalStatus", 1));
            case "GET api/v1/user/subscribe/record":
                return ok(records(a, now));
            case "POST api/v1/sku/payment/unsubscribe":
                if (a.renewal != 1 || !r.q("payChannel").equals("" + a.subChannel)) return new Reply(400, "no subscription", false);
                a.renewal = 0;
                return ok(true);
            case "POST api/v1/refund/refundAndFeedback": {
                Order o = order(r.b("payOrderId"));
                if (o == null || o.account != a || !o.paid || o.refund != 3 || o.vipEnd < now) return fail(400, "not refundable");
                o.refund = 0;
                return ok(null);
            }
            case "POST api/v1/vip/stop/time":
                // a VIP whose renewal is off has a stop time
                return ok(map("code", isVip(a) && !a.forever && a.renewal == 0 ? 200 : 0, "messageInfo", ""));
            case "POST api/v1/payment/huawei/verify":
                return verify(jsonField(r.b("originalJson"), "orderId"));
            case "POST api/v1/payment/honor/verify":
                return verify(r.b("purchaseToken"));
            case "POST api/v1/vip/audit":
                // find account: a known name and password binds this device to that account
                for (JsonElement e : StubServers.DATA.getAsJsonArray("accounts")) {
                    JsonObject known = e.getAsJsonObject();
                    if (known.get("name").getAsString().equals(r.b("name")) && known.get("pwd").getAsString().equals(r.b("pwd"))) {
                        return login(tk, "account:" + r.b("name"), null);
                    }
                }
                return fail(400, "account not found");
            default:
                return null;
        }
    }

    /** Binds the device to the account of thirdId (made on first login); 300/H3016 if the device is logged in elsewhere, 300/H3017 if both are VIP. */
    static Reply login(String tk, String thirdId, String phone) {
        Account current = account(tk);
        Account found = ACCOUNTS.stream().filter(x -> thirdId.equals(x.thirdId)).findFirst().orElse(null);
        if (found == null) {
            if (current.thirdId != null) return fail(300, "H3016");
            current.thirdId = thirdId;
            current.phone = phone;
        } else if (found != current) {
            if (isVip(found) && isVip(current)) return fail(300, "H3017");
            DEVICES.put(tk, found);
        }
        return ok(null);
    }

    static boolean isVip(String tk) {
        return isVip(account(tk));
    }

    static String lastOrderId() {
        return ORDERS.isEmpty() ? null : ORDERS.get(ORDERS.size() - 1).id;
    }

    /** Payment confirmed: VIP days (or lifetime, or a renewing subscription) for the account, or coins for the device. */
    static boolean markPaid(String orderId) {
        Order o = order(orderId);
        if (o == null || o.paid) return false;
        long now = System.currentTimeMillis();
        Account a = o.account;
        Map<String, Object> sku = o.sku;
        int type = (int) sku.get("skuType");
        o.paid = true;
        o.paidAt = now;
        if (type == 3) {
            JsonObject ext = JsonParser.parseString((String) sku.get("external")).getAsJsonObject();
            ContentServer.recharge(a.id, ext.get("coin").getAsLong() + ext.get("bonusCoin").getAsLong());
            return true;
        }
        o.vipStart = Math.max(now, a.vipUntil);
        if (type == 1) {
            a.forever = true;
            o.vipEnd = Long.MAX_VALUE;
        } else {
            o.vipEnd = o.vipStart + (int) sku.get("days") * DAY;
            a.vipUntil = o.vipEnd;
        }
        if (type == 2) {
            a.renewal = 1;
            a.subChannel = (int) sku.get("payChannel");
            a.subAmount = (long) sku.get("subscribePrice");
        }
        return true;
    }

    /** Makes an unpaid order for the SKU and hands back what the channel's SDK needs to take the payment. */
    private static Reply pay(Req r, Account a, long now) {
        Map<String, Object> sku = SKUS.stream().filter(s -> s.get("id").equals(r.b("skuId"))).findFirst().orElse(null);
        if (sku == null) return fail(400, "no such sku");
        Order o = new Order();
        o.id = "ord" + now + ORDERS.size();
        o.tk = r.tk();
        o.account = a;
        o.sku = sku;
        ORDERS.add(o);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(now / 1000);
        String prepay = "prepay-" + o.id;
        return ok(map("orderId", o.id, "appId", "wxstub", "partnerId", "stub", "prepayId", prepay, "packageValue", "Sign=WXPay",
                "nonceStr", nonce, "timeStamp", time, "sign", Integer.toHexString(("wxstub" + prepay + nonce + time).hashCode()),
                "aliPayParams", "out_trade_no=" + o.id + "&total_amount=" + sku.get("price") + "&subject=" + sku.get("name"),
                "isAppPay", (int) sku.get("skuType") == 2));
    }

    private static Reply verify(String orderId) {
        Order o = order(orderId);
        return o != null && o.paid ? ok(null) : fail(400, "purchase not verified");
    }

    private static List<Map<String, Object>> records(Account a, long now) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] channels = {"WeChat", "Alipay", "", "", "", "Huawei", "", "Honor"};
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : ORDERS) {
            if (o.account != a || !o.paid || (int) o.sku.get("skuType") == 3) continue;
            int channel = (int) o.sku.get("payChannel");
            boolean active = o.vipEnd > now;
            out.add(0, map("title", o.sku.get("name"), "vipStartTimeStr", day.format(new Date(o.vipStart)),
                    "vipEndTimeStr", o.vipEnd == Long.MAX_VALUE ? "" : day.format(new Date(o.vipEnd)),
                    "appName", StubServers.DATA.get("appName").getAsString(), "channelStr", channels[channel], "channel", channel,
                    "payTimeStr", time.format(new Date(o.paidAt)), "transactionId", "T" + o.id, "payOrderId", o.id,
                    "vipExpireStatus", active ? 1 : 0, "refundOrderStatus", o.refund == 3 && !active ? 4 : o.refund,
                    "skuDays", o.sku.get("days")));
        }
        return out;
    }

    /** The data file's SKUs, one per pay channel (0 WeChat, 1 Alipay, 5 Huawei, 7 Honor; id "<sku>_<channel>"); prices in fen. */
    private static List<Map<String, Object>> skus() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : StubServers.DATA.getAsJsonArray("skus")) {
            JsonObject s = e.getAsJsonObject();
            int type = s.get("skuType").getAsInt();
            long price = s.get("price").getAsLong();
            long show = s.get("showPrice").getAsLong();
            String external = type == 3
                    ? StubServers.GSON.toJson(map("coin", s.get("coin").getAsLong(), "bonusCoin", s.get("bonusCoin").getAsLong(), "showPrice", show))
                    : StubServers.GSON.toJson(map("showPrice", show, "subscribePrice", type == 2 ? price : 0));
            for (int channel : new int[] {0, 1, 5, 7}) {
                String id = s.get("id").getAsString();
                out.add(map("id", id + "_" + channel, "skuType", type, "payChannel", channel,
                        "days", s.get("days").getAsInt(), "name", s.get("name").getAsString(),
                        "detail", type == 3 ? s.get("name").getAsString() : s.get("days").getAsInt() + " days",
                        "showPrice", show, "price", price, "subscribePrice", type == 2 ? price : 0L,
                        "customBusinessType", s.has("period") ? s.get("period").getAsInt() : 0,
                        "external", external, "defaultSelected", s.has("default"), "thirdSkuId", id));
            }
        }
        return out;
    }

    static Account account(String tk) {
        return DEVICES.computeIfAbsent(tk, k -> newAccount());
    }

    private static Account newAccount() {
        Account a = new Account();
        a.name = "Reader " + a.id;
        ACCOUNTS.add(a);
        return a;
    }

    private static boolean isVip(Account a) {
        return a.forever || a.vipUntil > System.currentTimeMillis();
    }

    private static Order order(String id) {
        return ORDERS.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    private static String jsonField(String json, String key) {
        try {
            return JsonParser.parseString(json).getAsJsonObject().get(key).getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
