// Stand-in for Google Mobile Ads' AdRequest: no request ever leaves the machine, so network extras are not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { return this; }

        public AdRequest build() { return new AdRequest(); }
    }
}
