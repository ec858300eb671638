// Stand-in for the Tencent COS SDK's CosXmlRequest (the COS SDK is not served). A plain object:
// callers print requests with Gson, so listeners are kept in transient fields.
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    public String bucket;
    public String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
