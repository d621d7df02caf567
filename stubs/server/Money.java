// Stand-in for the app's server: coins and money (gifts, recharge orders, ledgers, wallet, withdrawals,
// referral income) and the paid video calls.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.Req.fail;
import static server.Req.o;
import static server.Req.ok;

class Money {
    private final Store s;

    Money(Store s, Map<String, Function<Req, JSONObject>> a) {
        this.s = s;
        a.put("get.gift", r -> ok("", o("gift_list", s.data.getJSONArray("gifts"))));
        a.put("gift.give", this::give);
        a.put("user.getBalance", r -> ok("", o("balance", s.self(r).coins)));
        a.put("get.gift_cupboard", this::cupboard);
        a.put("get.charge_ratio", r -> ok("", s.data.getJSONArray("charge_ratio")));
        a.put("account.balanceRecharge", this::recharge);
        a.put("account.balanceRechargePrepay", this::wxPrepay);
        a.put("account.ali_RechargePrepay", this::aliPrepay);
        a.put("user.getBalanceDetail", r -> ok("", ledger(s.self(r), "coin", r)));
        a.put("get.account_details", r -> ok("", ledger(s.self(r), "wallet", r)));
        a.put("user.wallet_getBalance", r -> ok("", o("balance", Store.money(s.self(r).wallet))));
        a.put("get.divide_balance", this::divideBalance);
        a.put("get.divide_into_balance", this::divideRecords);
        a.put("user.divide_member", this::divideMembers);
        a.put("user.withdraw", this::account);
        a.put("user.save_withdraw", this::withdraw);
        a.put("avchat.start", this::start);
        a.put("avchat.record", this::record);
        a.put("get.time_money", this::timeMoney);
        a.put("user.video_record", this::videoRecord);
    }

    private JSONObject give(Req r) {
        Store.User me = s.self(r), to = s.other(r);
        JSONObject gift = s.gift(r.need("giftid"));
        long num = Req.num(r.opt("num", "1"), "num", 1);
        if (!r.opt("dynamicid", "").isEmpty()) {
            s.dynamic(r.get("dynamicid"));
        }
        s.give(me, to, gift, num);
        return ok("赠送成功", null);
    }

