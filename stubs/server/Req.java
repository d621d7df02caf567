// Stand-in for the app's server: one request's parameters (query, url-encoded or multipart body) and the reply helpers.
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileNames = new HashMap<>();
    String path;
    String host;

    /** A failed call: the reply carries this errno and the message. */
    static class Fail extends RuntimeException {
        final String errno;

        Fail(String errno, String msg) {
            super(msg);
            this.errno = errno;
        }
    }

    static Fail fail(String errno, String msg) {
        return new Fail(errno, msg);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.host = ex.getRequestHeaders().getFirst("Host");
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), r);
            }
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-') {
                break;
            }
            start += 2;
            int he = indexOf(body, headEnd, start);
            int next = he < 0 ? -1 : indexOf(body, delim, he + 4);
            if (next < 0) {
                break;
            }
            String head = new String(body, start, he - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, he + 4, Math.max(he + 4, next - 2));
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null && file != null) {
                r.files.put(name, data);
                r.fileNames.put(name, file);
            } else if (name != null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The trimmed value, or null when absent. */
    String get(String k) {
        String v = params.get(k);
        return v == null ? null : v.trim();
    }

    String opt(String k, String def) {
        String v = get(k);
        return v == null || v.isEmpty() || "null".equals(v) ? def : v;
    }

    String need(String k) {
        String v = opt(k, null);
        if (v == null) {
            throw fail("1", "缺少参数" + k);
        }
        return v;
    }

    /** A whole number >= min, or a failed call. */
    static long num(String v, String name, long min) {
        try {
            long n = Long.parseLong(v);
            if (n >= min) {
                return n;
            }
        } catch (NumberFormatException e) {
            // falls through to the failure
        }
        throw fail("1", "参数错误：" + name);
    }

    int page() {
        return (int) num(opt("page", "1"), "page", 1);
    }

    int size(int def) {
        return (int) num(opt("pagesize", String.valueOf(def)), "pagesize", 1);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** An ordered object from key, value pairs; values become strings unless they are JSON already. */
    static JSONObject o(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) {
                v = "";
            } else if (!(v instanceof String) && !(v instanceof Map) && !(v instanceof List)) {
                v = v.toString();
            }
            o.put((String) kv[i], v);
        }
        return o;
    }

    static JSONObject ok(String msg, Object rst) {
        JSONObject o = o("errno", "0", "errmsg", msg);
        if (rst != null) {
            o.put("rst", rst);
        }
        return o;
    }
}
