package ui.listeners;

import functions.ThreeArgFunction;

import http.HttpRequest;
import http.HttpResponse;

import java.io.File;

import lambdas.LambdaBase;

import results.Outcome;

import runtime.RuntimeChecks;

import unit.UnitValue;

/**
 * Three-argument response callback. The request is only null-checked and is otherwise unused.
 */
public final class ResponseFileHandler extends LambdaBase implements ThreeArgFunction {
    public final String directoryPath;
    public final File outputFile;

    public ResponseFileHandler(String directoryPath, File outputFile) {
        super(3);
        this.directoryPath = directoryPath;
        this.outputFile = outputFile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        HttpRequest request = (HttpRequest) obj;
        HttpResponse response = (HttpResponse) obj2;
        Outcome outcome = (Outcome) obj3;
        RuntimeChecks.checkNotNullParameter(request, "<anonymous parameter 0>");
        RuntimeChecks.checkNotNullParameter(response, "response");
        RuntimeChecks.checkNotNullParameter(outcome, "result");
        // A new file writer is built for each response and handed, with the outcome, to
        // dispatchResult.
        RuntimeChecks.dispatchResult(outcome, new LogoFileWriter(response, this.directoryPath, this.outputFile));
        return UnitValue.INSTANCE;
    }
}
