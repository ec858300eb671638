// Stand-in for the Tencent COS SDK's TransferConfig (the COS SDK is not served); the app builds
// it and hands it to TransferManager only.
package com.tencent.cos.xml.transfer;

/**
 * Builds a config with no settings in this stub; the SDK's config also carries upload thresholds.
 */
public class TransferConfig {

    public static class Builder {

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
