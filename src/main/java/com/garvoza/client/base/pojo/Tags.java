/*
 * Response type with nothing beyond the inherited code and msg.
 */
package com.garvoza.client.base.pojo;

import com.garvoza.client.lib.http.BaseRes;

public class Tags extends BaseRes {
}
