// Stand-in for the app's server: people (profiles, anchors, follows, rankings, impressions) and the fixed lists.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.Req.fail;
import static server.Req.o;
import static server.Req.ok;

class People {
    private final Store s;

    People(Store s, Map<String, Function<Req, JSONObject>> a) {
        this.s = s;
        a.put("get.member_identity", this::identity);
        a.put("user.homepage", this::homepage);
        a.put("user.material", this::material);
        a.put("user.countpage", this::countpage);
        a.put("user.update_my", this::updateMy);
        a.put("user.onlineStatus", this::onlineStatus);
        a.put("user.anchor", this::anchor);
        a.put("user.focus", this::focus);
        a.put("user.focusList", r -> ok("", users(s.self(r).focus)));
        a.put("user.fansList", this::fansList);
        a.put("get.get_intimate", this::intimate);
        a.put("get.impression_list", this::impressionList);
        a.put("gift.impression", this::impression);
        a.put("user.feedback", this::feedback);
        a.put("get.level", this::levels);
        a.put("get.level_page", this::levelPage);
        a.put("get.anchor_list", this::anchorList);
        a.put("get.anchor", this::search);
        a.put("get.favourite", this::favourite);
        a.put("data.ad", r -> ok("", s.data.getJSONArray("ads")));
        a.put("get.tags", r -> ok("", s.data.getJSONArray("tags")));
        a.put("get.get_complain_new", r -> ok("", s.data.getJSONArray("complain_reasons")));
        a.put("get.save_complain", this::complain);
        a.put("publics.linkageAll", this::linkage);
        a.put("publics.checkVersion", r -> ok("", s.data.getJSONObject("version")));
        a.put("get.recommend_img", this::recommendImg);
    }

    private JSONObject identity(Req r) {
        Store.User u = s.user(r.need("uuid"));
        return ok("", o("authStatus", u.authStatus, "onlineStatus", u.onlineStatus, "memberid", u.uid, "uuid", u.uuid));
    }

    private JSONObject homepage(Req r) {
        Store.User me = s.self(r), u = s.other(r);
        JSONArray imgs = new JSONArray();
        for (JSONObject img : u.imgs) {
            imgs.add(o("url", img.getString("url")));
        }
        JSONArray intimate = new JSONArray();
        for (Map.Entry<String, Long> e : s.rank(sp -> sp.to.equals(u.uuid), sp -> sp.from)) {
            if (intimate.size() < 3) {
                intimate.add(o("uuid", e.getKey(), "avatar", s.byUuid(e.getKey()).avatar));
            }
        }
        JSONArray cabinet = new JSONArray();
        for (JSONObject g : Money.cabinet(s, u)) {
            cabinet.add(o("gift_img", g.getString("gift_img")));
        }
        JSONObject rst = s.card(u);
        rst.put("isFocus", me.focus.contains(u.uuid) ? "1" : "0");
        rst.put("imgs", imgs);
        rst.put("intimate", intimate);
        rst.put("cabinet", cabinet);
        return ok("", rst);
    }

    /** The profile owner is named by memberid and uuid. */
    private JSONObject material(Req r) {
        Store.User u = s.self(r);
        JSONArray own = new JSONArray();
        for (String tag : u.impression.split(",")) {
            if (!tag.trim().isEmpty()) {
                own.add(o("tagname", tag.trim()));
            }
        }
        JSONArray given = new JSONArray();
        for (int i = s.impressions.size() - 1; i >= 0; i--) {
            Store.Impression im = s.impressions.get(i);
            if (im.to.equals(u.uuid)) {
                Store.User from = s.byUuid(im.from);
                given.add(o("tag_name", tagName(im.tagid), "nickname", from.nickname, "avatar", from.avatar));
            }
        }
        long total = 0, answered = 0;
        for (Store.Call c : s.calls) {
            if (c.callee.equals(u.uuid)) {
                total++;
                answered += c.duration > 0 ? 1 : 0;
            }
        }
        String constellation = "";
        for (Object c : s.data.getJSONArray("constellations")) {
            if (((JSONObject) c).getString("linkageid").equals(u.constellation)) {
                constellation = ((JSONObject) c).getString("name");
            }
        }
        return ok("", o("region", regionName(u), "height", u.height, "weight", u.weight,
                "constellation", constellation, "signature", u.signature,
                "call_rate", (total == 0 ? 100 : answered * 100 / total) + "%",
                "anchor_impression", own, "consumer_impression_list", given));
    }

