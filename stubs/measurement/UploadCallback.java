package measurement;

import java.util.Map;

/** Stands in for play-services-measurement's obfuscated network-upload callback interface (zzgc/zzfz). */
public interface UploadCallback {
    void onUploadResponse(String testName, int statusCode, Throwable error, byte[] response, Map headers);
}
