// Stand-in for the Tencent COS SDK's CosXmlResult (the COS SDK is not served): the answer to one
// step of a multipart upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
