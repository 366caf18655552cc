/*
 * Tests AdDataUtil's statistics queue by reading it straight from shared preferences as JSON with
 * an "app" name and a "data" array of records. Records enter through the static addAdData, and
 * uploadData posts the queue as a URL-encoded "json" form field to /gameAds/updateData. serve
 * answers that path on a loopback port made the JVM's HTTP proxy, and stopServer undoes both after
 * each test. The tests poll for the upload's outcome instead of assuming it is over when
 * uploadData returns.
 */
package com.brinedor.adlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.brinedor.adlib.ADManager;
import com.brinedor.adlib.config.InitOptions;
import com.brinedor.adlib.example.ExampleActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Ad statistics: the queue, and its upload through a loopback server set as the HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class AdDataUtilTest {
    /**
     * Robolectric's application for this test; its package name is the "app" each queue and upload
     * must carry.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the HTTP server's handler thread while the test thread reads it, hence a
     * concurrent list.
     */
    private final List<String> uploads = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void init() {
        // Robolectric gives each test a fresh application, so the shared instance is pointed at
        // the current one first.
        AdDataUtil.getInstance().init(app);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        // Cleared so HTTP made by later tests is not sent to a stopped server's port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private JSONObject queue() throws Exception {
        // Null means nothing is queued; a successful upload is expected to leave it null.
        String data = app.getSharedPreferences("ad_data_statistics", Context.MODE_PRIVATE).getString("ad_data", null);
        return data == null ? null : new JSONObject(data);
    }

    /** Answers every upload with the status and body; duringRequest runs before it answers. */
    private void serve(final int status, final String body, final Runnable duringRequest) throws Exception {
        // The refusal test calls serve once per round, so the previous server is stopped before a
        // new one takes its place.
        if (server != null) server.stop(0);
        // Port 0 lets the system choose a free port, which is read back for the proxy setting
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gameAds/updateData", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is expected to be exactly "json=" and the encoded batch; the prefix is cut
            // off and the rest decoded, so "json=%7B%7D" is kept as "{}".
            uploads.add(URLDecoder.decode(form.substring("json=".length()), "UTF-8"));
            // Runs while the upload is still unanswered, so anything queued here is queued during
            // the upload.
            duringRequest.run();
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // HttpURLConnection honours these properties, so the library's plain-HTTP upload arrives
        // here whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 100 tries 50 ms apart, about five seconds; the final assert fails the test if the
        // condition never came true.
        for (int i = 0; i < 100 && !condition.call(); i++) Thread.sleep(50);
        assertTrue(condition.call());
    }

    @Test
    public void recordsOfAnyPlatformAreQueuedButNoneWithoutPackage() throws Exception {
        AdDataUtil.addAdData("admob", "banner", "com.example.one");
        // A record with an empty package is expected to be dropped, so only the first and third
        // make up the two below.
        AdDataUtil.addAdData("vungle", "video", "");
        AdDataUtil.addAdData("chartboost", "interstitial", "com.example.two");

        JSONObject queue = queue();
        assertEquals(app.getPackageName(), queue.getString("app"));
        JSONArray data = queue.getJSONArray("data");
        assertEquals(2, data.length());
        assertEquals("admob", data.getJSONObject(0).getString("platform"));
        assertEquals("banner", data.getJSONObject(0).getString("ad_type"));
        assertEquals("com.example.two", data.getJSONObject(1).getString("package"));
    }

    @Test
    public void loadedFacebookNativeAdQueuesItsAdvertisedPackage() throws Exception {
        ADManager.getInstance().init(new InitOptions(app, ExampleActivity.AD_CONFIG, null));
        ADManager.getInstance().loadNativeAd("level_end", null);
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject record = queue().getJSONArray("data").getJSONObject(0);
        assertEquals("native_ad", record.getString("ad_type"));
        assertEquals("com.example.sampleapp", record.getString("package"));
    }

    @Test
    public void uploadTakenByTheServerEmptiesTheQueue() throws Exception {
        AdDataUtil.addAdData("admob", "banner", "com.example.one");
        serve(200, "{\"code\":200,\"message\":\"1 records kept\"}", () -> { });

        AdDataUtil.getInstance().uploadData();
        waitFor(() -> uploads.size() == 1);
        // The upload is recorded before the answer is sent, so this pause leaves time for the
        // answer to be handled and the queue cleared.
        Thread.sleep(300);

        assertEquals(app.getPackageName(), new JSONObject(uploads.get(0)).getString("app"));
        assertNull(queue());
    }

    @Test
    public void refusedUploadIsQueuedAgainAfterRecordsQueuedMeanwhile() throws Exception {
        // Both kinds of refusal: HTTP 200 with a JSON code of 500, and HTTP 503 with a body that
        // is not JSON.
        String[][] refusals = {{"200", "{\"code\":500,\"message\":\"no data\"}"}, {"503", "down"}};
        for (String[] refusal : refusals) {
            // Each round starts from an empty queue, then one record that the upload will carry.
            app.getSharedPreferences("ad_data_statistics", Context.MODE_PRIVATE).edit().clear().commit();
            AdDataUtil.addAdData("admob", "banner", "com.example.sent");
            serve(Integer.parseInt(refusal[0]), refusal[1],
                    () -> AdDataUtil.addAdData("admob", "banner", "com.example.meanwhile"));

            AdDataUtil.getInstance().uploadData();
            waitFor(() -> queue() != null && queue().getJSONArray("data").length() == 2);

            JSONArray data = queue().getJSONArray("data");
            // The record queued during the refused upload comes first and the refused batch is put
            // back after it.
            assertEquals("com.example.meanwhile", data.getJSONObject(0).getString("package"));
            assertEquals("com.example.sent", data.getJSONObject(1).getString("package"));
        }
    }
}
