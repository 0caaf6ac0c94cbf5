/*
 * Response type whose body adds nothing to code and msg.
 */
package com.garvoza.client.base.pojo;

import com.garvoza.client.lib.http.BaseRes;

public class Pic extends BaseRes {
}
