/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.velvonex.base.exception;

public class VelvonexRuntimeException extends RuntimeException {
    public VelvonexRuntimeException(String message) {
        super(message);
    }
}
