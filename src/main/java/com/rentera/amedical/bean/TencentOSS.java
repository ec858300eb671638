/*
 * Wraps the credentials together with their validity window, from start to expiry.
 */
package com.rentera.amedical.bean;

/**
 * A temporary COS key; times are epoch seconds.
 */
public class TencentOSS {
    public TencentCredentials credentials;
    public long startTime;
    public long expiredTime;
}
