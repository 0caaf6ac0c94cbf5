package com.garvoza.client.base.pojo;

/**
 * A running order's cost, pushed as costInfo; the order screen of another module reads it.
 */
public class RunningInfo {
}
