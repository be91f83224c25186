/*
 * Immutable holder for one backend reply: a status code, a message, a payload of type T and a
 * response code, all set once in the constructor.
 */
package com.velvonex.base.network;

public class ResponseResult<T> {
    /**
     * Callers in this code read a value of 1 as success and any other value as failure.
     */
    private final int statusCode;
    private final String message;
    private final T data;
    private final int responseCode;

    public ResponseResult(int statusCode, String message, T data, int responseCode) {
        this.statusCode = statusCode;
        this.message = message;
        this.data = data;
        this.responseCode = responseCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
