// Stand-in for the Tencent Cloud SDK's QCloudClientException (the COS SDK is not served):
// a checked exception for failures on the client side.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
