// Stand-in for the Tencent Cloud SDK's QCloudLifecycleCredentials (the COS SDK is not served):
// the temporary credentials the COS stand-in sends to the replacement server.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getToken();
}
