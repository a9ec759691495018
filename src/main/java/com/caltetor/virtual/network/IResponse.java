/*
 * Callback for NetHelper results; data is null when the request or parse fails.
 */
package com.caltetor.virtual.network;

public interface IResponse {
    void onData(Object data);
}
