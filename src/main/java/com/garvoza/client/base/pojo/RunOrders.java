/*
 * Response carrying a list of Order, the type MainActivity.showRunOrders displays.
 */
package com.garvoza.client.base.pojo;

import com.garvoza.client.lib.http.BaseRes;

import java.util.ArrayList;

public class RunOrders extends BaseRes {
    public ArrayList<Order> orders;
}
