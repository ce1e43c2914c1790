// Stand-in for Google Mobile Ads' ResponseInfo: names the adapter that served the ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    /**
     * This is always the same fixed adapter, while the library reports whichever adapter served
     * the ad.
     */
    private final AdapterResponseInfo loaded = new AdapterResponseInfo("local stand-in");

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }
}
