package cn.drarimex.app.network.Exception;

/**
 * A failed call: the server's code and its msgs, or one of CustomException's codes.
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
