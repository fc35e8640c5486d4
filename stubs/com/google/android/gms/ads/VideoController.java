// Stand-in for the Google Mobile Ads SDK: controls a native ad's video; no video plays here.
package com.google.android.gms.ads;

public class VideoController {
    /** No video plays here, so the callbacks are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static class VideoLifecycleCallbacks {
        /** The video has ended. */
        public void a() {
        }

        public void onVideoMute(boolean isMuted) {
        }

        /** The video has paused. */
        public void c() {
        }

        /** The video has started playing. */
        public void d() {
        }

        /** The video has started. */
        public void e() {
        }
    }
}
