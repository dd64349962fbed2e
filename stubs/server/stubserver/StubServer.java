// Stand-in for the education platform's servers (not served here): one local program answering the app's HTTP calls from stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on 127.0.0.1, ports 80 and 8099 (http) and 443 (https), and answers by path whatever
 * host the request names; stubs/hosts points the app's host names here.
 *
 * System properties (all optional):
 * <ul>
 * <li>stub.keystore, stub.keystorePassword, stub.keystoreType: the certificate for 443
 * (build/certs.sh makes target/stub-certs/server.jks, password changeit); without a keystore
 * 443 is not opened.</li>
 * <li>stub.bind: address to listen on (127.0.0.1).</li>
 * <li>stub.httpPorts: comma-separated http ports ("80,8099"); stub.httpsPort: https port (443,
 * 0 for none).</li>
 * <li>stub.data: the data folder (stubs/server/data, looked up from the working folder
 * upwards).</li>
 * <li>stub.verbose: true to print every request.</li>
 * </ul>
 */
public class StubServer {
    private static StubServer running;

    private final Store store;
    private final Router router;
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;

    public StubServer(Store store) {
        this.store = store;
        this.router = new Router(Boolean.getBoolean("stub.verbose"));
        new AccountApi(store).register(router);
        new LearningApi(store).register(router);
        new AttendanceApi(store).register(router);
        new AppApi(store).register(router);
        new MiscApi(store).register(router);
        new VideoApi(store).register(router);
        new ExamApi(store).register(router);
        new OrderApi(store).register(router);
        new SettingsApi(store).register(router);
        new HomeApi(store).register(router);
        new LiveApi(store).register(router);
        new ExamRegApi(store).register(router);
        new NoticeApi(store).register(router);
        new CourseApi(store).register(router);
    }

    /** Starts the server with fresh data from the data folder, in place of one already running. */
    public static synchronized StubServer start() throws IOException {
        stop();
        StubServer server = new StubServer(Store.load(dataDir()));
        server.listen();
        running = server;
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    public static synchronized StubServer get() {
        return running;
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("stub server: data " + dataDir().getAbsolutePath() + ", tables " + server.store.tableNames());
        for (HttpServer s : server.servers) {
            System.out.println("stub server: " + (s instanceof HttpsServer ? "https" : "http") + " on " + s.getAddress());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        Thread.currentThread().join();
    }

    void listen() throws IOException {
        String bind = System.getProperty("stub.bind", "127.0.0.1");
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        try {
            for (String p : System.getProperty("stub.httpPorts", "80,8099").split(",")) {
                if (p.trim().isEmpty()) {
                    continue;
                }
                HttpServer http = HttpServer.create(new InetSocketAddress(bind, Integer.parseInt(p.trim())), 64);
                serve(http);
            }
            int httpsPort = Integer.getInteger("stub.httpsPort", 443);
            String keystore = System.getProperty("stub.keystore");
            if (httpsPort > 0 && keystore != null && !keystore.isEmpty()) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
                serve(https);
            } else if (httpsPort > 0) {
                System.err.println("[stub] no stub.keystore set: https port " + httpsPort + " not opened");
            }
        } catch (IOException | RuntimeException e) {
            close();
            throw e;
        }
    }

    private void serve(HttpServer server) {
        server.createContext("/", router);
        server.setExecutor(executor);
        server.start();
        servers.add(server);
    }

    void close() {
        for (HttpServer s : servers) {
            s.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private static SSLContext sslContext(String path) throws IOException {
        char[] password = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        String type = System.getProperty("stub.keystoreType",
                path.endsWith(".jks") ? "JKS" : "PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            KeyStore ks = KeyStore.getInstance(type);
            ks.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            // sets up the JDK's TLS groups now, before a test host (Robolectric) puts Conscrypt first
            ctx.createSSLEngine();
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot use keystore " + path + ": " + e, e);
        }
    }

    static File dataDir() {
        String set = System.getProperty("stub.data");
        if (set != null && !set.isEmpty()) {
            return new File(set);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server/data");
            if (candidate.isDirectory()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server/data");
    }
}
