// Stand-in for Google Mobile Ads' AdValue (paid-event revenue).
package com.google.android.gms.ads;

public class AdValue {
    private final String currencyCode;
    private final long valueMicros;

    /**
     * The precisionType is dropped here, while the library returns it from getPrecisionType().
     */
    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() { return currencyCode; }

    public long getValueMicros() { return valueMicros; }
}
