/*
 * Three-argument Kotlin callback for a completed HTTP request. It ignores the request and, on each
 * call, passes the result together with a FontFileWriter built from the response, the directory
 * path and the output file to ResultKt.success.
 */
package ui.listeners;

import kotlin.jvm.functions.Function3;

import com.github.kittinunf.fuel.core.Request;
import com.github.kittinunf.fuel.core.Response;

import java.io.File;

import kotlin.jvm.internal.Lambda;

import com.github.kittinunf.result.Result;
import com.github.kittinunf.result.ResultKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ResponseFileHandler extends Lambda<Unit> implements Function3<Object, Object, Object, Unit> {
    /**
     * Directory path handed unchanged to every FontFileWriter this callback creates.
     */
    public final String directoryPath;
    public final File outputFile;

    public ResponseFileHandler(String directoryPath, File outputFile) {
        super(3);
        this.directoryPath = directoryPath;
        this.outputFile = outputFile;
    }

    @Override
    public final Unit invoke(Object obj, Object obj2, Object obj3) {
        Request request = (Request) obj;
        Response response = (Response) obj2;
        Result outcome = (Result) obj3;
        // Each of the three arguments must be non-null; a null one throws NullPointerException
        // naming that parameter.
        Intrinsics.checkNotNullParameter(request, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(outcome, "result");
        // A new file writer is built for each response and handed, with the outcome, to
        // ResultKt.success.
        ResultKt.success(outcome, new FontFileWriter(response, this.directoryPath, this.outputFile));
        // Returns Unit, so the callback yields no value of its own.
        return Unit.INSTANCE;
    }
}
