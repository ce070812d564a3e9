package crashreports;

/**
 * Stands in for Firebase Crashlytics' internal common.SessionReportingCoordinator, the owner of the report-sent
 * continuation (MultiTypeCallback kind 9); the continuation uses nothing of it.
 */
public final class ReportCoordinator {
}
