/*
 * Plain holder of the temporary secret id, key and session token.
 */
package com.rentera.amedical.bean;

/**
 * Temporary COS credentials.
 */
public class TencentCredentials {
    public String tmpSecretId;
    public String tmpSecretKey;
    public String sessionToken;
}
