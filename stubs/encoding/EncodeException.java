package encoding;

/** Stands in for Firebase's com.google.firebase.encoders.EncodingException (a value could not be encoded). */
public class EncodeException extends Exception {
    public EncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
