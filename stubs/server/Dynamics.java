// Stand-in for the app's server: dynamics (posts and short videos), their likes, comments and shares.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static server.Req.fail;
import static server.Req.o;
import static server.Req.ok;

class Dynamics {
    private final Store s;

    Dynamics(Store s, Map<String, Function<Req, JSONObject>> a) {
        this.s = s;
        a.put("dynamic.getList", this::list);
        a.put("dynamic.week_video", this::weekVideo);
        a.put("dynamic.detail", this::detail);
        a.put("dynamic.favour", this::favour);
        a.put("dynamic.favourList", this::favourList);
        a.put("dynamic.commentList", this::commentList);
        a.put("dynamic.comment", this::comment);
        a.put("dynamic.commentPraise", this::commentPraise);
        a.put("dynamic.delComment", this::delComment);
        a.put("dynamic.del", this::del);
        a.put("dynamic.add_share", this::share);
        a.put("dynamic.add", this::add);
        a.put("dynamic.edit", this::edit);
        a.put("dynamic.permission", r -> {
            s.self(r);
            return ok("", o("isComment", "1"));
        });
    }

    private static boolean video(Store.Dynamic d) {
        return !d.resource.isEmpty() && "2".equals(d.resource.getJSONObject(0).getString("t"));
    }

    /** A post as the app's DynamicDetailsBean, seen by viewer (may be null). */
    private JSONObject json(Store.Dynamic d, Store.User viewer) {
        Store.User a = s.byUuid(d.uuid);
        List<String> likers = new ArrayList<>(d.favs.keySet());
        JSONArray favs = new JSONArray();
        for (int i = likers.size() - 1; i >= 0 && favs.size() < 20; i--) {
            Store.User u = s.byUuid(likers.get(i));
            favs.add(o("nickname", u.nickname, "avatar", u.avatar));
        }
        List<Store.Comment> top = comments(d, "0");
        JSONArray recent = new JSONArray();
        for (Store.Comment c : top.subList(Math.max(0, top.size() - 2), top.size())) {
            recent.add(o("nickname", s.byUuid(c.uuid).nickname, "content", c.content, "type", c.type));
        }
        String img = d.resource.isEmpty() ? a.avatar : d.resource.getJSONObject(0).getString("img");
        return o("dynamicid", d.dynamicid, "memberid", a.uid, "uuid", a.uuid, "nickname", a.nickname,
                "avatar", a.avatar, "signature", a.signature, "inputtime", d.inputtime, "type", "1",
                "onlineStatus", a.onlineStatus, "isFav", viewer != null && d.favs.containsKey(viewer.uuid) ? "1" : "0",
                "favourNum", d.favs.size(), "seeNum", d.seeNum, "shareNum", d.shareNum, "commentNum", top.size(),
                "isFocus", viewer != null && viewer.focus.contains(a.uuid) ? "1" : "0", "istop", d.istop,
                "teamid", "", "utid", "", "extData", o("content", d.content, "resource", d.resource),
                "share", o("shareUrl", "https://www.app.example/api.php?m=h5&f=dynamic&id=" + d.dynamicid,
                        "shareTit", a.nickname + "的动态", "shareDesc", d.content, "shareImg", img),
                "favsUsers", favs, "commentUsers", recent);
    }

    private JSONArray rows(List<Store.Dynamic> list, Store.User viewer) {
        JSONArray rows = new JSONArray();
        for (Store.Dynamic d : list) {
            rows.add(json(d, viewer));
        }
        return rows;
    }

