/*
 * Holds two untyped values whose meaning depends on the constructor used, and each method casts
 * them to the roles it needs. The pairings are: resources plus package name for string lookup; a
 * package fragment provider plus resolver cache for resolving Java classes to descriptors; a
 * handler map plus default handler for evaluating invocations; a scope plus key for child scopes;
 * a file store plus marker name for marker files; and an upload service for upload responses. Each
 * method therefore only works on an instance built with the matching constructor. The upload
 * callback deletes a sent batch from the queue in one transaction on success, and hands it to
 * releaseRows on failure.
 */
package app.binding;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.util.Log;

import app.camera.stamp.R;

import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache;

import kotlin.collections.CollectionsKt;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;

import expr.Handler;
import expr.Invocation;
import expr.OpCode;
import expr.OperatorHandler;
import expr.Scope;
import expr.ScopeChecks;
import expr.ScopeFactory;
import expr.StatementHandler;
import expr.Value;

import files.FileStore;

import fragments.JavaPackageFragment;
import fragments.JavaPackageScope;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;

import measurement.NetworkMonitor;
import measurement.QueueDatabase;
import measurement.TimestampPreference;
import measurement.UploadCallback;
import measurement.UploadService;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import packages.PackageFragmentProvider;

import scopes.MemberScope;

import structure.JavaClass;

public final class CrashReportHelper implements ScopeFactory, UploadCallback {
    /**
     * Typed Object because each constructor stores a different kind of value here; the
     * constructors show which pairing each method expects.
     */
    public final Object resources, packageName;

