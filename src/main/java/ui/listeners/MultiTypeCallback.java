/*
 * Gathers several unrelated callbacks in one class: each instance pairs a target object with an
 * integer kind, and each interface method casts the target to the type that kind expects and runs
 * the matching branch. apply either posts a gzip-compressed JSON body over HTTP and turns the
 * reply into an UploadBackend.Response, or folds cursor rows into a map of key-value sets.
 * onActivityResult handles a location-permission answer, a picked logo image, or a return to the
 * settings screen. then handles a finished report task, releases a latch or forwards a task
 * outcome. onEvent and call ignore kind and just delegate.
 */
package ui.listeners;

import android.view.View;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventDispatcher;

import app.camera.stamp.MainActivity;
import app.camera.stamp.activities.AddLogoActivity;
import app.camera.stamp.activities.SettingsViewActivity;
import app.camera.stamp.models.LogoItem;
import app.camera.stamp.models.Stamp;

import app.binding.ActivityMainBinding;

import crashlog.CrashLogger;

import crashreports.QueuedReport;
import crashreports.ReportCoordinator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import encoding.EncodeException;

import events.EventReceiver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import logging.Logs;

import protocol.ResponseParser;

import kotlin.jvm.internal.Intrinsics;

import app.binding.ActivityAddLogoBinding;

import storage.EventStore;
import storage.StoreTask;

import kotlin.io.ByteStreamsKt;

import sync.StoreGuard;

import tasks.PendingTask;
import tasks.TaskContinuation;
import tasks.TaskSource;

import transport.UploadBackend;

// Shared callback whose behaviour is selected by kind.
public final class MultiTypeCallback implements ActivityResultCallback, StoreGuard.GuardedAction, EventStore.ValueProducer, EventStore.ResultFunction, EventReceiver, TaskContinuation {
    /**
     * Chooses the branch in apply (3 or any other value), onActivityResult (0, 1 or any other) and
     * then (9, 10 or any other); a target whose type does not match the kind fails with
     * ClassCastException at the first cast.
     */
    public final int kind;
    /**
     * Object the selected branch works on; its runtime type must match the kind, for example
     * UploadBackend for kind 3 in apply or CountDownLatch for kind 10 in then.
     */
    public final Object target;

    public MultiTypeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Used whatever the kind: the bundle goes straight to the receiver held by an EventDispatcher
     * target.
     */
    @Override
    public final void onEvent(Bundle bundle) {
        ((EventDispatcher) this.target).receiver.onEvent(bundle);
    }

    /**
     * Also independent of kind: the target must be a StoreTask, and its call result is returned
     * unchanged.
     */
    @Override
    public final Object call() {
        return ((StoreTask) this.target).call();
    }

