// Stand-in for the Tencent COS SDK's CosXmlClientException (the COS SDK is not served): a failure
// on this side, before the replacement server gave an answer.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    /** The server could not be reached. */
    public static final int NETWORK_ERROR = 1;
    /** The part's bytes could not be read from the local file. */
    public static final int FILE_ERROR = 2;
    /** The credential provider gave no credentials. */
    public static final int CREDENTIALS_ERROR = 3;

    public final int errorCode;

    public CosXmlClientException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
