// Stand-in for the Google Mobile Ads SDK: where a native ad's media would play.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing plays here, so the content is not kept. */
    public void setMediaContent(NativeAd.MediaContent mediaContent) {
    }
}
