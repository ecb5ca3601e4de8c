// Stand-in for the Facebook SDK's AccessToken: only holds the token string of a login a test delivers.
package com.facebook;

public class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
