/*
 * An event that carries one RunningInfo from sender to receiver.
 */
package com.garvoza.client.base.event;

import com.garvoza.client.base.pojo.RunningInfo;

public class XEmployee {
    public RunningInfo info;
}
