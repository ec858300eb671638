// Stand-in for the Tencent Cloud SDK's SessionQCloudCredentials (the COS SDK is not served):
// temporary credentials as handed out by the server's ossKey call. Only the id and the session
// token travel to the replacement server, which checks them and their expiry itself.
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String secretId;
    private final String token;

    /**
     * Ignores secretKey and both times, which the SDK's class keeps.
     */
    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.token = token;
    }

    @Override
    public String getSecretId() {
        return secretId;
    }

    @Override
    public String getToken() {
        return token;
    }
}