    /** "province city district" from the user's region ids. */
    private String regionName(Store.User u) {
        StringBuilder sb = new StringBuilder();
        JSONArray level = s.data.getJSONArray("regions");
        for (String id : new String[]{u.region1, u.region2, u.region3}) {
            JSONObject node = null;
            for (Object o : level == null ? new JSONArray() : level) {
                if (((JSONObject) o).getString("linkageid").equals(id)) {
                    node = (JSONObject) o;
                }
            }
            if (node == null) {
                break;
            }
            sb.append(sb.length() > 0 ? " " : "").append(node.getString("name"));
            level = node.getJSONArray("child");
        }
        return sb.toString();
    }

    private String tagName(String id) {
        return s.item("tags", "id", id, "标签不存在").getString("tagname");
    }

    private JSONObject countpage(Req r) {
        Store.User u = s.self(r);
        JSONObject rst = s.card(u);
        rst.putAll(o("layer", u.layer, "role", u.role, "focusNum", u.focus.size(), "j", u.coins));
        return ok("", rst);
    }

    /** Partial update: only the supplied keys change. */
    private JSONObject updateMy(Req r) {
        Store.User u = s.self(r);
        int changed = 0;
        if (r.get("nickname") != null) {
            u.nickname = r.need("nickname");
            changed++;
        }
        if (r.get("avatar") != null) {
            u.avatar = r.need("avatar");
            changed++;
        }
        // sex "0": no gender picked, the stored one stays
        if (r.get("sex") != null && !"0".equals(r.get("sex"))) {
            u.sex = oneOf(r.get("sex"), "sex", "0", "1", "2");
            changed++;
        }
        if (!r.opt("constellation", "").isEmpty()) {
            u.constellation = s.item("constellations", "linkageid", r.get("constellation"), "星座不存在").getString("linkageid");
            changed++;
        }
        if (r.get("vb") != null) {
            u.vb = String.valueOf(Req.num(r.get("vb"), "vb", 1));
            changed++;
        }
        if (r.get("imgs") != null) {
            u.imgs = imgs(r.get("imgs"));
            changed++;
        }
        if (r.get("account_type") != null) {
            u.account_type = oneOf(r.get("account_type"), "account_type", "1", "2");
            u.account_number = r.need("account_number");
            u.account_name = r.need("account_name");
            u.account_phone = r.opt("account_phone", "");
            changed++;
        }
        if (changed == 0) {
            throw fail("1", "没有要修改的内容");
        }
        return ok("保存成功", null);
    }

    private static String oneOf(String v, String name, String... allowed) {
        for (String a : allowed) {
            if (a.equals(v)) {
                return v;
            }
        }
        throw fail("1", "参数错误：" + name);
    }

    /** Banner or cover images: a JSON array of {url, ...}, kept as {t, url, sort}. */
    private static List<JSONObject> imgs(String json) {
        JSONArray in;
        try {
            in = JSON.parseArray(json);
        } catch (RuntimeException e) {
            throw fail("1", "图片格式错误");
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object img : in == null ? new JSONArray() : in) {
            String url = img instanceof JSONObject ? ((JSONObject) img).getString("url") : null;
            if (url == null || url.isEmpty()) {
                throw fail("1", "图片格式错误");
            }
            list.add(o("t", "1", "url", url, "sort", list.size()));
        }
        return list;
    }

    private JSONObject onlineStatus(Req r) {
        Store.User u = s.self(r);
        u.onlineStatus = oneOf(r.get("onlineStatus"), "onlineStatus", "0", "1");
        return ok("0".equals(u.onlineStatus) ? "已设为勿扰" : "已开启接听", null);
    }

