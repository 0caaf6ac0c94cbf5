/*
 * Response listing activities with title, begin and end times and showLocation; MainActivity
 * prints only titles.
 */
package com.garvoza.client.base.pojo;

import com.garvoza.client.lib.http.BaseRes;

import java.util.List;

public class Actives extends BaseRes {
    public List<Active> activeList;

    public static class Active {
        public String title;
        public long beginTime;
        public long endTime;
        public int showLocation;
    }
}
