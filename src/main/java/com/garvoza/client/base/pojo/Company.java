/*
 * Response for a city's company: its info (name, id, area codes, phone) and business tags, whose
 * tagName MainActivity joins into one line.
 */
package com.garvoza.client.base.pojo;

import com.garvoza.client.lib.http.BaseRes;

import java.util.List;

public class Company extends BaseRes {
    public Info info;
    public List<Business> businessList;

    public static class Info {
        public String companyName;
        public long companyId;
        public String adCode;
        public String cityCode;
        public String telephone;
    }

    public static class Business {
        public String tagName;
        public int sort;
        public String clazzName;
    }
}