    /** The gifts a user received, per gift, in catalogue order. */
    static List<JSONObject> cabinet(Store s, Store.User u) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : s.data.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o;
            long n = 0;
            for (Store.Spend sp : s.spends) {
                n += sp.to.equals(u.uuid) && g.getString("id").equals(sp.giftid) ? sp.num : 0;
            }
            if (n > 0) {
                list.add(o("gift_img", g.getString("img"), "gift_name", g.getString("name"), "gift_total", n));
            }
        }
        return list;
    }

    private JSONObject cupboard(Req r) {
        List<JSONObject> list = cabinet(s, s.self(r));
        long total = 0;
        for (JSONObject g : list) {
            total += g.getLongValue("gift_total");
        }
        return ok("", o("total", total, "gift_cabinet", list));
    }

    /** A pending recharge order for a package of the charge list; coins come only with a payment confirmation. */
    private JSONObject recharge(Req r) {
        Store.User me = s.self(r);
        JSONObject pack = s.item("charge_ratio", "id", r.need("j"), "充值套餐不存在");
        if (new BigDecimal(pack.getString("rmb")).compareTo(amount(r.need("money"))) != 0) {
            throw fail("1", "充值金额错误");
        }
        Store.Order order = new Store.Order();
        order.payment = s.item("pay_types", "id", r.need("payment"), "不支持的支付方式").getString("id");
        order.sysSn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (s.nextOrder++);
        order.uuid = me.uuid;
        order.money = pack.getString("rmb");
        order.jb = pack.getString("jb");
        s.orders.add(order);
        return ok("订单已创建", o("sysSn", order.sysSn));
    }

    private static BigDecimal amount(String v) {
        try {
            return new BigDecimal(v);
        } catch (NumberFormatException e) {
            throw fail("1", "金额错误");
        }
    }

    private Store.Order order(Req r, String payment) {
        Store.User me = s.user(r.need("uuid"));
        for (Store.Order o : s.orders) {
            if (o.sysSn.equals(r.need("syssn")) && o.uuid.equals(me.uuid) && o.payment.equals(payment)) {
                return o;
            }
        }
        throw fail("1", "订单不存在");
    }

    /** WeChat Pay's app request for the order, signed with the data file's key. */
    private JSONObject wxPrepay(Req r) {
        Store.Order order = order(r, "1");
        JSONObject pay = s.data.getJSONObject("pay");
        String nonce = Store.md5(order.sysSn + s.randomDigits(8));
        String time = String.valueOf(Store.now());
        // The prepay id is made here from the order number. In WeChat Pay, the prepay id is issued
        // by WeChat's unified-order API, not built by the merchant.
        String prepay = "wx" + order.sysSn;
        String sign = Store.md5("appid=" + pay.getString("wx_appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + pay.getString("wx_partnerid") + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + pay.getString("wx_key"));
        return ok("", o("appid", pay.getString("wx_appid"), "partnerid", pay.getString("wx_partnerid"), "prepayid", prepay,
                "noncestr", nonce, "timestamp", time, "sign", sign.toUpperCase()));
    }

    /** Alipay's order string for the order (top-level RequestString). */
    private JSONObject aliPrepay(Req r) {
        Store.Order order;
        try {
            order = order(r, "2");
        } catch (Req.Fail f) {
            return o("errno", f.errno, "errmsg", f.getMessage(), "RequestString", "");
        }
        JSONObject pay = s.data.getJSONObject("pay");
        String biz = o("out_trade_no", order.sysSn, "total_amount", order.money, "subject", "充值" + order.jb + "今币",
                "product_code", "QUICK_MSECURITY_PAY").toJSONString();
        String unsigned = "app_id=" + pay.getString("ali_appid") + "&biz_content=" + biz + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "&version=1.0";
        StringBuilder sb = new StringBuilder();
        try {
            for (String pair : unsigned.split("&")) {
                int eq = pair.indexOf('=');
                sb.append(pair, 0, eq + 1).append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The sign is an MD5 of the unsigned string plus the data file's key. Alipay expects an
        // RSA-SHA256 signature when sign_type=RSA2.
        sb.append("sign=").append(Store.md5(unsigned + pay.getString("ali_key")));
        return o("errno", "0", "errmsg", "", "RequestString", sb.toString());
    }

    private static JSONObject row(Store.Entry e) {
        return o("inputtime", e.time, "title", e.title, "money", e.money, "dotype", e.dotype);
    }

    /** A ledger, newest first, 15 a page. */
    private JSONArray ledger(Store.User u, String book, Req r) {
        JSONArray rows = new JSONArray();
        for (Store.Entry e : Req.page(s.entries(u, book), r.page(), 15)) {
            rows.add(row(e));
        }
        return rows;
    }

    /** With type: the referral income of that type so far; without: the referral balance. */
    private JSONObject divideBalance(Req r) {
        Store.User me = s.self(r);
        String type = r.opt("type", "");
        if (type.isEmpty()) {
            return ok("", o("balance", Store.money(me.divide)));
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Entry e : s.entries(me, "divide")) {
            sum = e.type.equals(type) ? sum.add(new BigDecimal(e.money)) : sum;
        }
        return ok("", o("balance", Store.money(sum)));
    }

    /**
     * Referral rows. With type (the detail list): that type's income, money = the amount it came from; without
     * (the wallet ledger): every row, money = the row's amount. Paged when page is given.
     */
    private JSONObject divideRecords(Req r) {
        Store.User me = s.self(r);
        String type = r.opt("type", "");
        List<Store.Entry> list = new ArrayList<>();
        for (Store.Entry e : s.entries(me, "divide")) {
            if (type.isEmpty() || e.type.equals(type)) {
                list.add(e);
            }
        }
        if (r.get("page") != null) {
            list = Req.page(list, r.page(), 15);
        }
        JSONArray rows = new JSONArray();
        for (Store.Entry e : list) {
            Store.User from = s.byUuid(e.source);
            JSONObject row = row(e);
            row.putAll(o("nickname", from == null ? "" : from.nickname, "avatar", from == null ? "" : from.avatar,
                    "money_divide", e.money.replace("+", ""), "type", e.type));
            if (!type.isEmpty()) {
                row.put("money", e.base);
            }
            rows.add(row);
        }
        return ok("", rows);
    }

    /** The users invited directly, at depth 2 and 3; type "2" lists anchors only, else the others. */
    private JSONObject divideMembers(Req r) {
        Store.User me = s.self(r);
        String type = r.opt("type", "1");
        List<Store.User> level = new ArrayList<>();
        level.add(me);
        JSONObject rst = new JSONObject(true);
        String[] names = {"first", "second", "third"};
        for (String name : names) {
            List<Store.User> next = new ArrayList<>();
            JSONArray rows = new JSONArray();
            for (Store.User u : s.users) {
                if (level.stream().anyMatch(p -> p.uuid.equals(u.inviter))) {
                    next.add(u);
                    if (Store.anchor(u) == type.equals("2")) {
                        rows.add(o("uuid", u.uuid, "avatar", u.avatar, "nickname", u.nickname, "regTime", u.regTime,
                                "total", Store.money(income(me, u))));
                    }
                }
            }
            rst.put("count_" + name, String.valueOf(rows.size()));
            rst.put(name, rows);
            level = next;
        }
        return ok("", rst);
    }

    private BigDecimal income(Store.User me, Store.User from) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Entry e : s.entries(me, "divide")) {
            sum = e.source.equals(from.uuid) ? sum.add(new BigDecimal(e.money)) : sum;
        }
        return sum;
    }

    private JSONObject account(Req r) {
        Store.User u = s.self(r);
        return ok("", o("account_type", u.account_type, "account_number", u.account_number,
                "account_name", u.account_name, "account_phone", u.account_phone));
    }

    /** from "2": the referral balance; else the wallet. At least 100 and at most the balance. */
    private JSONObject withdraw(Req r) {
        Store.User u = s.self(r);
        BigDecimal money = amount(r.need("money"));
        boolean rewards = "2".equals(r.get("from"));
        BigDecimal balance = rewards ? u.divide : u.wallet;
        if (money.compareTo(new BigDecimal(s.settings.getString("min_withdraw"))) < 0) {
            throw fail("1", "提现金额最少为" + s.settings.getString("min_withdraw") + "元");
        }
        if (money.compareTo(balance) > 0) {
            throw fail("1", "可提现余额不足");
        }
        if (u.account_type.isEmpty()) {
            throw fail("1", "请先填写提现账户");
        }
        if (rewards) {
            u.divide = u.divide.subtract(money);
        } else {
            u.wallet = u.wallet.subtract(money);
        }
        s.entry(u, rewards ? "divide" : "wallet", "提现（审核中）", "-" + Store.money(money), "-2");
        return ok("提现申请已提交，请等待审核", null);
    }

    private static String minutes(long seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A call that has connected: both sides are in a call ("2") until its record arrives. */
    private JSONObject start(Req r) {
        String id = r.need("callid");
        Store.User caller = s.user(r.need("caller")), callee = s.user(r.need("callee"));
        if (caller == callee || s.calls.stream().anyMatch(c -> c.callid.equals(id))) {
            throw fail("1", "参数错误：callid");
        }
        for (Store.User u : new Store.User[]{caller, callee}) {
            s.inCall.putIfAbsent(u.uuid, u.onlineStatus);
            u.onlineStatus = "2";
        }
        return ok("", null);
    }

    /**
     * A finished call reported by the call service: the caller pays the callee's per-minute price for every
     * started minute (as far as the caller's coins go).
     */
    private JSONObject record(Req r) {
        String id = r.need("callid");
        for (Store.Call c : s.calls) {
            if (c.callid.equals(id)) {
                throw fail("1", "通话已记录");
            }
        }
        Store.User caller = s.user(r.need("caller")), callee = s.user(r.need("callee"));
        if (caller == callee) {
            throw fail("1", "参数错误：callee");
        }
        for (Store.User u : new Store.User[]{caller, callee}) {
            String before = s.inCall.remove(u.uuid);
            u.onlineStatus = before == null ? u.onlineStatus : before;
        }
        Store.Call c = new Store.Call();
        c.callid = id;
        c.caller = caller.uuid;
        c.callee = callee.uuid;
        c.start = Req.num(r.need("start"), "start", 0);
        c.duration = Req.num(r.need("duration"), "duration", 0);
        long started = (c.duration + 59) / 60;
        long price = Store.anchor(callee) ? Req.num(callee.vb, "vb", 0) : 0;
        c.coins = Math.min(started * price, caller.coins);
        if (c.coins > 0) {
            String what = "视频通话 " + minutes(c.duration);
            s.spend(caller, callee, c.coins, null, 0, what, what);
        }
        s.calls.add(c);
        return ok("通话已记录", o("consumption", c.coins, "call_time", minutes(c.duration)));
    }

    private JSONObject timeMoney(Req r) {
        String id = r.need("conversation");
        for (Store.Call c : s.calls) {
            if (c.callid.equals(id)) {
                return ok("", o("consumption", c.coins, "call_time", minutes(c.duration)));
            }
        }
        throw fail("1", "通话记录不存在");
    }

    /** The user's calls, newest first, with the other party. */
    private JSONObject videoRecord(Req r) {
        Store.User me = s.self(r);
        List<Store.Call> list = new ArrayList<>();
        for (int i = s.calls.size() - 1; i >= 0; i--) {
            Store.Call c = s.calls.get(i);
            if (c.caller.equals(me.uuid) || c.callee.equals(me.uuid)) {
                list.add(c);
            }
        }
        JSONArray rows = new JSONArray();
        for (Store.Call c : Req.page(list, r.page(), 15)) {
            JSONObject row = s.card(s.byUuid(c.caller.equals(me.uuid) ? c.callee : c.caller));
            row.putAll(o("inputtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.start * 1000)),
                    "call_time", minutes(c.duration), "consumption", c.coins));
            rows.add(row);
        }
        return ok("", rows);
    }
}
