// Stand-in for the Tencent COS SDK's TransferManager (the COS SDK is not served); the app builds
// it and never uses it, its uploads go through CosXmlService.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    /**
     * Empty body that keeps neither argument, unlike the SDK's manager, which uploads through
     * them.
     */
    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
    }
}
