/*
 * One order's id and status text; MainActivity lists them one per line.
 */
package com.garvoza.client.base.pojo;

public class Order {
    public long orderId;
    public String status;
}