    /** The anchor application; approved at once. */
    private JSONObject anchor(Req r) {
        Store.User u = s.self(r);
        if (!r.need("mobile").matches("1\\d{10}")) {
            throw fail("1", "手机号格式错误");
        }
        String height = String.valueOf(Req.num(r.need("height"), "height", 1));
        String weight = String.valueOf(Req.num(r.need("weight"), "weight", 1));
        String constellation = s.item("constellations", "linkageid", r.need("constellation"), "星座不存在").getString("linkageid");
        JSONObject province = node(s.data.getJSONArray("regions"), r.need("region1"));
        JSONObject city = node(province.getJSONArray("child"), r.need("region2"));
        String district = r.opt("region3", "");
        if (!district.isEmpty()) {
            node(city.getJSONArray("child"), district);
        }
        List<JSONObject> imgs = imgs(r.need("imgs"));
        if (imgs.isEmpty()) {
            throw fail("1", "请上传封面图片");
        }
        boolean was = Store.anchor(u);
        u.nickname = r.need("nickname");
        u.height = height;
        u.weight = weight;
        u.constellation = constellation;
        u.region1 = province.getString("linkageid");
        u.region2 = city.getString("linkageid");
        u.region3 = district;
        u.intro = r.need("intro");
        u.impression = r.opt("impression", "");
        u.imgs = imgs;
        u.authStatus = "1";
        return ok(was ? "资料已更新" : "申请成功，您已成为主播", null);
    }

    private static JSONObject node(JSONArray list, String id) {
        for (Object o : list == null ? new JSONArray() : list) {
            if (((JSONObject) o).getString("linkageid").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw fail("1", "地区不存在");
    }

    private JSONObject focus(Req r) {
        Store.User me = s.self(r), u = s.other(r);
        String status = oneOf(r.get("status"), "status", "0", "1");
        if (me == u) {
            throw fail("1", "不能关注自己");
        }
        if ("1".equals(status)) {
            me.focus.add(u.uuid);
            return ok("关注成功", null);
        }
        me.focus.remove(u.uuid);
        return ok("已取消关注", null);
    }

    private JSONArray users(Iterable<String> uuids) {
        JSONArray list = new JSONArray();
        for (String id : uuids) {
            list.add(s.card(s.byUuid(id)));
        }
        return list;
    }

    private JSONObject fansList(Req r) {
        Store.User me = s.self(r);
        List<String> fans = new ArrayList<>();
        for (Store.User u : s.users) {
            if (u.focus.contains(me.uuid)) {
                fans.add(u.uuid);
            }
        }
        return ok("", users(fans));
    }

    /** Users ranked by the coins they spent on this user. */
    private JSONObject intimate(Req r) {
        Store.User u = s.self(r);
        long num = Req.num(r.opt("num", "50"), "num", 1);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> e : s.rank(sp -> sp.to.equals(u.uuid), sp -> sp.from)) {
            if (list.size() < num) {
                JSONObject c = s.card(s.byUuid(e.getKey()));
                c.put("exponent", e.getValue().toString());
                list.add(c);
            }
        }
        return ok("", list);
    }

    private JSONObject impressionList(Req r) {
        Store.User u = s.self(r);
        JSONArray list = new JSONArray();
        for (Object o : s.data.getJSONArray("tags")) {
            JSONObject tag = (JSONObject) o;
            long n = s.impressions.stream().filter(im -> im.to.equals(u.uuid) && im.tagid.equals(tag.getString("id"))).count();
            if (n > 0) {
                list.add(o("tagname", tag.getString("tagname"), "num", n));
            }
        }
        return ok("", list);
    }

    private JSONObject impression(Req r) {
        Store.User me = s.self(r), u = s.user(r.need("uuid2"));
        Store.Impression im = new Store.Impression();
        im.from = me.uuid;
        im.to = u.uuid;
        im.tagid = s.item("tags", "id", r.need("tagid"), "标签不存在").getString("id");
        im.time = Store.now();
        s.impressions.add(im);
        return ok("评价成功", null);
    }

    private JSONObject feedback(Req r) {
        Store.User me = s.self(r);
        s.reports.add(o("kind", "feedback", "uuid", me.uuid, "content", r.need("content"), "tel", r.opt("tel", ""),
                "time", Store.now()));
        return ok("提交成功", null);
    }

    private JSONObject complain(Req r) {
        Store.User me = s.self(r), u = s.find(r, "complain_uuid", "complain_memberid");
        JSONObject why = s.item("complain_reasons", "id", r.need("why"), "举报原因不存在");
        s.reports.add(o("kind", "complain", "uuid", me.uuid, "target", u.uuid, "why", why.getString("val"),
                "time", Store.now()));
        return ok("举报成功，我们会尽快处理", null);
    }

    private JSONObject levels(Req r) {
        String type = oneOf(r.opt("type", "charm"), "type", "charm", "rich");
        return ok("", s.data.getJSONObject("levels").getJSONArray(type));
    }

    private JSONObject levelPage(Req r) {
        Store.User u = s.self(r);
        return ok("", o("nickname", u.nickname, "level_name", s.level("rich", u.spent).getString("name"),
                "exponent", u.spent, "avatar", u.avatar, "level_list", s.data.getJSONObject("levels").getJSONArray("rich")));
    }

    private JSONObject anchorList(Req r) {
        Store.User viewer = s.viewer(r);
        String level = r.opt("level", "");
        boolean recommend = "1".equals(r.get("isrecommend")), focus = "1".equals(r.get("isfocus"));
        if (focus && viewer == null) {
            throw fail("1", "请先登录");
        }
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s.users) {
            if (Store.anchor(u) && (level.isEmpty() || level.equals(s.level("charm", u.charm).getString("id")))
                    && (!recommend || "1".equals(u.isrecommend)) && (!focus || viewer.focus.contains(u.uuid))) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparing((Store.User u) -> !"1".equals(u.onlineStatus)).thenComparing(u -> -u.charm));
        JSONArray rows = new JSONArray();
        for (Store.User u : Req.page(list, r.page(), 10)) {
            JSONObject c = s.card(u);
            c.put("exponent", String.valueOf(u.charm));
            rows.add(c);
        }
        return ok("", rows);
    }

