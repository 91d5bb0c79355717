package com.raldator.security;

/**
 * Stand-in for the maker's licence check (not served). The check stays in force: with no licence
 * server to ask, it always refuses.
 */
public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String security) {
        return false;
    }
}
