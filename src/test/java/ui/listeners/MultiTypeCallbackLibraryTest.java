/*
 * Robolectric tests that drive one callback class through several numbered kinds and check the
 * effect each kind has on the target object it wraps. Kind 5 relays an analytics Bundle, and kind
 * 0 runs a store task that prunes old events. Kind 4 folds a metadata cursor into a map, and kind
 * 3 posts an upload to a loopback HTTP server. Kinds 9, 10 and 11 continue tasks that are already
 * settled. Each test builds its own targets, so the tests share nothing except the Robolectric
 * application.
 */
package ui.listeners;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import analytics.EventDispatcher;
import crashreports.QueuedReport;
import crashreports.ReportCoordinator;
import storage.EventStore;
import storage.StoreTask;
import tasks.TaskSource;
import transport.UploadBackend;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeCallbackLibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One day in milliseconds (86,400,000), the unit for event ages and for the store task's
     * seven-day cut-off.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void eventsGoToTheDispatchersReceiver() {
        // A one-element array, because the lambda can only capture effectively final locals but
        // can still set an element of one.
        Bundle[] received = new Bundle[1];
        Bundle bundle = new Bundle();
        new MultiTypeCallback(new EventDispatcher(b -> received[0] = b), 5).onEvent(bundle);
        // The receiver must get the very Bundle passed to onEvent, not a copy.
        assertSame(bundle, received[0]);
    }

    @Test
    public void callRunsTheStoreTaskAndApplyGroupsMetadataById() {
        EventStore store = new EventStore(app, null);
        store.persist(System.currentTimeMillis() - 10 * DAY, "old", "1");
        long first = store.persist(System.currentTimeMillis(), "a", "1", "b", "2");
        long second = store.persist(System.currentTimeMillis(), "a", "1");
        // Only the ten-day-old event is older than 7 * DAY, so the expected result is 1, and the
        // three stored events become two.
        assertEquals(1, new MultiTypeCallback(new StoreTask(store, 7 * DAY), 0).call());
        assertEquals(2, store.count());

        Map<Long, Set<EventStore.KeyValue>> grouped = new HashMap<>();
        try (Cursor cursor = store.queryMetadata()) {
            // apply fills the map as a side effect and must return null; try-with-resources closes
            // the cursor even when an assertion fails.
            assertNull(new MultiTypeCallback(grouped, 4).apply(cursor));
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(new EventStore.KeyValue("a", "1"), new EventStore.KeyValue("b", "2"))), grouped.get(first));
        assertEquals(Collections.singleton(new EventStore.KeyValue("a", "1")), grouped.get(second));
        // There are two keys, not three, because the pruned event's "old"=1 metadata no longer
        // comes back from the cursor.
        assertEquals(2, grouped.size());
    }

    @Test
    public void kind3PostsGzippedJsonAndReadsTheAnswer() throws Exception {
        String[] seen = new String[3];
        // Port 0 lets the system pick a free port on the loopback address; the real port is read
        // back when base is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/log", exchange -> {
            // The body is gunzipped here, so the JSON expected in seen[0] matches only if the
            // upload is sent compressed.
            try (InputStream body = new GZIPInputStream(exchange.getRequestBody())) {
                seen[0] = new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
            seen[1] = exchange.getRequestHeaders().getFirst("Content-Encoding");
            seen[2] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                // The wait time is sent as a JSON string, yet nextRequestMillis must come out as
                // the number 1234, after the client undoes the gzip announced above.
                out.write("{\"nextRequestWaitMillis\":\"1234\"}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", "http://example.com/next");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
            MultiTypeCallback send = new MultiTypeCallback(new UploadBackend(5000), 3);
            UploadBackend.Response ok = (UploadBackend.Response) send.apply(
                    new UploadBackend.Request(new URL(base + "/log"), Collections.singletonMap("event", "x"), "key-1"));
            assertEquals(200, ok.code);
            assertEquals(1234L, ok.nextRequestMillis);
            assertEquals("{\"event\":\"x\"}", seen[0]);
            assertEquals("gzip", seen[1]);
            assertEquals("key-1", seen[2]);

            UploadBackend.Response moved = (UploadBackend.Response) send.apply(
                    new UploadBackend.Request(new URL(base + "/moved"), Collections.emptyMap(), null));
            // With no API key and an empty payload, the 302 must come back as the result, not be
            // followed, with the Location header's URL in redirectUrl.
            assertEquals(302, moved.code);
            assertEquals(new URL("http://example.com/next"), moved.redirectUrl);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void continuationsSettleReportsLatchesAndSources() throws IOException {
        File report = File.createTempFile("report", ".json");
        TaskSource sent = new TaskSource();
        // The task is settled before any continuation is attached, so each then call below sees a
        // finished task.
        sent.setResult(new QueuedReport("session-1", report));
        assertEquals(true, new MultiTypeCallback(new ReportCoordinator(), 9).then(sent.getTask()));
        assertFalse(report.exists());

        CountDownLatch latch = new CountDownLatch(1);
        new MultiTypeCallback(latch, 10).then(sent.getTask());
        // The latch reaches zero during then itself, with no waiting, since the task is already
        // done.
        assertEquals(0, latch.getCount());

        TaskSource failed = new TaskSource();
        IOException error = new IOException("offline");
        failed.setException(error);
        TaskSource mirror = new TaskSource();
        // Kind 11 passes the failure on to mirror; assertSame requires the same exception
        // instance, not a wrapped one.
        new MultiTypeCallback(mirror, 11).then(failed.getTask());
        assertSame(error, mirror.getTask().getException());
    }
}
