/*
 * Unchecked error pairing a message with a numeric code.
 */
package com.garvoza.client.lib.http;

public class DataException extends RuntimeException {
    public final int code;

    public DataException(String msg, int code) {
        super(msg);
        this.code = code;
    }
}
