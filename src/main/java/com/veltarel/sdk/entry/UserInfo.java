/*
 * Immutable name-and-password pair, kept by Java serialization.
 */
package com.veltarel.sdk.entry;

import java.io.Serializable;

/**
 * A saved account (USER.DAT).
 */
public class UserInfo implements Serializable {
    /**
     * Fixed, so saved objects still read back after the class is rebuilt with compatible fields.
     */
    private static final long serialVersionUID = 1L;

    private final String userName;
    private final String password;

    public UserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return password;
    }
}
