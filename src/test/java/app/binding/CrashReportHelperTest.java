/*
 * Tests CrashReportHelper through its separate constructors, each of which sets up a different
 * role: looking up resource strings by name, keeping a marker file in a FileStore, dispatching
 * Invocation values over a Scope, answering upload responses for an UploadService, and resolving
 * class descriptors through a PackageFragmentProvider. Each test builds its collaborators directly
 * and then asserts on their observable state. onWorker runs a callback on a separate thread and
 * joins it, so the assertions that follow see everything the callback did.
 */
package app.binding;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.camera.stamp.R;

import descriptors.ClassDescriptor;
import expr.Invocation;
import expr.Scope;
import expr.Value;
import files.FileStore;
import fragments.JavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import measurement.UploadService;
import packages.PackageFragmentProvider;
import structure.JavaClass;

@RunWith(RobolectricTestRunner.class)
public class CrashReportHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Gives resolveDescriptor a nested class to look up. Its descriptor is registered under the
     * outer class's inner scope, not directly in the package fragment.
     */
    static final class Nested {
    }

    @Test
    public void readsStringsByNameFromTheOwningPackage() {
        CrashReportHelper helper = new CrashReportHelper(app);
        assertEquals(app.getString(R.string.font_base_url), helper.getStringByName("font_base_url"));
        // An unknown resource name yields null rather than an exception.
        assertNull(helper.getStringByName("no_such_string_here"));
    }

    @Test
    public void createsTheMarkerFileOnceInTheStoreFolder() {
        FileStore store = new FileStore(app);
        CrashReportHelper marker = new CrashReportHelper("crash_marker", store);
        assertTrue(marker.createMarkerFile());
        assertEquals(new File(store.root, "crash_marker"), marker.getMarkerFile());
        assertTrue(marker.getMarkerFile().isFile());
        // The second call finds the file already present and returns false, so creation happens
        // only once per store.
        assertFalse(marker.createMarkerFile());
    }

    @Test
    public void dispatchesInvocationsByOpCodeElseToTheFallback() {
        CrashReportHelper engine = new CrashReportHelper();
        Scope scope = new Scope(null);
        // Opcode "0" applied to 2.0 and 3.0 must give 5.0. Opcode "9" then binds the second value
        // under the name carried by the first, which the scope lookup on the next line checks.
        assertEquals(new Value(5.0), engine.resolveTransform(scope, new Invocation("0", new Value(2.0), new Value(3.0))));
        engine.resolveTransform(scope, new Invocation("9", new Value("x"), new Value("v")));
        assertEquals(new Value("v"), scope.get("x"));
        Value plain = new Value("text");
        // A value that is not an Invocation passes through as the very same instance.
        assertSame(plain, engine.resolveTransform(scope, plain));
        try {
            engine.resolveTransform(scope, new Invocation("print", plain));
            fail();
        } catch (IllegalArgumentException expected) {
            // An unknown opcode such as "print" raises IllegalArgumentException, and its message
            // must end with that opcode.
            assertTrue(expected.getMessage().endsWith("print"));
        }
        // The string given to this constructor is the name under which createChildScope binds its
        // argument. The new scope's parent is the scope that was passed in.
        Scope child = new CrashReportHelper(scope, "event").createChildScope(plain);
        assertSame(scope, child.parent);
        assertSame(plain, child.get("event"));
    }

    private static void onWorker(Runnable task) throws InterruptedException {
        Thread worker = new Thread(task);
        worker.start();
        worker.join();
    }

    @Test
    public void settlesTheQueueAfterAnUpload() throws Exception {
        UploadService service = new UploadService(app, null);
        service.queueDatabase.add(new byte[]{1});
        service.queueDatabase.add(new byte[]{2});
        CrashReportHelper callback = new CrashReportHelper(null, service);

        // Round one: both queued rows are pending. A 204 must empty the queue, stamp
        // lastUploadTime, leave lastFailedUploadTime at 0 and clear uploading.
        service.uploadNext();
        onWorker(() -> callback.onUploadResponse("app", 204, null, null, null));
        assertEquals(0, service.queueDatabase.count());
        assertTrue(service.preferences.lastUploadTime.get() > 0);
        assertEquals(0, service.preferences.lastFailedUploadTime.get());
        assertFalse(service.uploading);

        long row = service.queueDatabase.add(new byte[]{3});
        service.uploadNext();
        // A 503 keeps the row queued and stamps both the failure time and the throttle time.
        onWorker(() -> callback.onUploadResponse("app", 503, null, null, null));
        assertEquals(1, service.queueDatabase.count());
        assertTrue(service.preferences.lastFailedUploadTime.get() > 0);
        assertTrue(service.preferences.lastThrottledTime.get() > 0);

        service.uploadNext();
        // Adds an id that matches no queued row. The test expects a following 200 to delete
        // nothing and to set uploadDisabledTime.
        service.pendingRowIds.add(row + 100);
        onWorker(() -> callback.onUploadResponse("app", 200, null, null, null));
        assertEquals(1, service.queueDatabase.count());
        assertTrue(service.uploadDisabledTime > 0);
    }

    @Test
    public void resolvesNestedAndTopLevelClasses() {
        PackageFragmentProvider provider = new PackageFragmentProvider();
        JavaPackageFragment fragment = new JavaPackageFragment(new FqName("app.binding"));
        provider.add(fragment);
        ClassDescriptor outer = new ClassDescriptor(new FqName("app.binding.CrashReportHelperTest"));
        fragment.scope.javaScope.add(outer);
        ClassDescriptor nested = new ClassDescriptor(new FqName("app.binding.CrashReportHelperTest.Nested"));
        outer.getInnerScope().add(nested);

        CrashReportHelper resolver = new CrashReportHelper(provider);
        assertSame(outer, resolver.resolveDescriptor(new JavaClass(CrashReportHelperTest.class)));
        assertSame(nested, resolver.resolveDescriptor(new JavaClass(Nested.class)));
        // java.lang has no registered fragment, so String resolves to null.
        assertNull(resolver.resolveDescriptor(new JavaClass(String.class)));
    }
}
