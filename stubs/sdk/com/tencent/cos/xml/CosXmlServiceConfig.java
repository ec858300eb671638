// Stand-in for the Tencent COS SDK's CosXmlServiceConfig (the COS SDK is not served). The
// replacement object store is the app's own server (string resource server_url), so the region
// and the https choice are taken and not used.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    public static class Builder {

        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
