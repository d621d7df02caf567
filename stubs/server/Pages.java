// Stand-in for the app's server: everything that is not an api.php action (web pages, uploads, static files,
// the web image search of the cover picker, answered from the server's image library, and the QR code service).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Req.fail;
import static server.Req.o;

class Pages {
    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.");

    /** An HTTP answer. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(JSONObject o) {
            return new Reply(200, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(int status, String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title)
                    + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
            return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final Store s;
    /** image paths of the data file, drawn when first asked for */
    private final Set<String> drawable;

    Pages(Store s) {
        this.s = s;
        drawable = s.dataImages();
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** api.php?m=h5: f=contents&id=N and f=userAgreement (the texts of the data file), f=dynamic&id=N (a shared post). */
    Reply h5(Req r) {
        String f = r.opt("f", "");
        if (f.equals("dynamic")) {
            Store.Dynamic d = s.dynamic(r.need("id").replaceAll("\\D.*", ""));
            Store.User a = s.byUuid(d.uuid);
            StringBuilder sb = new StringBuilder("<p><img src=\"/static" + esc(a.avatar) + "\" width=\"40\"> ")
                    .append(esc(a.nickname)).append(" · ")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(d.inputtime * 1000)))
                    .append("</p><p>").append(esc(d.content)).append("</p>");
            for (Object o : d.resource) {
                JSONObject res = (JSONObject) o;
                sb.append("2".equals(res.getString("t"))
                        ? "<video controls width=\"100%\" poster=\"/static" + esc(res.getString("img")) + "\" src=\"/static" + esc(res.getString("url")) + "\"></video>"
                        : "<p><img width=\"100%\" src=\"/static" + esc(res.getString("img")) + "\"></p>");
            }
            sb.append("<p>").append(d.favs.size()).append(" 赞 · ").append(d.seeNum).append(" 浏览</p>");
            return Reply.html(200, a.nickname + "的动态", sb.toString());
        }
        JSONObject page = s.data.getJSONObject("contents").getJSONObject(f.equals("userAgreement") ? "1" : r.opt("id", ""));
        if (!f.equals("contents") && !f.equals("userAgreement") || page == null) {
            return Reply.html(404, "页面不存在", "");
        }
        return Reply.html(200, page.getString("title"), page.getString("body"));
    }

    /** index.php: m=default.login_share (the invite page) and m=default.register (its sign-up form). */
    Reply index(Req r) {
        String m = r.opt("m", "");
        String app = s.settings.getString("app_name");
        if (m.equals("default.login_share")) {
            Store.User inviter = s.user(r.need("uuid"));
            String body = "<p>" + esc(inviter.nickname) + " 邀请你加入" + esc(app) + "</p>"
                    + "<form method=\"post\" action=\"/api.php?m=login.send_pcode\"><input name=\"mobile\" placeholder=\"手机号\">"
                    + " <button>获取验证码</button></form><form method=\"post\" action=\"/index.php?m=default.register\">"
                    + "<input type=\"hidden\" name=\"inviter\" value=\"" + esc(inviter.uuid) + "\">"
                    + "<p><input name=\"mobile\" placeholder=\"手机号\"></p><p><input name=\"smsCode\" placeholder=\"验证码\"></p>"
                    + "<p><input type=\"password\" name=\"password\" placeholder=\"密码（至少6位）\"></p><button>注册</button></form>";
            return Reply.html(200, app, body);
        }
        if (m.equals("default.register")) {
            try {
                String password = r.need("password");
                if (password.length() < 6) {
                    throw fail("1", "密码至少6位");
                }
                s.register(r.need("mobile"), Store.md5(password), r.need("smsCode"), r.opt("inviter", ""));
                return Reply.html(200, "注册成功", "<p>请打开" + esc(app) + " App，用手机号和密码登录。</p>");
            } catch (Req.Fail f) {
                return Reply.html(400, "注册失败", "<p>" + esc(f.getMessage()) + "</p>");
            }
        }
        return Reply.html(404, "页面不存在", "");
    }

    /** kindeditor/php/uploadApi.php?mode=2: keeps the file "imgFile"; images get _<w>x<h> in their name. */
    Reply upload(Req r) {
        byte[] data = r.files.get("imgFile");
        if (data == null || data.length == 0) {
            throw fail("1", "请选择要上传的文件");
        }
        String name = r.fileNames.get("imgFile");
        String ext = name.lastIndexOf('.') < 0 ? ".jpg" : name.substring(name.lastIndexOf('.')).toLowerCase();
        if (!ext.matches("\\.[a-z0-9]{1,5}")) {
            ext = ".jpg";
        }
        Matcher m = SIZE.matcher(name);
        String size = m.find() ? "_" + m.group(1) + "x" + m.group(2) : imageSize(data);
        String dir = ext.matches("\\.(mp4|3gp|mov|avi|mkv|webm)") ? "/var/upload/video/" : "/var/upload/image/";
        String path = dir + new SimpleDateFormat("yyyy/MM/yyyyMMddHHmmss").format(new Date()) + s.randomDigits(5) + size + ext;
        s.files.put(path, data);
        return Reply.json(o("errno", "0", "errmsg", "上传成功", "url", path));
    }

    private static String imageSize(byte[] data) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                return "";
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return "_" + reader.getWidth(0) + "x" + reader.getHeight(0);
            } finally {
                reader.dispose();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /** /static + path: an uploaded file, or an image of the data file (a plain picture of its size). */
    Reply file(String path) {
        byte[] b = s.files.get(path);
        if (b == null && drawable.contains(path)) {
            b = draw(path);
            s.files.put(path, b);
        }
        if (b == null) {
            return Reply.html(404, "文件不存在", "");
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.matches("jpe?g") ? "image/jpeg"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        return new Reply(200, type, b);
    }

    private static byte[] draw(String path) {
        Matcher m = SIZE.matcher(path);
        boolean sized = m.find();
        int w = sized ? Math.max(1, Math.min(2000, Integer.parseInt(m.group(1)))) : 200;
        int h = sized ? Math.max(1, Math.min(2000, Integer.parseInt(m.group(2)))) : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(255, 255, 255, 110));
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, path.endsWith(".png") ? "png" : path.endsWith(".gif") ? "gif" : "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * api.php?text= (the QR code service): a PNG of the text as a QR code. Its high error correction keeps it
     * readable under the avatar that the card lays over its middle.
     */
    Reply qr(Req r) {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(r.need("text"), BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H));
        } catch (WriterException e) {
            throw fail("1", "文本过长");
        }
        BufferedImage img = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                img.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** search/acjson?word=&pn=&rn=: library images whose title holds the word, as {data:[{middleURL,width,height}]}. */
    Reply search(Req r) {
        String word = r.opt("word", "");
        int from = (int) Req.num(r.opt("pn", "0"), "pn", 0), count = (int) Req.num(r.opt("rn", "30"), "rn", 1);
        JSONArray rows = new JSONArray();
        int seen = 0;
        for (Object o : s.data.getJSONArray("images")) {
            JSONObject img = (JSONObject) o;
            if (!img.getString("title").contains(word) || seen++ < from || rows.size() >= count) {
                continue;
            }
            Matcher m = SIZE.matcher(img.getString("img"));
            m.find();
            JSONObject row = new JSONObject(true);
            row.put("middleURL", "http://" + r.host + "/static" + img.getString("img"));
            row.put("width", Integer.parseInt(m.group(1)));
            row.put("height", Integer.parseInt(m.group(2)));
            row.put("fromPageTitle", img.getString("title"));
            rows.add(row);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("queryExt", word);
        answer.put("listNum", seen);
        answer.put("data", rows);
        return Reply.json(answer);
    }
}
