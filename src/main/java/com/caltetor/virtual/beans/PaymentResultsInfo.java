/*
 * Gson target for the VIP query reply; code and status read as 0 when the JSON omits them.
 */
package com.caltetor.virtual.beans;

public class PaymentResultsInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;
        private int status;

        public int getCode() {
            return code;
        }

        public int getStatus() {
            return status;
        }
    }
}
