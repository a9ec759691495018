/*
 * Gson target for the login check reply, holding one data string.
 */
package com.caltetor.virtual.beans;

public class LogoutInfo {
    private String data;

    public String getData() {
        return data;
    }
}
