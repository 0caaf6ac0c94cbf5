/*
 * An event that carries a single Order, its id and status.
 */
package com.garvoza.client.base.event;

import com.garvoza.client.base.pojo.Order;

public class XOrderEvent {
    public Order order;
}
