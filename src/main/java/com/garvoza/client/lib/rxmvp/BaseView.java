/*
 * Marker type that views implement for contracts.
 */
package com.garvoza.client.lib.rxmvp;

public interface BaseView {
}
