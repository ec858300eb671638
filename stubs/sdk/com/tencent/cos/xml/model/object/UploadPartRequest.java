// Stand-in for the Tencent COS SDK's UploadPartRequest (the COS SDK is not served): contentLength
// bytes of srcPath from offset on, sent as part partNumber of the upload uploadId.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

public class UploadPartRequest extends CosXmlRequest {

    public int partNumber;
    public String srcPath;
    public long offset;
    public long contentLength;
    public String uploadId;
    public transient CosXmlProgressListener progressListener;

    public UploadPartRequest(String bucket, String cosPath, int partNumber, String srcPath, long offset, long contentLength, String uploadId) {
        super(bucket, cosPath);
        this.partNumber = partNumber;
        this.srcPath = srcPath;
        this.offset = offset;
        this.contentLength = contentLength;
        this.uploadId = uploadId;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
