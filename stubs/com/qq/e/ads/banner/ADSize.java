// Stand-in for the banner ad SDK (not available here).
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
