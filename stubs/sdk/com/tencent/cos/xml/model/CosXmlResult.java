// Stand-in for the Tencent COS SDK's CosXmlResult (the COS SDK is not served); after the complete
// step accessUrl is the URL under which the replacement server serves the stored object.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public String accessUrl;
}
