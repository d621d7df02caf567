// Stand-in for the NetEase IM SDK's MsgService: the messages sent on this device are kept in one JSON file
// in the app's files dir (nim_messages.json), shared by every account that signs in here. Recent contacts,
// look-ups by uuid and unread counts come from that file; a message stays unread for its receiver until the
// receiver opens the chat (clearUnreadCount).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final String FILE = "nim_messages.json";

    // Stores the message as sent by the signed-in account; it is never lost, so a resend is stored the same way.
    public synchronized void sendMessage(IMMessage msg, boolean resend) {
        JSONArray all = load();
        JSONObject json = msg.toJson();
        try {
            json.put("from", NIMClient.getCurrentAccount());
            json.put("time", System.currentTimeMillis());
            json.put("read", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        all.put(json);
        save(all);
    }

    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        JSONArray all = load();
        for (int i = 0; i < all.length(); i++) {
            JSONObject json = all.optJSONObject(i);
            if (uuids.contains(json.optString("uuid"))) {
                result.add(new IMMessage(json));
            }
        }
        return result;
    }

    // The chat between the signed-in account and the given one, oldest first.
    public synchronized List<IMMessage> queryMessageListBlock(String account, SessionTypeEnum sessionType) {
        String me = NIMClient.getCurrentAccount();
        List<IMMessage> result = new ArrayList<>();
        JSONArray all = load();
        for (int i = 0; i < all.length(); i++) {
            IMMessage msg = new IMMessage(all.optJSONObject(i));
            if (peerOf(msg, me) != null && peerOf(msg, me).equals(account)) {
                result.add(msg);
            }
        }
        return result;
    }

    // The signed-in account's conversations, latest first.
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        String me = NIMClient.getCurrentAccount();
        Map<String, IMMessage> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        JSONArray all = load();
        for (int i = 0; i < all.length(); i++) {
            JSONObject json = all.optJSONObject(i);
            IMMessage msg = new IMMessage(json);
            String peer = peerOf(msg, me);
            if (peer == null) {
                continue;
            }
            latest.remove(peer);
            latest.put(peer, msg);
            int count = unread.containsKey(peer) ? unread.get(peer) : 0;
            if (!msg.getFromAccount().equals(me) && !json.optBoolean("read")) {
                count++;
            }
            unread.put(peer, count);
        }
        List<RecentContact> result = new ArrayList<>();
        for (Map.Entry<String, IMMessage> e : latest.entrySet()) {
            result.add(new RecentContact(e.getKey(), e.getValue().getSessionType(), e.getValue(), unread.get(e.getKey())));
        }
        Collections.reverse(result);
        return result;
    }

    // Marks what the given account sent to the signed-in one as read.
    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        String me = NIMClient.getCurrentAccount();
        JSONArray all = load();
        boolean changed = false;
        for (int i = 0; i < all.length(); i++) {
            JSONObject json = all.optJSONObject(i);
            if (account.equals(json.optString("from")) && json.optString("to").equals(me) && !json.optBoolean("read")) {
                try {
                    json.put("read", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                changed = true;
            }
        }
        if (changed) {
            save(all);
        }
    }

    // The other side of a message the account took part in, else null.
    private static String peerOf(IMMessage msg, String me) {
        if (me == null) {
            return null;
        }
        if (me.equals(msg.getFromAccount())) {
            return msg.getSessionId();
        }
        if (me.equals(msg.getSessionId())) {
            return msg.getFromAccount();
        }
        return null;
    }

    private static File file() {
        return new File(NIMClient.getContext().getFilesDir(), FILE);
    }

    private static JSONArray load() {
        File f = file();
        if (!f.exists()) {
            return new JSONArray();
        }
        try (InputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new JSONArray(new String(data, 0, n, "UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    private static void save(JSONArray all) {
        try (OutputStream out = new FileOutputStream(file())) {
            out.write(all.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file(), e);
        }
    }
}
