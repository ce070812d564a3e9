package protocol;

import com.google.gson.Gson;

import java.io.Reader;

/** Stands in for datatransport's internal LogResponse.fromJson(Reader), with Gson. */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static LogResponse parse(Reader reader) {
        LogResponse response = new Gson().fromJson(reader, LogResponse.class);
        return response == null ? new LogResponse() : response;
    }
}
