// Stand-in for the ad SDK's public API (see TapAdManager): the media config it is inited with.
package com.tapsdk.tapad;

public class TapAdConfig {
    final long mediaId;
    final String mediaKey;
    final String mediaName;
    final String mediaVersion;
    final String gameChannel;

    private TapAdConfig(Builder builder) {
        mediaId = builder.mediaId;
        mediaKey = builder.mediaKey;
        mediaName = builder.mediaName;
        mediaVersion = builder.mediaVersion;
        gameChannel = builder.gameChannel;
    }

    public static class Builder {
        private long mediaId;
        private String mediaKey;
        private String mediaName;
        private String mediaVersion;
        private String gameChannel;

        public Builder withMediaId(long mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            this.mediaKey = mediaKey;
            return this;
        }

        public Builder withMediaName(String mediaName) {
            this.mediaName = mediaName;
            return this;
        }

        public Builder withMediaVersion(String mediaVersion) {
            this.mediaVersion = mediaVersion;
            return this;
        }

        public Builder withGameChannel(String gameChannel) {
            this.gameChannel = gameChannel;
            return this;
        }

        public TapAdConfig build() {
            return new TapAdConfig(this);
        }
    }
}