    /**
     * Resource layout for getStringByName: the package name is read from a string resource the app
     * contains, so lookups by name search that same package.
     */
    public CrashReportHelper(Context context) {
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        this.resources = resources;
        this.packageName = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Resolves a nested class by first resolving its outer class recursively, then searching the
     * outer class's inner scope by simple name. A top-level class is looked up in the first
     * package fragment for its package. Returns null when any step finds nothing. Needs the
     * PackageFragmentProvider constructor.
     */
    public final ClassDescriptor resolveDescriptor(JavaClass javaClass) {
        FqName fqName = javaClass.getFqName();
        if (fqName != null) {
            javaClass.checkOrigin();
        }
        JavaClass outerClass = javaClass.getOuterClass();
        ClassifierDescriptor classifier = null;
        if (outerClass != null) {
            ClassDescriptor outerDescriptor = resolveDescriptor(outerClass);
            MemberScope innerScope = outerDescriptor != null ? outerDescriptor.getInnerScope() : null;
            if (innerScope != null) {
                classifier = innerScope.findClassifier(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER);
            }
            // A classifier that is not a ClassDescriptor yields null rather than falling through
            // to the package lookup below.
            if (classifier instanceof ClassDescriptor) {
                return (ClassDescriptor) classifier;
            }
            return null;
        }
        // A top-level class without a qualified name cannot be located by package, so it resolves
        // to nothing.
        if (fqName == null) {
            return null;
        }
        PackageFragmentProvider provider = (PackageFragmentProvider) this.resources;
        // For a.b.C the parent is a.b, the package whose fragments are searched.
        FqName parent = fqName.parent();
        Intrinsics.checkNotNullExpressionValue(parent, "fqName.parent()");
        Objects.requireNonNull(provider);
        // Only the first fragment is consulted; an empty list gives null.
        JavaPackageFragment packageFragment = CollectionsKt.firstOrNull(provider.getPackageFragments(parent));
        if (packageFragment != null) {
            JavaPackageScope javaScope = packageFragment.scope.javaScope;
            Objects.requireNonNull(javaScope);
            return javaScope.findClass(javaClass.getName(), javaClass);
        }
        return null;
    }

    @Override
    public final Scope createChildScope(Value value) {
        // Needs a Scope in resources and a String key in packageName; the value is bound under
        // that key in a newly created child, so each call gets its own child scope.
        Scope childScope = ((Scope) this.resources).createChild();
        childScope.put((String) this.packageName, value);
        return childScope;
    }

    @Override
    public final void onUploadResponse(String testName, int statusCode, Throwable error, byte[] response, Map headers) {
        UploadService service = (UploadService) this.packageName;
        service.getScheduler().checkOnWorkerThread();
        service.checkInitialized();
        try {
            // A missing body is treated as empty, so the size logged on success is 0.
            if (response == null) {
                response = new byte[0];
            }
            // The pending batch is taken and cleared up front; if none is set, requireNonNull
            // throws and only the finally block runs.
            ArrayList rowIds = service.pendingRowIds;
            Objects.requireNonNull(rowIds, "null reference");
            service.pendingRowIds = null;
            boolean success = true;
            // Only 200 and 204 count as success; any other code, such as 201, or a non-null error
            // takes the retry branch.
            if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_NO_CONTENT) {
                success = false;
            }
            if (success && error == null) {
                try {
                    TimestampPreference lastUploadTime = service.preferences.lastUploadTime;
                    Objects.requireNonNull(service.getClock());
                    // A success stamps the upload time with the wall clock and resets the failure
                    // time to 0.
                    lastUploadTime.set(System.currentTimeMillis());
                    service.preferences.lastFailedUploadTime.set(0L);
                    service.scheduleNextUpload();
                    service.getLogger().verbose.logValues("Successful upload. Got network response. code, size", Integer.valueOf(statusCode), Integer.valueOf(response.length));
                    QueueDatabase queueDatabase = service.queueDatabase;
                    UploadService.ensureInitialized(queueDatabase);
                    // All deletions share one transaction: setTransactionSuccessful is reached
                    // only if every row was deleted or tolerated, and endTransaction in the
                    // finally block runs either way.
                    queueDatabase.beginTransaction();
                    try {
                        for (Long rowId : (ArrayList<Long>) rowIds) {
                            try {
                                QueueDatabase database = service.queueDatabase;
                                UploadService.ensureInitialized(database);
                                long longValue = rowId;
                                database.checkOnThread();
                                database.checkOpen();
                                SQLiteDatabase sqLiteDatabase = database.getDatabase();
                                String[] whereArgs = {String.valueOf(longValue)};
                                try {
                                    // Each row is deleted by rowid, and any deleted count other
                                    // than exactly 1 is turned into an exception.
                                    if (sqLiteDatabase.delete("queue", "rowid=?", whereArgs) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException deleteError) {
                                    database.host.getLog().error.logValue("Failed to delete a bundle in a queue table", deleteError);
                                    throw deleteError;
                                }
                            } catch (SQLiteException rowError) {
                                // Rows already scheduled for retry may fail to delete without aborting the batch.
                                ArrayList retryRowIds = service.retryRowIds;
                                // A failure on a row not listed for retry is rethrown, which skips
                                // marking the transaction successful and lands in the
                                // database-error handler below.
                                if (retryRowIds == null || !retryRowIds.contains(rowId)) {
                                    throw rowError;
                                }
                            }
                        }
                        QueueDatabase database = service.queueDatabase;
                        UploadService.ensureInitialized(database);
                        database.setTransactionSuccessful();
                    } finally {
                        QueueDatabase database = service.queueDatabase;
                        UploadService.ensureInitialized(database);
                        database.endTransaction();
                    }
                    // The retry list applies to this batch only, so it is dropped once the
                    // deletions finish.
                    service.retryRowIds = null;
                    NetworkMonitor networkMonitor = service.networkMonitor;
                    UploadService.ensureInitialized(networkMonitor);
                    // With a connection and more queued data, the next upload starts at once;
                    // otherwise the retry time is reset to -1 and the next upload is scheduled.
                    if (networkMonitor.isConnected() && service.hasMoreToUpload()) {
                        service.uploadNext();
                    } else {
                        service.nextRetryTime = -1L;
                        service.scheduleNextUpload();
                    }
                    // Zero clears any earlier upload disable set by the database-error path below.
                    service.uploadDisabledTime = 0L;
                } catch (SQLiteException databaseError) {
                    service.getLogger().error.logValue("Database error while trying to delete uploaded bundles", databaseError);
                    Objects.requireNonNull(service.getClock());
                    // The disable time uses elapsedRealtime, a monotonic clock, unlike the
                    // wall-clock timestamps kept in preferences.
                    service.uploadDisabledTime = SystemClock.elapsedRealtime();
                    service.getLogger().verbose.logValue("Disable upload, time", service.uploadDisabledTime);
                }
            } else {
                service.getLogger().verbose.logValues("Network upload failed. Will retry later. code, error", Integer.valueOf(statusCode), error);
                TimestampPreference lastFailedUploadTime = service.preferences.lastFailedUploadTime;
                Objects.requireNonNull(service.getClock());
                lastFailedUploadTime.set(System.currentTimeMillis());
                // 503 and 429 responses also record a throttle time alongside the failure time.
                if (statusCode == 503 || statusCode == 429) {
                    TimestampPreference lastThrottledTime = service.preferences.lastThrottledTime;
                    Objects.requireNonNull(service.getClock());
                    lastThrottledTime.set(System.currentTimeMillis());
                }
                QueueDatabase queueDatabase = service.queueDatabase;
                UploadService.ensureInitialized(queueDatabase);
                // On failure the rows are passed to releaseRows instead of being deleted.
                queueDatabase.releaseRows(rowIds);
                service.scheduleNextUpload();
            }
        } finally {
            // Runs on every exit from the try block, including exceptions, so the uploading flag
            // is cleared and onUploadFinished is called.
            service.uploading = false;
            service.onUploadFinished();
        }
    }

    /**
     * Needs the no-argument constructor's layout: a Map from name to Handler in resources and a
     * default OperatorHandler in packageName. After the scope check, an Invocation is dispatched
     * by its name with the scope and its argument list; any other value is returned as is.
     */
    public final Value resolveTransform(Scope scope, Value value) {
        ScopeChecks.verify(scope);
        if (value instanceof Invocation) {
            Invocation invocation = (Invocation) value;
            ArrayList arguments = invocation.arguments;
            String name = invocation.name;
            // Names without a registered handler go to the default handler.
            return (((Map) this.resources).containsKey(name) ? (Handler) ((Map) this.resources).get(name) : (OperatorHandler) this.packageName).evaluate(name, scope, arguments);
        }
        return value;
    }

    /**
     * Keys the handler under the decimal string of each of its op codes, so code 7 becomes "7" and
     * matches an invocation named "7". A later handler with the same code replaces the earlier
     * one.
     */
    public final void registerHandler(Handler handler) {
        Iterator it = handler.opCodes.iterator();
        while (it.hasNext()) {
            String key = Integer.valueOf(((OpCode) it.next()).code).toString();
            ((Map) this.resources).put(key, handler);
        }
    }

    /**
     * Needs a FileStore in packageName and the marker file name in resources.
     */
    public final File getMarkerFile() {
        return ((FileStore) this.packageName).getFile((String) this.resources);
    }

    /**
     * getIdentifier returns 0 when no string of that name exists in the package, and that case
     * maps to null here.
     */
    public final String getStringByName(String name) {
        int identifier = ((Resources) this.resources).getIdentifier(name, "string", (String) this.packageName);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.resources).getString(identifier);
    }

