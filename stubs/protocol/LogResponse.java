package protocol;

/** Stands in for datatransport's internal cct.internal.LogResponse: the server's wait before the next request. */
public final class LogResponse {
    public long nextRequestWaitMillis;
}
