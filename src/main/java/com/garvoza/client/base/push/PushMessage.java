/*
 * Push payload: message text plus data left as raw JSON.
 */
package com.garvoza.client.base.push;

import com.google.gson.JsonElement;

class PushMessage {
    String msg;
    JsonElement data;
}