    /**
     * Returns false both when the marker already exists, as createNewFile reports, and when
     * creation throws; only the exception is logged.
     */
    public final boolean createMarkerFile() {
        try {
            return getMarkerFile().createNewFile();
        } catch (IOException e2) {
            Log.e("FirebaseCrashlytics", new StringBuilder("Error creating marker: ").append((String) this.resources).toString(), e2);
            return false;
        }
    }

    /**
     * Stores both values exactly as given, in field order.
     */
    public CrashReportHelper(Object resources, Object packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    // Takes its values in the opposite order to the two-argument constructor.
    public CrashReportHelper(Object packageName, Object resources, app.camera.stamp.activities.FieldTitle marker) {
        this.packageName = packageName;
        this.resources = resources;
    }

    /**
     * Builds the expression-evaluation layout: an empty handler table and OperatorHandler(3) as
     * the fallback for unregistered names. Seven handlers are then registered in order, so later
     * ones win on shared op codes.
     */
    public CrashReportHelper() {
        this.resources = new HashMap();
        this.packageName = new OperatorHandler(3);
        registerHandler(new StatementHandler(0));
        registerHandler(new StatementHandler(1));
        registerHandler(new OperatorHandler(0));
        registerHandler(new OperatorHandler(1));
        registerHandler(new OperatorHandler(2));
        registerHandler(new StatementHandler(2));
        registerHandler(new StatementHandler(3));
    }

    /**
     * Layout used by resolveDescriptor: resources is the fragment provider and packageName is the
     * shared JavaResolverCache.EMPTY.
     */
    public CrashReportHelper(PackageFragmentProvider provider) {
        this.resources = provider;
        this.packageName = JavaResolverCache.EMPTY;
    }
}
