/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no registry here serves: only the
 * members this app calls. It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * This stub always builds an empty request, whereas the SDK's Builder carries targeting
         * options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