    /**
     * Input is an UploadBackend.Request for kind 3 and a Cursor for every other kind.
     */
    @Override
    public final Object apply(Object input) {
        try {
            switch (this.kind) {
                case 3: {
                    UploadBackend backend = (UploadBackend) this.target;
                    UploadBackend.Request request = (UploadBackend.Request) input;
                    // Fails with NullPointerException on a null backend before any connection is
                    // opened.
                    Objects.requireNonNull(backend);
                    Logs.debugTransport("Making request to: %s", request.url);
                    // openConnection does not contact the server yet; the connection is made when
                    // the output stream is first requested below.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s), while the read timeout
                    // comes from the backend; redirects are not followed, so 301, 302 and 307 can
                    // be handed back with their Location.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    // The API key header is sent only when the request carries one; a null key
                    // just omits it.
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The body is gzip-compressed while it is encoded; closing the GZIP stream at
                    // the end of this block writes the gzip trailer, which has to happen before
                    // the response code is read.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        backend.encoder.encode(request.body, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException connectException) {
                        // A connection that cannot be opened or a host that cannot be resolved is
                        // reported as a 500 response instead of an exception, with no redirect URL
                        // and a wait of 0.
                        Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectException);
                        return new UploadBackend.Response(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0L);
                    } catch (EncodeException | IOException encodeException) {
                        // Any other encoding or I/O failure while writing maps to 400; the connect
                        // and unknown-host catch has to come first because both of those are
                        // IOExceptions too.
                        Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeException);
                        return new UploadBackend.Response(HttpURLConnection.HTTP_BAD_REQUEST, null, 0L);
                    }
                    // Reading the status code waits for the server's reply; an IOException here is
                    // not caught in this branch and leaves through the outer catch.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logs.debugTransport("Status Code: %d", responseCode);
                    Logs.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logs.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // Redirects 301, 302 and 307 skip this block and return the Location header as
                    // the new URL; every other code is handled inside.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        // Any non-redirect code other than 200, e.g. 404 or 503, returns that code
                        // with no URL and a wait of 0, without reading the body.
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            return new UploadBackend.Response(responseCode, null, 0L);
                        }
                        // The body is gunzipped only when the server labels it gzip; otherwise the
                        // raw stream is parsed. Both streams are closed after parsing.
                        try (InputStream inputStream = httpURLConnection.getInputStream();
                             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                            // Only nextRequestWaitMillis is kept from the parsed reply, so a 200
                            // gives Response(200, null, that wait).
                            long nextRequestWaitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                            return new UploadBackend.Response(responseCode, null, nextRequestWaitMillis);
                        }
                    }
                    String headerField = httpURLConnection.getHeaderField("Location");
                    // Example: a 307 reply yields Response(307, URL built from its Location
                    // header, 0).
                    return new UploadBackend.Response(responseCode, new URL(headerField), 0L);
                }
                default: {
                    // Groups cursor rows by the long in column 0; each group is a set of KeyValue
                    // built from the strings in columns 1 and 2.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) input;
                    // The loop reads each row after the cursor's current position; an empty cursor
                    // leaves the map unchanged.
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        Set set = (Set) map.get(eventId);
                        // A set is created the first time an id is seen. Example: rows (5, a, x),
                        // (5, b, y), (7, c, z) give 5 -> {(a, x), (b, y)} and 7 -> {(c, z)}.
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(eventId, set);
                        }
                        set.add(new EventStore.KeyValue(cursor.getString(1), cursor.getString(2)));
                    }
                    // The filled target map is the real result; the return value here is always
                    // null.
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable from either branch, checked ones such as IOException included, leaves
            // unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * The result is a Boolean for kind 0, a Uri for kind 1 and an ActivityResult for every other
     * kind.
     */
    @Override
    public final void onActivityResult(Object result) {
        try {
            switch (this.kind) {
                case 0: {
                    MainActivity mainActivity = (MainActivity) this.target;
                    Boolean permission = (Boolean) result;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    // A null result fails here with NullPointerException before it is unboxed.
                    Intrinsics.checkNotNullExpressionValue(permission, "permission");
                    if (permission) {
                        // Permission granted: open the settings screen with the location card's
                        // title as the "activity" extra, the same key StampClickHandler uses.
                        Intent intent = new Intent(mainActivity, SettingsViewActivity.class);
                        ActivityMainBinding mainBinding = mainActivity.binding;
                        // Reading a binding that was never set throws
                        // UninitializedPropertyAccessException; the throw null after it is never
                        // reached. The same pattern guards every later binding, stamp and adapter
                        // read.
                        if (mainBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        intent.putExtra("activity", mainBinding.locationItem.title);
                        mainActivity.startActivity(intent);
                    } else {
                        // Permission refused: only a message dialog with an OK button is shown and
                        // no screen is opened.
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainActivity);
                        dialogBuilder.setMessage("To work, it needs location permissions!");
                        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogActionListener(dialogBuilder, 1));
                        dialogBuilder.create().show();
                    }
                    return;
                }
                case 1: {
                    AddLogoActivity addLogoActivity = (AddLogoActivity) this.target;
                    Uri uri = (Uri) result;
                    Intrinsics.checkNotNullParameter(addLogoActivity, "this$0");
                    // When no Uri arrives, nothing happens and the progress bar is never shown.
                    if (uri != null) {
                        ActivityAddLogoBinding views = addLogoActivity.binding;
                        if (views == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        views.progressBar.setVisibility(View.VISIBLE);
                        // Each pick gets a new name from the current time in milliseconds, e.g.
                        // logo_12345.jpg, inside the app's private files directory, so picks made
                        // at different milliseconds do not overwrite each other.
                        String fileName = "logo_" + System.currentTimeMillis() + ".jpg";
                        File filesDir = addLogoActivity.getFilesDir();
                        File file = new File(filesDir, fileName);
                        ContentResolver contentResolver = addLogoActivity.getContentResolver();
                        // The destination is opened through the content resolver using a file Uri
                        // for the new file.
                        Uri fileUri = Uri.fromFile(file);
                        Intrinsics.checkNotNullExpressionValue(fileUri, "fromFile(this)");
                        OutputStream openOutputStream = contentResolver.openOutputStream(fileUri);
                        // If the resolver gives no output stream, nothing is copied and the stamp
                        // is left unchanged.
                        if (openOutputStream != null) {
                            InputStream inputStream = addLogoActivity.getContentResolver().openInputStream(uri);
                            // The whole input is read into memory before it is written. Both
                            // streams are closed, also when reading or writing throws.
                            try (openOutputStream; inputStream) {
                                openOutputStream.write(inputStream != null ? ByteStreamsKt.readBytes(inputStream) : null);
                            }
                            ActivityAddLogoBinding views2 = addLogoActivity.binding;
                            if (views2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            // The progress bar is hidden only after the copy has finished.
                            views2.progressBar.setVisibility(View.GONE);
                            Stamp stamp = addLogoActivity.stamp;
                            if (stamp == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            // Finds the index of the first active logo item, or -1 if none is
                            // active. Example: [off, on, off] gives 1.
                            Iterator<LogoItem> it = stamp.getLogo().getItems().iterator();
                            int activeIndex = 0;
                            while (true) {
                                if (!it.hasNext()) {
                                    activeIndex = -1;
                                    break;
                                }
                                if (it.next().isActive()) {
                                    break;
                                }
                                activeIndex++;
                            }
                            Stamp stamp2 = addLogoActivity.stamp;
                            if (stamp2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            // The old active item is switched off before the new one is inserted,
                            // because inserting at 0 shifts every index by one: with [off, on,
                            // off], item 1 is cleared, then the list becomes [new on, off, off,
                            // off].
                            stamp2.getLogo().getItems().get(activeIndex).setActive(false);
                            Stamp stamp3 = addLogoActivity.stamp;
                            if (stamp3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            List<LogoItem> items = stamp3.getLogo().getItems();
                            String path = file.getPath();
                            Intrinsics.checkNotNullExpressionValue(path, "image.path");
                            // The new logo goes first and is the only active item, pointing at the
                            // copied file's path.
                            items.add(0, new LogoItem(true, path));
                            RecyclerView.Adapter adapter = addLogoActivity.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // The whole list is redrawn, then the stamp with its new logo list is
                            // saved with the activity passed in.
                            adapter.notifyDataSetChanged();
                            Stamp stamp4 = addLogoActivity.stamp;
                            if (stamp4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("stamp");
                                throw null;
                            }
                            stamp4.save(addLogoActivity);
                            return;
                        }
                    }
                    return;
                }
                default: {
                    SettingsViewActivity settingsViewActivity = (SettingsViewActivity) this.target;
                    ActivityResult activityResult = (ActivityResult) result;
                    Intrinsics.checkNotNullParameter(settingsViewActivity, "this$0");
                    // The ActivityResult itself is ignored; the screen is rebuilt from the
                    // "activity" extra of the activity's own intent, and nothing is done when that
                    // extra is missing.
                    String stringExtra = settingsViewActivity.getIntent().getStringExtra("activity");
                    if (stringExtra != null) {
                        settingsViewActivity.showSettings(stringExtra);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * task is a finished PendingTask; kind 9 reports on and cleans up a queued report, kind 10
     * releases a latch, and any other kind copies the outcome to a TaskSource.
     */
    @Override
    public final Object then(PendingTask task) {
        switch (this.kind) {
            case 9: {
                // Only checks that the coordinator is not null; it is not otherwise used.
                Objects.requireNonNull((ReportCoordinator) this.target);
                boolean enqueued;
                // On success the queued report's file is deleted; a failed delete is logged as a
                // warning but still counts as enqueued.
                if (task.isSuccessful()) {
                    QueuedReport report = (QueuedReport) task.getResult();
                    CrashLogger logger = CrashLogger.LOGGER;
                    logger.debug(new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ")
                            .append(report.getSessionId()).toString());
                    File reportFile = report.getReportFile();
                    if (reportFile.delete()) {
                        logger.debug(new StringBuilder("Deleted report file: ").append(reportFile.getPath()).toString());
                    } else {
                        logger.warn(new StringBuilder("Crashlytics could not delete report file: ")
                                .append(reportFile.getPath()).toString(), null);
                    }
                    enqueued = true;
                } else {
                    // A failed task keeps its report file and returns false.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    enqueued = false;
                }
                // The boolean is returned boxed as the continuation's result.
                return enqueued;
            }
            case 10: {
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                // The task's outcome is ignored; each call lowers the count by one, so a thread
                // awaiting the latch resumes once the count reaches zero.
                countDownLatch.countDown();
                return null;
            }
            default: {
                TaskSource taskSource = (TaskSource) this.target;
                // Mirrors the finished task onto the source: its result on success, otherwise its
                // exception.
                if (task.isSuccessful()) {
                    taskSource.setResult(task.getResult());
                } else {
                    Exception exception = task.getException();
                    // A failed task is expected to carry an exception; a null one fails here with
                    // NullPointerException instead of being set.
                    Objects.requireNonNull(exception);
                    taskSource.setException(exception);
                }
                return null;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable is thrown as it is; the
        // RuntimeException return type is never produced and only lets callers write throw
        // rethrow(x).
        throw (T) thrown;
    }
}
