// Stand-in for the Google Mobile Ads SDK: options for video in native ads; no video plays here,
// so the options are not kept.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
