// Stand-in for the app's server (api.php and its web paths) and the outside QR code service (api.php?text=):
// a small in-memory replacement on the JDK's HTTP server, with its fixed data and starting users read from a data file (stubs/server/data.json).
package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import static server.Req.o;

public class MiyinServer {
    private final Store store;
    private final Pages pages;
    private final Map<String, Function<Req, JSONObject>> actions = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;

    /** Args: port (default 8480), data file (default stubs/server/data.json). Runs until killed. */
    public static void main(String[] args) {
        MiyinServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480,
                args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("miyin server running at " + server.url());
    }

    /** Starts a server on the port (0 = a free one) with the data file. */
    public static MiyinServer start(int port, String dataFile) {
        try {
            return new MiyinServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private MiyinServer(int port, String dataFile) throws IOException {
        store = new Store(dataFile);
        pages = new Pages(store);
        new Accounts(store, actions);
        new People(store, actions);
        new Dynamics(store, actions);
        new Money(store, actions);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            String[] c = store.codes.get(mobile);
            return c == null ? null : c[0];
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Pages.Reply reply;
        try {
            Req r = Req.parse(ex);
            synchronized (store) {
                reply = route(r);
            }
        } catch (Req.Fail f) {
            reply = Pages.Reply.json(o("errno", f.errno, "errmsg", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Pages.Reply.json(o("errno", "1", "errmsg", "服务器错误"));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Pages.Reply route(Req r) {
        String path = r.path;
        if (path.endsWith("/api.php")) {
            String m = r.opt("m", "");
            if (m.isEmpty() && r.params.containsKey("text")) {
                return pages.qr(r);
            }
            if (m.equals("h5")) {
                return pages.h5(r);
            }
            Function<Req, JSONObject> action = actions.get(m);
            if (action == null) {
                return Pages.Reply.json(o("errno", "1", "errmsg", "接口不存在"));
            }
            return Pages.Reply.json(action.apply(r));
        }
        if (path.endsWith("/uploadApi.php")) {
            return pages.upload(r);
        }
        if (path.endsWith("/index.php")) {
            return pages.index(r);
        }
        if (path.startsWith("/static/")) {
            return pages.file(path.substring("/static".length()));
        }
        if (path.endsWith("/search/acjson")) {
            return pages.search(r);
        }
        return Pages.Reply.html(404, "页面不存在", "");
    }
}
