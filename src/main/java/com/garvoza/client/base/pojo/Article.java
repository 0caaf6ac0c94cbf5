/*
 * Response with an article's title and content, beside code and msg.
 */
package com.garvoza.client.base.pojo;

import com.garvoza.client.lib.http.BaseRes;

public class Article extends BaseRes {
    public String title;
    public String content;
}
