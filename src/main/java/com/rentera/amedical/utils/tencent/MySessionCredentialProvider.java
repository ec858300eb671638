/*
 * Hands the COS client fixed temporary session credentials given at construction. Every
 * fetchNewCredentials call wraps the same id, key, token and time window, so refreshing never
 * obtains new keys; TencentOssTool passes the start and expiry times in seconds.
 */
package com.rentera.amedical.utils.tencent;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {
    String tmpSecretId = "";
    String tmpSecretKey = "";
    String sessionToken = "";
    long expiredTime = 0;
    long startTime = 0;

    public MySessionCredentialProvider(String tmpSecretId, String tmpSecretKey, String sessionToken, long startTime, long expiredTime) {
        this.tmpSecretId = tmpSecretId;
        this.tmpSecretKey = tmpSecretKey;
        this.sessionToken = sessionToken;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    /**
     * Builds a fresh credentials object from the stored fields each time it is asked.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
                sessionToken,
                startTime, expiredTime);
    }
}
