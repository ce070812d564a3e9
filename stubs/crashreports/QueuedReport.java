package crashreports;

import java.io.File;

/** Stands in for Firebase Crashlytics' internal common.CrashlyticsReportWithSessionId: a session's report file. */
public final class QueuedReport {
    private final String sessionId;
    private final File reportFile;

    public QueuedReport(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
