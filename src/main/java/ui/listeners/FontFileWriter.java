/*
 * Saves a downloaded font body to disk as a one-argument Kotlin function. invoke null-checks its
 * argument, logs the length of response.getData(), and writes those response bytes to outputFile
 * only if that file does not exist yet. Any throwable is rethrown unchanged through rethrow.
 * Because the bytes come from the captured response, the same instance writes the same data each
 * time it runs.
 */
package ui.listeners;

import android.util.Log;

import kotlin.jvm.functions.Function1;

import com.github.kittinunf.fuel.core.Response;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.io.ByteStreamsKt;

import kotlin.Unit;

/**
 * Writes the response body to outputFile. The body argument is only null-checked and is
 * otherwise unused.
 */
public final class FontFileWriter extends Lambda implements Function1 {
    public final Response response;
    public final String directoryPath;
    public final File outputFile;

    public FontFileWriter(Response response, String directoryPath, File outputFile) {
        // Passes arity 1 to Lambda, which matches the single parameter of invoke.
        super(1);
        this.response = response;
        this.directoryPath = directoryPath;
        this.outputFile = outputFile;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Intrinsics.checkNotNullParameter((byte[]) obj, "it");
            // Logs only the body length in bytes, not its content.
            Log.d("myLogs", String.valueOf(this.response.getData().length));
            // An existing file is never overwritten, so a second call, or a file left half-written
            // by an earlier failure, keeps its old contents.
            if (!this.outputFile.exists()) {
                // mkdir creates only the last path element and its result is ignored. If the
                // parent is missing, the FileOutputStream constructor throws
                // FileNotFoundException, which leaves through rethrow.
                new File(this.directoryPath).mkdir();
                try (FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile)) {
                    fileOutputStream.write(ByteStreamsKt.readBytes(new ByteArrayInputStream(this.response.getData())));
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including IO errors, leaves as the original exception rather than a
            // wrapped one, after the output stream is closed.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as it is. The
        // RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
