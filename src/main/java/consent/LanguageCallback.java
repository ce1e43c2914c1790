package consent;

// The error a consent form reports.
public class LanguageCallback {
    private final int errorCode;
    private final String message;

    public LanguageCallback(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
