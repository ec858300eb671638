// Stand-in for the Tencent COS SDK's CosXmlServiceException (the COS SDK is not served): the
// replacement server answered with a status other than 200 (403 for unknown or expired
// credentials).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(int statusCode, String body) {
        super("HTTP " + statusCode + ": " + body);
    }
}
