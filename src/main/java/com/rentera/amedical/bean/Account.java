/*
 * Keeps one process-wide current user in a static field: getInstance lazily creates a blank
 * Account, and setInstance swaps it. The fields are public and mutable, nothing is synchronized,
 * and nothing here saves the account.
 */
package com.rentera.amedical.bean;

/**
 * The logged-in user (student or doctor). userType is set by the app from UserType.getType()
 * before the account is saved; the server does not send it.
 */
public class Account {

    private static Account instance;

    public String token;
    public int userType;
    public String headImage;
    public String nickName;
    public String mobile;

    /**
     * Never null: with no user set, an empty account without a token means logged out.
     */
    public static Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    /**
     * null clears the user (logout).
     */
    public static void setInstance(Account account) {
        instance = account;
    }
}
