// Stand-in for ShareSDK's Platform: no third-party app is reached. Authorising (showUser) gives a stable
// identity per platform, made once and kept on the device (PlatformDb); a share completes at once.
// The listener is called on the main thread, after the call returns.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private PlatformActionListener listener;

    public abstract String getName();

    // The user name given to a new identity, e.g. "QQ用户"; a part of the user id is added.
    protected abstract String userNamePrefix();

    public PlatformDb getDb() {
        return new PlatformDb(getName());
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    // Authorises the device's identity on this platform (making it the first time) and reports its info.
    public void showUser(String account) {
        PlatformDb db = getDb();
        if (db.getUserId() == null) {
            String userId = UUID.randomUUID().toString().replace("-", "");
            db.save(userId, userNamePrefix() + userId.substring(0, 6),
                    "https://www.app.example/static/avatar/" + getName() + "_" + userId + ".png");
        }
        final HashMap<String, Object> res = new HashMap<>();
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        report(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void report(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
