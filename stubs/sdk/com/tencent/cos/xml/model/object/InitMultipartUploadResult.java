// Stand-in for the Tencent COS SDK's InitMultipartUploadResult (the COS SDK is not served).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlResult;

public class InitMultipartUploadResult extends CosXmlResult {

    public InitiateMultipartUpload initMultipartUpload = new InitiateMultipartUpload();

    public static class InitiateMultipartUpload {
        public String uploadId;
    }
}
