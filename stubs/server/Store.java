// Stand-in for the app's server: its in-memory state, the fixed data read from data.json, and the coin moves.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import static server.Req.fail;

public class Store {

    public static class User {
        public String uid, uuid, mobile = "", password = "", wxUid = "", qqUid = "", nickname = "", avatar = "";
        public String sex = "0", intro = "", signature = "", height = "", weight = "", constellation = "";
        public String region1 = "", region2 = "", region3 = "", vb = "", authStatus = "0";
        public String onlineStatus = "1", isrecommend = "0", role = "0", layer = "1", inviter = "";
        public String impression = "";
        public String account_type = "", account_number = "", account_name = "", account_phone = "";
        /** coins (今币); coins received (charm) and spent (rich), including the data file's starting values */
        public long coins, charm, spent, regTime;
        /** cash in yuan: earnings, and referral income */
        public BigDecimal wallet = BigDecimal.ZERO, divide = BigDecimal.ZERO;
        public List<JSONObject> imgs = new ArrayList<>();
        public Set<String> focus = new LinkedHashSet<>();
    }

    public static class Dynamic {
        public String dynamicid, uuid, content = "", istop = "0", isrecommend = "0";
        public JSONArray resource = new JSONArray();
        public long inputtime;
        public int seeNum, shareNum;
        /** liker uuid -> time, in liking order */
        public Map<String, Long> favs = new LinkedHashMap<>();
    }

    public static class Comment {
        public String commentid, dynamicid, uuid, content, type, cid;
        public long inputtime;
        public Set<String> praises = new HashSet<>();
    }

    /** Coins moved from one user to another: a gift (giftid set) or a call. */
    public static class Spend {
        public String from, to, giftid;
        public long num, coins, time;
    }

    public static class Call {
        public String callid, caller, callee;
        public long start, duration, coins;
    }

    /** A ledger row; book is "coin", "wallet" or "divide". Referral rows also carry type, source, base. */
    public static class Entry {
        public String uuid, book, title, money, dotype, type = "", source = "", base = "";
        public long time;
    }

    public static class Impression {
        public String from, to, tagid;
        public long time;
    }

    public static class Order {
        public String sysSn, uuid, money, jb, payment;
    }

    final JSONObject data;
    final JSONObject settings;
    final List<User> users = new ArrayList<>();
    final List<Dynamic> dynamics = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Spend> spends = new ArrayList<>();
    final List<Call> calls = new ArrayList<>();
    final List<Entry> ledger = new ArrayList<>();
    final List<Impression> impressions = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    /** mobile -> {code, unix seconds sent, "1" once used} */
    final Map<String, String[]> codes = new HashMap<>();
    /** uuid -> online status before the call the user is in (set to "2" until the call is recorded) */
    final Map<String, String> inCall = new HashMap<>();
    /** stored files by path (uploads and drawn images) */
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new SecureRandom();
    long nextUid = 10001, nextDynamic = 1, nextComment = 1, nextOrder = 1;

