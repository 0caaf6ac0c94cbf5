/*
 * Login response type with only the inherited code and msg.
 */
package com.garvoza.client.login.pojo;

import com.garvoza.client.lib.http.BaseRes;

public class Passenger extends BaseRes {
}
