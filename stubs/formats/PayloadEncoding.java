package formats;

/** Stands in for datatransport's com.google.android.datatransport.Encoding: the name of a payload encoding. */
public final class PayloadEncoding {
    public final String name;

    private PayloadEncoding(String name) {
        this.name = name;
    }

    public static PayloadEncoding of(String name) {
        return new PayloadEncoding(name);
    }
}