    /** Pinned first, then newest first; filters: author (memberid2/uuid2), t=video, isrecommend, act=focus|favour. */
    private JSONObject list(Req r) {
        Store.User viewer = s.viewer(r);
        Store.User author = r.opt("uuid2", "").isEmpty() && r.opt("memberid2", "").isEmpty() ? null : s.other(r);
        String t = r.opt("t", ""), act = r.opt("act", "");
        if (!t.isEmpty() && !t.equals("video") || !act.isEmpty() && !act.equals("focus") && !act.equals("favour")) {
            throw fail("1", "参数错误");
        }
        if (!act.isEmpty() && viewer == null) {
            throw fail("1", "请先登录");
        }
        boolean recommend = "1".equals(r.get("isrecommend"));
        List<Store.Dynamic> list = new ArrayList<>();
        for (Store.Dynamic d : s.dynamics) {
            if ((author == null || d.uuid.equals(author.uuid)) && (t.isEmpty() || video(d))
                    && (!recommend || "1".equals(d.isrecommend))
                    && (!act.equals("focus") || viewer.focus.contains(d.uuid))
                    && (!act.equals("favour") || d.favs.containsKey(viewer.uuid))) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((Store.Dynamic d) -> !"1".equals(d.istop)).thenComparing(d -> -d.inputtime));
        return ok("", rows(Req.page(list, r.page(), r.size(10)), viewer));
    }

    /** The week's videos, most liked (then most seen) first. */
    private JSONObject weekVideo(Req r) {
        Store.User viewer = s.viewer(r);
        List<Store.Dynamic> list = new ArrayList<>();
        for (Store.Dynamic d : s.dynamics) {
            if (video(d) && d.inputtime >= Store.now() - 7 * 86400) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparing((Store.Dynamic d) -> -d.favs.size()).thenComparing(d -> -d.seeNum));
        return ok("", rows(Req.page(list, r.page(), r.size(15)), viewer));
    }

    private JSONObject detail(Req r) {
        Store.User viewer = s.viewer(r);
        Store.Dynamic d = s.dynamic(r.need("dynamicid"));
        d.seeNum++;
        return ok("", json(d, viewer));
    }

    private JSONObject favour(Req r) {
        Store.User me = s.self(r);
        Store.Dynamic d = s.dynamic(r.need("dynamicid"));
        String status = r.need("status");
        if (status.equals("1")) {
            d.favs.putIfAbsent(me.uuid, Store.now());
            return ok("点赞成功", null);
        } else if (status.equals("0")) {
            d.favs.remove(me.uuid);
            return ok("已取消点赞", null);
        }
        throw fail("1", "参数错误：status");
    }

    private JSONObject favourList(Req r) {
        Store.Dynamic d = s.dynamic(r.need("dynamicid"));
        List<Map.Entry<String, Long>> likes = new ArrayList<>(d.favs.entrySet());
        JSONArray rows = new JSONArray();
        for (int i = likes.size() - 1; i >= 0; i--) {
            Store.User u = s.byUuid(likes.get(i).getKey());
            rows.add(o("uuid", u.uuid, "memberid", u.uid, "avatar", u.avatar, "nickname", u.nickname,
                    "inputtime", likes.get(i).getValue()));
        }
        return ok("", Req.page(rows, r.page(), 20));
    }

