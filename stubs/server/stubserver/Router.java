// Stand-in for the platform's web front (not served here): sends each call, whatever its host, to the endpoint for its path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class Router implements HttpHandler {

    /** One endpoint: reads the request and the store, answers in the app's shape. */
    public interface Endpoint {
        Reply handle(Request request) throws Exception;
    }

    private static class Route {
        final Endpoint endpoint;
        final Function<String, Reply> onMissing;

        Route(Endpoint endpoint, Function<String, Reply> onMissing) {
            this.endpoint = endpoint;
            this.onMissing = onMissing;
        }
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private int handled;
    private final boolean verbose;

    public Router(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Adds an endpoint for a path (without leading slash). A request lacking a parameter the
     * endpoint needs gets onMissing's reply (given the parameter's name): the error body the
     * app handles for that call.
     */
    public void on(String path, Function<String, Reply> onMissing, Endpoint endpoint) {
        routes.put(Request.normalize(path), new Route(endpoint, onMissing));
    }

    /** Adds an endpoint whose missing-parameter reply is a BaseModel failure. */
    public void on(String path, Endpoint endpoint) {
        on(path, name -> Reply.fail(1, "缺少参数 " + name), endpoint);
    }

    public boolean has(String path) {
        return routes.containsKey(Request.normalize(path));
    }

    /** The last 5000 requests ("GET host/path {params} -> status"), oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** How many requests have been answered, the log's cap aside. */
    public synchronized int handled() {
        return handled;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = null;
        try {
            request = new Request(exchange);
            reply = dispatch(request);
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.error(500, "stub server error: " + t);
        }
        synchronized (this) {
            if (log.size() >= 5000) {
                log.remove(0);
            }
            log.add((request == null ? "?" : request.toString()) + " -> " + reply.status);
            handled++;
        }
        if (verbose || reply.status >= 400) {
            System.err.println("[stub] " + (request == null ? "?" : request) + " -> " + reply.status
                    + (reply.status >= 400 ? " " + reply.bodyText() : ""));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply dispatch(Request request) throws Exception {
        Route route = routes.get(request.path);
        if (route == null) {
            // Any unrouted path ending in .png, .jpg or .jpeg, whatever its case, gets the same
            // generated grey picture, while a real image host sends the stored file the path
            // names.
            if (isImage(request.path)) {
                return Reply.bytes(request.path.endsWith(".png") ? "image/png" : "image/jpeg", image(request.path));
            }
            return Reply.error(404, "no endpoint for " + request.path);
        }
        try {
            return route.endpoint.handle(request);
        } catch (Request.Missing missing) {
            return route.onMissing.apply(missing.param);
        }
    }

    private static boolean isImage(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg");
    }

    /** A small grey picture, so that image URLs in the records load. */
    private static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, 0xcccccc);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.toLowerCase().endsWith(".png") ? "png" : "jpg", out);
        return out.toByteArray();
    }
}
