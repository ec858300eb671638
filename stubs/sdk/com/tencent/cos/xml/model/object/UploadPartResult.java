// Stand-in for the Tencent COS SDK's UploadPartResult (the COS SDK is not served).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class UploadPartResult extends CosXmlResult {

    public String eTag;
}
