/*
 * Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves: a plain empty
 * view that the layout inflates. loadAd keeps the request it is given and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    /** The last request given to loadAd, or null while none was. */
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only stores the request, whereas the SDK's loadAd fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
