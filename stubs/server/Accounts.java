// Stand-in for the app's server: accounts (SMS codes, register, phone and third-party login, password reset).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.Function;

import static server.Req.fail;
import static server.Req.ok;

class Accounts {
    private final Store s;

    Accounts(Store s, Map<String, Function<Req, JSONObject>> actions) {
        this.s = s;
        actions.put("login.send_pcode", this::sendCode);
        actions.put("login.register", this::register);
        actions.put("login.login", this::login);
        actions.put("login.third_login", this::thirdLogin);
        actions.put("user.resetPassword", this::resetPassword);
    }

    /** The SMS gateway's part: the code is kept for the phone and printed. */
    private JSONObject sendCode(Req r) {
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("1", "手机号格式错误");
        }
        String code = s.randomDigits(6);
        s.codes.put(mobile, new String[]{code, String.valueOf(Store.now()), "0"});
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private JSONObject register(Req r) {
        s.register(r.need("mobile"), r.need("password"), r.need("smsCode"), r.opt("inviter", ""));
        return ok("注册成功", null);
    }

    private JSONObject login(Req r) {
        Store.User u = s.byMobile(r.need("mobile"));
        if (u == null || u.password.isEmpty() || !u.password.equalsIgnoreCase(r.need("password"))) {
            throw fail("1", "手机号或密码错误");
        }
        return ok("登录成功", loginBean(u));
    }

    /** Finds or creates the user of a WeChat (wxUid) or QQ (qqUid) id. */
    private JSONObject thirdLogin(Req r) {
        String wx = r.opt("wxUid", ""), qq = r.opt("qqUid", "");
        if (wx.isEmpty() && qq.isEmpty()) {
            throw fail("1", "缺少第三方账号");
        }
        Store.User found = null;
        for (Store.User u : s.users) {
            if (wx.isEmpty() ? qq.equals(u.qqUid) : wx.equals(u.wxUid)) {
                found = u;
            }
        }
        if (found == null) {
            found = s.newUser(r.opt("nickname", "用户" + s.randomDigits(4)), r.opt("avatar", ""));
            found.wxUid = wx;
            found.qqUid = wx.isEmpty() ? qq : "";
        }
        return ok("登录成功", loginBean(found));
    }

    private JSONObject resetPassword(Req r) {
        Store.User u = s.byMobile(r.need("mobile"));
        if (u == null) {
            throw fail("1", "该手机号未注册");
        }
        String password = r.need("newpsw");
        s.checkCode(u.mobile, r.need("smsCode"));
        u.password = password;
        return ok("密码修改成功", null);
    }

    private JSONObject loginBean(Store.User u) {
        return Req.o("uid", u.uid, "uuid", u.uuid, "avatar", u.avatar, "nickname", u.nickname, "sex", u.sex,
                "community", "0", "dynamic", s.dynamicCount(u), "follow", u.focus.size(), "follower", s.fans(u),
                "circleid", "", "utid", "", "authStatus", u.authStatus);
    }
}
