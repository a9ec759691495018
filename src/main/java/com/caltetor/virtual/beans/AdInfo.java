/*
 * Gson target for the ad response; data holds the imgkurl and linkurl strings, filled by matching
 * JSON names.
 */
package com.caltetor.virtual.beans;

public class AdInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String imgkurl;
        private String linkurl;

        public String getImgkurl() {
            return imgkurl;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