    /** The comments of a post under a parent ("0" = top level), oldest first. */
    private List<Store.Comment> comments(Store.Dynamic d, String cid) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : s.comments) {
            if (c.dynamicid.equals(d.dynamicid) && c.cid.equals(cid)) {
                list.add(c);
            }
        }
        return list;
    }

    private JSONObject comment(Store.Comment c, Store.User viewer, JSONArray reply, int replyNum) {
        Store.User u = s.byUuid(c.uuid);
        return o("commentid", c.commentid, "memberid", u.uid, "uuid", u.uuid, "nickname", u.nickname,
                "avatar", u.avatar, "content", c.content, "type", c.type, "cid", c.cid,
                "praiseNum", c.praises.size(), "praise_statue", viewer != null && c.praises.contains(viewer.uuid) ? "1" : "0",
                "inputtime", c.inputtime, "replyNum", replyNum, "reply", reply);
    }

    /** Top-level comments, newest first (the app puts a new one on top), with up to two replies each. */
    private JSONObject commentList(Req r) {
        Store.User viewer = s.viewer(r);
        Store.Dynamic d = s.dynamic(r.need("dynamicid"));
        JSONArray rows = new JSONArray();
        List<Store.Comment> top = comments(d, "0");
        Collections.reverse(top);
        for (Store.Comment c : Req.page(top, r.page(), 10)) {
            List<Store.Comment> replies = comments(d, c.commentid);
            JSONArray reply = new JSONArray();
            for (Store.Comment x : replies.subList(0, Math.min(2, replies.size()))) {
                reply.add(comment(x, viewer, new JSONArray(), 0));
            }
            rows.add(comment(c, viewer, reply, replies.size()));
        }
        return ok("", rows);
    }

    /** type "1" gift note, "2" text; cid "0" or the comment replied to. */
    private JSONObject comment(Req r) {
        Store.User me = s.self(r);
        Store.Dynamic d = s.dynamic(r.need("dynamicid"));
        String type = r.need("type"), cid = r.opt("cid", "0");
        if (!type.equals("1") && !type.equals("2")) {
            throw fail("1", "参数错误：type");
        }
        if (!cid.equals("0") && !find(cid).dynamicid.equals(d.dynamicid)) {
            throw fail("1", "评论不存在");
        }
        Store.Comment c = new Store.Comment();
        c.commentid = String.valueOf(s.nextComment++);
        c.dynamicid = d.dynamicid;
        c.uuid = me.uuid;
        c.content = r.need("content");
        c.type = type;
        c.cid = cid;
        c.inputtime = Store.now();
        s.comments.add(c);
        return ok("评论成功", o("commentid", c.commentid));
    }

    private Store.Comment find(String commentid) {
        for (Store.Comment c : s.comments) {
            if (c.commentid.equals(commentid)) {
                return c;
            }
        }
        throw fail("1", "评论不存在");
    }

    private JSONObject commentPraise(Req r) {
        Store.User me = s.self(r);
        Store.Comment c = find(r.need("commentid"));
        if (c.uuid.equals(me.uuid)) {
            throw fail("1", "不能给自己点赞");
        }
        String status = r.need("status");
        if (status.equals("1")) {
            c.praises.add(me.uuid);
        } else if (status.equals("0")) {
            c.praises.remove(me.uuid);
        } else {
            throw fail("1", "参数错误：status");
        }
        return ok(status.equals("1") ? "点赞成功" : "已取消点赞", null);
    }

    /** The comment's author or the post's author may delete it (with its replies). */
    private JSONObject delComment(Req r) {
        Store.User me = s.self(r);
        Store.Comment c = find(r.opt("commentid", "").isEmpty() ? r.need("cid") : r.get("commentid"));
        Store.Dynamic d = s.dynamic(c.dynamicid);
        if (!c.uuid.equals(me.uuid) && !d.uuid.equals(me.uuid)) {
            throw fail("1", "无权删除该评论");
        }
        s.comments.removeIf(x -> x == c || x.cid.equals(c.commentid));
        return ok("删除成功", null);
    }

    private Store.Dynamic own(Req r) {
        Store.User me = s.self(r);
        Store.Dynamic d = s.dynamic(r.need("dynamicid"));
        if (!d.uuid.equals(me.uuid)) {
            throw fail("1", "只能操作自己的动态");
        }
        return d;
    }

    private JSONObject del(Req r) {
        Store.Dynamic d = own(r);
        s.dynamics.remove(d);
        s.comments.removeIf(c -> c.dynamicid.equals(d.dynamicid));
        return ok("删除成功", null);
    }

    private JSONObject share(Req r) {
        s.dynamic(r.need("dynamicid")).shareNum++;
        return ok("分享成功", null);
    }

    private JSONObject add(Req r) {
        Store.User me = s.self(r);
        Store.Dynamic d = new Store.Dynamic();
        d.content = r.opt("content", "");
        d.resource = Store.resource(r.opt("resource", "[]"));
        if (d.content.isEmpty() && d.resource.isEmpty()) {
            throw fail("1", "请输入内容或选择图片");
        }
        d.dynamicid = String.valueOf(s.nextDynamic++);
        d.uuid = me.uuid;
        d.inputtime = Store.now();
        s.dynamics.add(d);
        return ok("发布成功", o("dynamicid", d.dynamicid));
    }

    private JSONObject edit(Req r) {
        Store.Dynamic d = own(r);
        String content = r.opt("content", "");
        JSONArray resource = r.get("resource") == null ? d.resource : Store.resource(r.opt("resource", "[]"));
        if (content.isEmpty() && resource.isEmpty()) {
            throw fail("1", "请输入内容或选择图片");
        }
        d.content = content;
        d.resource = resource;
        return ok("修改成功", null);
    }
}
