/*
 * Gson target for the command response; its fields are filled by matching JSON names, and a
 * missing status reads as 0.
 */
package com.caltetor.virtual.beans;

public class AliCommandInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int status;
        private String url;
        private String content;

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }
    }
}
