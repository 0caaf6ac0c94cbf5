/*
 * Fields every API response shares: a status code and a message.
 */
package com.garvoza.client.lib.http;

public class BaseRes {
    public int code;
    public String msg;
}
