// Stand-in for the ad SDK's AdRequest, which the registries here don't serve:
// an empty request that AdView.loadAd takes.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Only build exists here; the SDK's Builder also has setters such as addKeyword.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
