package ui.listeners;

import android.util.Log;

import functions.OneArgFunction;

import http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import lambdas.LambdaBase;

import runtime.RuntimeChecks;

import streams.StreamUtils;

import unit.UnitValue;

/**
 * Writes the response body to outputFile. The string argument is only null-checked and is
 * otherwise unused.
 */
public final class LogoFileWriter extends LambdaBase implements OneArgFunction {
    public final HttpResponse response;
    public final String directoryPath;
    public final File outputFile;

    public LogoFileWriter(HttpResponse response, String directoryPath, File outputFile) {
        super(1);
        this.response = response;
        this.directoryPath = directoryPath;
        this.outputFile = outputFile;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            RuntimeChecks.checkNotNullParameter((String) obj, "it");
            // Logs only the body length in bytes, not its content.
            Log.d("myLogs", String.valueOf(this.response.getData().length));
            if (!new File(this.directoryPath).exists()) {
                new File(this.directoryPath).mkdir();
                FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
                fileOutputStream.write(StreamUtils.readBytes(new ByteArrayInputStream(this.response.getData())));
                fileOutputStream.close();
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, including IO errors, leaves as the original exception rather than a
            // wrapped one.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
