package app.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Immutable snapshot of the builder's values; every field is final and only set by the
 * constructor.
 */
public final class NativeAdOptions {
    private final boolean startMuted;
    private final int adChoicesPlacement;
    private final boolean requestMultipleImages;
    private final int mediaAspectRatio;
    private final VideoOptions videoOptions;
    private final boolean returnUrlsForImageAssets;
    private final boolean customDimensions;
    private final int dimensionMode;

    /**
     * Creates the options from the values set on a {@link Builder}.
     *
     * @param builder
     *         The builder holding the values.
     */
    NativeAdOptions(Builder builder) {
        // Each field is copied from the builder once, so later builder changes never reach an
        // already built instance.
        super();
        this.startMuted = builder.startMuted;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        // The builder leaves this null unless setVideoOptions was called, so callers of
        // getVideoOptions must handle null.
        this.videoOptions = builder.videoOptions;
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.customDimensions = builder.customDimensions;
        this.dimensionMode = builder.dimensionMode;
    }

    /**
     * Returns the desired aspect ratio for any media included in the ad.
     */
    public int getMediaAspectRatio() {
        return mediaAspectRatio;
    }

    /**
     * Returns the desired ad choices icon placement.
     */
    public int getAdChoicesPlacement() {
        return adChoicesPlacement;
    }

    /**
     * Returns the video options.
     */
    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    /**
     * Returns whether multiple images should be requested.
     */
    public boolean getRequestMultipleImages() {
        return requestMultipleImages;
    }

    /**
     * Returns whether ads should initially be muted.
     */
    public boolean getStartMuted() {
        return startMuted;
    }

    /**
     * Returns the dimension mode of the UI elements.
     */
    public final int getDimensionMode() {
        return dimensionMode;
    }

    /**
     * Returns whether custom dimensions of the UI elements are to be used.
     */
    public final boolean getCustomDimensions() {
        return customDimensions;
    }

    /**
     * Returns whether URLs are to be returned for image assets.
     */
    public final boolean getReturnUrlsForImageAssets() {
        return returnUrlsForImageAssets;
    }

    /**
     * Builder for {@link NativeAdOptions} objects.
     */
    public static final class Builder {
        // Default values.
        private boolean startMuted = false;
        /**
         * Zero is the placement used when the setter is never called.
         */
        private int adChoicesPlacement = 0;
        private boolean requestMultipleImages = false;
        /**
         * One is the aspect ratio used when the setter is never called; no other value is implied
         * by the code.
         */
        private int mediaAspectRatio = 1;
        /**
         * Left null by default; build() passes null through unchanged.
         */
        private VideoOptions videoOptions;
        private boolean returnUrlsForImageAssets = false;
        /**
         * Custom dimensions are off and the mode is zero until setDimensions is called.
         */
        private boolean customDimensions = false;
        private int dimensionMode = 0;

        /**
         * Set the custom UI element dimensions.
         *
         * @param dimensionMode
         *         The dimension mode of the UI elements.
         * @param customDimensions
         *         Whether custom dimensions are to be used.
         */
        public Builder setDimensions(int dimensionMode, boolean customDimensions) {
            // Both values are always set together, so a later call overwrites both of them.
            this.customDimensions = customDimensions;
            this.dimensionMode = dimensionMode;
            return this;
        }

        /**
         * Sets the desired aspect ratio for media assets. Default is 1.
         *
         * @param mediaAspectRatio
         *         The desired aspect ratio for a media asset.
         * @return this instance of {@link Builder}
         */
        public Builder setMediaAspectRatio(int mediaAspectRatio) {
            // The value is stored as given, with no range check.
            this.mediaAspectRatio = mediaAspectRatio;
            return this;
        }

        /**
         * Sets the desired placement of the ad choices icon. Default is 0.
         *
         * @param adChoicesPlacement
         *         the desired placement.
         * @return this instance of {@link Builder}
         */
        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            // The value is stored as given, with no range check.
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        /**
         * Sets whether URLs are to be returned for image assets.
         *
         * @param returnUrlsForImageAssets
         *         whether URLs are to be returned.
         * @return this instance of {@link Builder}
         */
        public Builder setReturnUrlsForImageAssets(boolean returnUrlsForImageAssets) {
            this.returnUrlsForImageAssets = returnUrlsForImageAssets;
            return this;
        }

        /**
         * Sets whether multiple images should be requested.
         *
         * @param requestMultipleImages
         *         whether multiple images should be requested.
         * @return this instance of {@link Builder}
         */
        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        /**
         * Sets whether ads should initially be muted. If unset, the default is false.
         *
         * @param startMuted
         *         whether ads should initially be muted.
         * @return this instance of {@link Builder}
         */
        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        /**
         * Specifies options for video ads.
         *
         * @param videoOptions
         *         the specified options.
         * @return this instance of {@link Builder}
         */
        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        /**
         * Returns a new {@link NativeAdOptions} with provided arguments.
         */
        public NativeAdOptions build() {
            // Each call makes a new instance from the current values, so one builder can produce
            // several differing option objects.
            return new NativeAdOptions(this);
        }
    }
}
