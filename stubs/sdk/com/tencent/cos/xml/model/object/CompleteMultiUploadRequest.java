// Stand-in for the Tencent COS SDK's CompleteMultiUploadRequest (the COS SDK is not served).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.Map;

public class CompleteMultiUploadRequest extends CosXmlRequest {

    public String uploadId;
    public Map<Integer, String> partNumberToETag;

    public CompleteMultiUploadRequest(String bucket, String cosPath, String uploadId, Map<Integer, String> partNumberToETag) {
        super(bucket, cosPath);
        this.uploadId = uploadId;
        this.partNumberToETag = partNumberToETag;
    }
}
