/*
 * Immutable holder of one response id, set once in the constructor and only read afterwards.
 */
package unnamed;

/**
 * What identifies the server's response to an ad request.
 */
public final class ResponseInfo {
    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