    Store(String dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        settings = data.getJSONObject("settings");
        long now = now();
        for (Object o : data.getJSONArray("users")) {
            User u = JSON.parseObject(o.toString(), User.class);
            u.password = u.password.isEmpty() ? "" : md5(u.password);
            u.vb = u.vb.isEmpty() ? settings.getString("default_vb") : u.vb;
            u.regTime = now - 86400L * ((JSONObject) o).getLongValue("days_ago");
            users.add(u);
            nextUid = Math.max(nextUid, Long.parseLong(u.uid) + 1);
        }
        for (Object o : data.getJSONArray("dynamics")) {
            JSONObject jo = (JSONObject) o;
            Dynamic d = JSON.parseObject(jo.toJSONString(), Dynamic.class);
            d.dynamicid = String.valueOf(nextDynamic++);
            d.inputtime = now - 3600L * jo.getLongValue("hours_ago");
            d.resource = resource(String.valueOf(jo.getJSONArray("resource")));
            for (Object liker : jo.containsKey("likes") ? jo.getJSONArray("likes") : new JSONArray()) {
                d.favs.put(liker.toString(), d.inputtime);
            }
            dynamics.add(d);
        }
        for (Object o : data.getJSONArray("gifts_given")) {
            JSONObject g = (JSONObject) o;
            int first = ledger.size();
            give(user(g.getString("from")), user(g.getString("to")), gift(g.getString("giftid")), g.getLongValue("num"));
            long time = now - 3600L * g.getLongValue("hours_ago");
            spends.get(spends.size() - 1).time = time;
            for (Entry e : ledger.subList(first, ledger.size())) {
                e.time = time;
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    static boolean anchor(User u) {
        return "1".equals(u.authStatus);
    }

    User newUser(String nickname, String avatar) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.uuid = UUID.randomUUID().toString().replace("-", "");
        u.nickname = nickname;
        u.avatar = avatar.isEmpty() ? settings.getString("default_avatar") : avatar;
        u.vb = settings.getString("default_vb");
        u.regTime = now();
        users.add(u);
        return u;
    }

    User byUuid(String uuid) {
        for (User u : users) {
            if (u.uuid.equals(uuid)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this uuid, or a failed call. */
    User user(String uuid) {
        User u = byUuid(uuid);
        if (u == null) {
            throw fail("1", "用户不存在");
        }
        return u;
    }

    /** The user named by a uuid parameter and/or a memberid parameter (both must agree), or a failed call. */
    User find(Req r, String uuidKey, String uidKey) {
        String uuid = r.opt(uuidKey, ""), uid = r.opt(uidKey, "");
        if (uuid.isEmpty() && uid.isEmpty()) {
            throw fail("1", "缺少参数" + uuidKey);
        }
        for (User u : users) {
            if ((uuid.isEmpty() || u.uuid.equals(uuid)) && (uid.isEmpty() || u.uid.equals(uid))) {
                return u;
            }
        }
        throw fail("1", "用户不存在");
    }

    /** The signed-in user of the call. */
    User self(Req r) {
        return find(r, "uuid", "memberid");
    }

    /** The other user of the call (memberid2, uuid2). */
    User other(Req r) {
        return find(r, "uuid2", "memberid2");
    }

    /** The viewer when the call names one, else null. */
    User viewer(Req r) {
        return r.opt("uuid", "").isEmpty() && r.opt("memberid", "").isEmpty() ? null : self(r);
    }

    Dynamic dynamic(String id) {
        for (Dynamic d : dynamics) {
            if (d.dynamicid.equals(id)) {
                return d;
            }
        }
        throw fail("1", "动态不存在");
    }

    /** An item of a fixed list in the data file, by its key, or a failed call. */
    JSONObject item(String list, String key, String value, String msg) {
        for (Object o : data.getJSONArray(list)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw fail("1", msg);
    }

    JSONObject gift(String id) {
        return item("gifts", "id", id, "礼物不存在");
    }

    /** The highest level of a table ("charm" or "rich") reached by value. */
    JSONObject level(String table, long value) {
        JSONObject best = null;
        for (Object o : data.getJSONObject("levels").getJSONArray(table)) {
            if (best == null || value >= ((JSONObject) o).getLongValue("exponent")) {
                best = (JSONObject) o;
            }
        }
        return best;
    }

    String levelName(User u) {
        return anchor(u) ? level("charm", u.charm).getString("name") : level("rich", u.spent).getString("name");
    }

    long fans(User u) {
        return users.stream().filter(x -> x.focus.contains(u.uuid)).count();
    }

    long dynamicCount(User u) {
        return dynamics.stream().filter(d -> d.uuid.equals(u.uuid)).count();
    }

    /** The usual list fields of a user. */
    JSONObject card(User u) {
        return Req.o("memberid", u.uid, "uuid", u.uuid, "nickname", u.nickname, "avatar", u.avatar,
                "sex", u.sex, "onlineStatus", u.onlineStatus, "authStatus", u.authStatus,
                "level_name", levelName(u), "signature", u.signature, "intro", u.intro, "vb", u.vb,
                "fansNum", fans(u));
    }

    /** Coins summed by key over the spends that pass the filter, highest first. */
    List<Map.Entry<String, Long>> rank(Predicate<Spend> filter, Function<Spend, String> key) {
        Map<String, Long> sums = new HashMap<>();
        for (Spend s : spends) {
            if (filter.test(s)) {
                sums.merge(key.apply(s), s.coins, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(sums.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    Entry entry(User u, String book, String title, String money, String dotype) {
        Entry e = new Entry();
        e.uuid = u.uuid;
        e.book = book;
        e.title = title;
        e.money = money;
        e.dotype = dotype;
        e.time = now();
        ledger.add(e);
        return e;
    }

    List<Entry> entries(User u, String book) {
        List<Entry> list = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            Entry e = ledger.get(i);
            if (e.uuid.equals(u.uuid) && e.book.equals(book)) {
                list.add(e);
            }
        }
        // newest first also for the data file's rows, whose times are set after they are written
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** Gives num of a gift; errno "2" when the sender has too few coins. */
    void give(User from, User to, JSONObject gift, long num) {
        if (from == to) {
            throw fail("1", "不能给自己送礼物");
        }
        long cost = gift.getLongValue("price") * num;
        if (cost > from.coins) {
            throw fail("2", "余额不足");
        }
        String what = gift.getString("name") + "×" + num;
        spend(from, to, cost, gift.getString("id"), num, "送出礼物 " + what, "收到礼物 " + what);
    }

    /**
     * Moves coins from a user to another: the receiver earns their cash value times anchor_share in the
     * wallet; the inviters of both earn referral income (type "1" on spending, "2" on earning).
     */
    void spend(User from, User to, long coins, String giftid, long num, String out, String in) {
        Spend s = new Spend();
        s.from = from.uuid;
        s.to = to.uuid;
        s.giftid = giftid;
        s.num = num;
        s.coins = coins;
        s.time = now();
        spends.add(s);
        from.coins -= coins;
        from.spent += coins;
        to.charm += coins;
        BigDecimal value = settings.getBigDecimal("coin_yuan").multiply(BigDecimal.valueOf(coins));
        BigDecimal earn = value.multiply(settings.getBigDecimal("anchor_share")).setScale(2, RoundingMode.DOWN);
        to.wallet = to.wallet.add(earn);
        // the coin ledger's spends go without a sign: the app's coin history puts a dash before each amount
        entry(from, "coin", out, String.valueOf(coins), "-2");
        entry(to, "wallet", in, "+" + money(earn), "-1");
        divide("1", from, value);
        divide("2", to, earn);
    }

    /** Pays referral income up the inviter chain of source; an inviter earns down to its layer. */
    private void divide(String type, User source, BigDecimal base) {
        JSONArray rates = settings.getJSONArray("divide_rates");
        User u = source;
        for (int depth = 1; depth <= rates.size(); depth++) {
            u = byUuid(u.inviter);
            if (u == null) {
                return;
            }
            BigDecimal cut = base.multiply(rates.getBigDecimal(depth - 1)).setScale(2, RoundingMode.DOWN);
            if (depth > Integer.parseInt(u.layer) || cut.signum() == 0) {
                continue;
            }
            u.divide = u.divide.add(cut);
            Entry e = entry(u, "divide", (type.equals("1") ? "用户推广分成 " : "主播推广分成 ") + source.nickname,
                    "+" + money(cut), "-1");
            e.type = type;
            e.source = source.uuid;
            e.base = money(base);
        }
    }

    /** Checks and uses up the last SMS code sent to a phone (valid 10 minutes). */
    void checkCode(String mobile, String code) {
        String[] c = codes.get(mobile);
        if (c == null || !c[0].equals(code) || now() - Long.parseLong(c[1]) > 600 || c[2].equals("1")) {
            throw fail("1", "验证码错误");
        }
        c[2] = "1";
    }

    User byMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Registers a phone with an md5 password, after checking its SMS code; inviter may be "". */
    User register(String mobile, String password, String code, String inviter) {
        if (!mobile.matches("1\\d{10}")) {
            throw fail("1", "手机号格式错误");
        }
        if (byMobile(mobile) != null) {
            throw fail("1", "该手机号已注册");
        }
        checkCode(mobile, code);
        User u = newUser("用户" + mobile.substring(7), "");
        u.mobile = mobile;
        u.password = password;
        u.inviter = byUuid(inviter) == null ? "" : inviter;
        return u;
    }

    /** Validates a JSON array of {t, img, url} and returns it with img set for images and sort numbered. */
    static JSONArray resource(String json) {
        JSONArray in;
        try {
            in = JSON.parseArray(json);
        } catch (RuntimeException e) {
            throw fail("1", "资源格式错误");
        }
        JSONArray out = new JSONArray();
        for (Object o : in == null ? new JSONArray() : in) {
            JSONObject r = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
            String t = r.getString("t"), url = r.getString("url"), img = r.getString("img");
            if (!("1".equals(t) || "2".equals(t)) || url == null || url.isEmpty()) {
                throw fail("1", "资源格式错误");
            }
            out.add(Req.o("t", t, "img", img == null || img.isEmpty() ? ("1".equals(t) ? url : "") : img,
                    "url", url, "sort", out.size()));
        }
        return out;
    }

    /** Every image path named in the data file (drawn on first request, see Pages). */
    Set<String> dataImages() {
        Set<String> set = new HashSet<>();
        collect(data, set);
        return set;
    }

    private static void collect(Object o, Set<String> set) {
        if (o instanceof Map) {
            collect(((Map<?, ?>) o).values(), set);
        } else if (o instanceof Collection) {
            for (Object x : (Collection<?>) o) {
                collect(x, set);
            }
        } else if (o instanceof String && ((String) o).matches("/(var/upload|images)/.*\\.(png|jpg|jpeg|gif)")) {
            set.add((String) o);
        }
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
