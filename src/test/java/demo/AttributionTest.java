/*
 * Tests the attribution request path end to end. A loopback HttpServer answers the attribution
 * endpoint and records each request body. A JVM-wide URL stream handler sends https for the
 * attribution host to that server. Each test reads the recorded bodies, while the static status
 * and answer fields choose the reply the server gives. The @Before method resets the bodies and
 * sets a 200 success reply before each test, so the two tests can run in either order.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.attribution.AttributionHelper;
import com.bytedance.plugin.attribution.AttributionSender;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The attribution host is served on this machine: https to it is redirected to a loopback server that this test
 * starts, and https to any other host fails, so no outside address is ever called.
 */
public class AttributionTest extends AppTestBase {
    private static final String PORT = "attribution.test.port";
    /**
     * The server thread adds to these fields and the test thread reads them, hence the
     * copy-on-write list and the volatile reply fields.
     */
    private static final List<String> bodies = new CopyOnWriteArrayList<>();
    private static volatile int status;
    private static volatile String answer;

    @BeforeClass
    public static void serveAttributionHostOnLoopback() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/service/2/attribution_data", exchange -> {
            // The body is stored before any reply is sent, so a request counts even when its reply
            // is a failure.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The port is kept in a system property, not a field, so a handler installed by an earlier
        // load of this class reads the current server, and the refused-connection case can swap
        // it.
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        try {
            // The factory can be set only once per JVM and a second call throws an Error.
            // Returning null for other protocols keeps the JDK's own handlers for them.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"99uri.com".equals(url.getHost())) {
                        throw new IOException("no outside host in tests: " + url.getHost());
                    }
                    // getFile keeps the path and query; Integer.getInteger reads the property on
                    // every open, so a changed port redirects later connections.
                    return new URL("http", "127.0.0.1", Integer.getInteger(PORT), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier load of this class; it reads the port from the system property
        }
    }

    @Before
    public void answerSuccess() {
        bodies.clear();
        status = 200;
        answer = "{\"message\":\"success\"}";
    }

    /**
     * Polls at most 200 times 50 ms, about 10 seconds, and returns quietly on timeout, leaving the
     * assertion that follows to report it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    private static void awaitRequests(int n) throws InterruptedException {
        await(() -> bodies.size() >= n);
        // The extra 300 ms lets any request beyond n arrive, so the size assertions catch an
        // attempt too many.
        Thread.sleep(300);
    }

    @Test
    public void appLogInitSendsTheAttributionRequestOnceAttributionIsInited() throws Exception {
        // Attribution must be inited before login, because the AppLog.init shown here sends the
        // request only when isInited is already true.
        AttributionHelper.INSTANCE.init();
        JSBridge.yytxLogin();
        idle();
        awaitRequests(1);
        assertTrue(bodies.size() >= 1);
        JSONObject request = new JSONObject(bodies.get(0));
        assertEquals("100000", request.getString("aid"));
        assertEquals("demo", request.getString("channel"));
    }

    @Test
    public void successEndsItAndAnyOtherAnswerRetriesUpTo3Attempts() throws Exception {
        JSONObject data = new JSONObject("{\"request\":{\"aid\":\"1\",\"channel\":\"c\"}}");
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AttributionSender sender = new AttributionSender(executor);
        sender.send(data);
        awaitRequests(1);
        assertEquals(1, bodies.size());
        assertEquals(0, sender.retryCount);

        // The padding makes the body more than 10 KiB while its message is still success.
        String large = "{\"message\":\"success\",\"pad\":\"" + "x".repeat(10 * 1024) + "\"}";
        // Four failure cases are tried: a 500 with a success body, a 200 with another message, a
        // 200 with the padded success body, and a 200 whose body is not JSON.
        String[][] failures = {{"500", "{\"message\":\"success\"}"}, {"200", "{\"message\":\"busy\"}"}, {"200", large},
                {"200", "busy"}};
        for (int i = 0; i < failures.length; i++) {
            String[] failure = failures[i];
            bodies.clear();
            status = Integer.parseInt(failure[0]);
            answer = failure[1];
            // A new sender per case starts retryCount afresh; the executor is shared.
            sender = new AttributionSender(executor);
            sender.send(data);
            awaitRequests(3);
            assertEquals("failure case " + i, 3, bodies.size());
            // The third attempt must carry only the value under "request", not the whole data
            // object.
            assertEquals("{\"aid\":\"1\",\"channel\":\"c\"}", bodies.get(2));
        }

        String port = System.getProperty(PORT);
        // The port is bound and then closed when the try ends, so connections to it are expected
        // to be refused.
        try (ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            System.setProperty(PORT, String.valueOf(closed.getLocalPort()));
        }
        try {
            AttributionSender refused = new AttributionSender(executor);
            refused.send(data);
            // No server records these attempts, so the wait is on retryCount instead of on bodies.
            await(() -> refused.retryCount >= 3);
            assertEquals("refused connection", 3, refused.retryCount);
        } finally {
            // Restoring the port in finally keeps the server reachable for later tests even when
            // the assertion fails.
            System.setProperty(PORT, port);
        }
        executor.shutdown();
    }
}
