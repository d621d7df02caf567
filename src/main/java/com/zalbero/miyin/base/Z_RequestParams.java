/*
 * Builds the form-parameter maps for the app's server calls. Each public method starts from
 * userParams, which reads the signed-in member id and uuid from the application's
 * BaseSharePreferences. It then adds its own keys to that HashMap and returns it. Every call
 * returns a new map, so callers can change it without affecting later requests.
 */
package com.zalbero.miyin.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters of the server calls. Every map carries the signed-in user's memberid and uuid.
 */
public class Z_RequestParams {

    /**
     * The ids are read on every call, not cached, so a map built after a sign-in or sign-out
     * carries the current user.
     */
    private static Map<String, String> userParams() {
        BaseSharePreferences preferences = MyApplication.getInstance().getBaseSharePreference();
        Map<String, String> params = new HashMap<>();
        params.put("memberid", preferences.readUserId());
        params.put("uuid", preferences.readUuId());
        return params;
    }

    /**
     * login.send_pcode
     */
    public static Map<String, String> getSendCode(String mobile) {
        Map<String, String> params = userParams();
        params.put("mobile", mobile);
        return params;
    }

    /**
     * login.third_login; uidKey is "wxUid" or "qqUid".
     */
    public static Map<String, String> getThirdLoginParams(String uidKey, String userId, String nickname, String avatar) {
        Map<String, String> params = userParams();
        // The caller supplies the key, so one method serves both login providers; passing "qqUid"
        // puts userId under qqUid.
        params.put(uidKey, userId);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        return params;
    }

    /**
     * get.anchor_list; level, isrecommend and isfocus are sent only when set.
     */
    public static Map<String, String> getAnchorParams(int page, String level, String isrecommend, String isfocus) {
        Map<String, String> params = userParams();
        // Page numbers are sent as decimal text, so page 2 becomes "2".
        params.put("page", String.valueOf(page));
        // A null filter is left out, so the server sees no key at all; passing "" still sends the
        // key with an empty value.
        if (level != null) {
            params.put("level", level);
        }
        if (isrecommend != null) {
            params.put("isrecommend", isrecommend);
        }
        if (isfocus != null) {
            params.put("isfocus", isfocus);
        }
        return params;
    }

    /**
     * dynamic.getList; memberid2/uuid2 name the author whose posts are listed ("" for all).
     */
    public static Map<String, String> getNoveltyParams(String t, int page, String memberid2, String uuid2) {
        Map<String, String> params = userParams();
        params.put("t", t);
        params.put("page", String.valueOf(page));
        // Both author keys are always put, so an empty author pair still reaches the server as two
        // empty strings.
        params.put("memberid2", memberid2);
        params.put("uuid2", uuid2);
        return params;
    }

    /**
     * dynamic.favourList
     */
    public static Map<String, String> getPraiseListParams(String dynamicid, int page) {
        Map<String, String> params = userParams();
        params.put("dynamicid", dynamicid);
        params.put("page", String.valueOf(page));
        return params;
    }

    /**
     * dynamic.favour; status "1" likes, "0" takes the like back.
     */
    public static Map<String, String> getDynamicPraiseParams(String dynamicid, String authorUuid, String status, String authorMemberid) {
        Map<String, String> params = userParams();
        params.put("dynamicid", dynamicid);
        // The post author's ids go under push_uuid and push_memberid, so they do not replace the
        // caller's own memberid and uuid.
        params.put("push_uuid", authorUuid);
        params.put("status", status);
        params.put("push_memberid", authorMemberid);
        return params;
    }

    /**
     * dynamic.comment; type "1" gift note, "2" typed comment.
     */
    public static Map<String, String> getDynamicCommentParams(String dynamicid, String type, String content,
                                                              String authorUuid, String authorMemberid, String cid) {
        // Read here as well as in userParams because the commenter's nickname and avatar are sent
        // with the comment.
        BaseSharePreferences preferences = MyApplication.getInstance().getBaseSharePreference();
        Map<String, String> params = userParams();
        params.put("dynamicid", dynamicid);
        params.put("type", type);
        params.put("content", content);
        params.put("push_uuid", authorUuid);
        params.put("push_memberid", authorMemberid);
        params.put("cid", cid);
        params.put("nickname", preferences.readNickName());
        params.put("avatar", preferences.readAvatar());
        return params;
    }

    /**
     * dynamic.del
     */
    public static Map<String, String> getDynamicDelParams(String dynamicid) {
        Map<String, String> params = userParams();
        params.put("dynamicid", dynamicid);
        return params;
    }

    /**
     * gift.give; dynamicid is "" when the gift is sent from a profile.
     */
    public static Map<String, String> sendGift(String dynamicid, String toMemberid, String toUuid,
                                               String giftId, String num, String type) {
        Map<String, String> params = userParams();
        // dynamicid is put even when empty, so a gift from a profile still sends the key.
        params.put("dynamicid", dynamicid);
        // The recipient goes under memberid2/uuid2, the same keys getNoveltyParams uses for an
        // author.
        params.put("memberid2", toMemberid);
        params.put("uuid2", toUuid);
        params.put("giftid", giftId);
        params.put("num", num);
        params.put("type", type);
        return params;
    }

    /**
     * user.save_withdraw; from is sent only when known.
     */
    public static Map<String, String> getCashMoneyParams(String money, String from) {
        Map<String, String> params = userParams();
        params.put("money", money);
        // Only a null from is left out; any other value, including "", is sent.
        if (from != null) {
            params.put("from", from);
        }
        return params;
    }
}