    private JSONObject search(Req r) {
        String key = r.opt("key_words", "");
        JSONArray rows = new JSONArray();
        for (Store.User u : s.users) {
            if (!key.isEmpty() && Store.anchor(u) && (u.nickname.contains(key) || u.uid.equals(key))) {
                rows.add(s.card(u));
            }
        }
        return ok("", rows);
    }

    /** Rankings: type "1" anchors by coins received, "2" users by coins spent; type2 "1" day, "2" week, "3" month. */
    private JSONObject favourite(Req r) {
        String type = oneOf(r.get("type"), "type", "1", "2");
        long since = Store.now() - 86400L * new int[]{1, 7, 30}[Integer.parseInt(oneOf(r.get("type2"), "type2", "1", "2", "3")) - 1];
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, Long> e : s.rank(sp -> sp.time >= since, sp -> type.equals("1") ? sp.to : sp.from)) {
            JSONObject c = s.card(s.byUuid(e.getKey()));
            c.put("exponent", e.getValue().toString());
            if (rows.size() < 50) {
                rows.add(c);
            }
        }
        return ok("", rows);
    }

    /** keyid 1: the region tree; keyid 3360: the constellations. */
    private JSONObject linkage(Req r) {
        String key = oneOf(r.get("keyid"), "keyid", "1", "3360");
        return ok("", o("mtime", s.data.getString("mtime"),
                "data", s.data.getJSONArray(key.equals("1") ? "regions" : "constellations")));
    }

    private JSONObject recommendImg(Req r) {
        JSONArray rows = new JSONArray();
        for (Object o : Req.page(s.data.getJSONArray("images"), r.page(), 20)) {
            rows.add(o("img", ((JSONObject) o).getString("img")));
        }
        return ok("", rows);
    }
}
