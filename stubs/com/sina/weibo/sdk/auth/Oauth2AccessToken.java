// Stand-in for the Weibo SDK's Oauth2AccessToken: the uid and access token that an authorization gives.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

/**
 * Holds uid, token and ms expiry; valid only with a non-empty token and future nonzero expiry.
 */
public class Oauth2AccessToken {
    private final String uid;
    private final String accessToken;
    private final long expiresTime;

    public Oauth2AccessToken(String uid, String accessToken, long expiresTime) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresTime = expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    @Override
    public String toString() {
        return "uid: " + uid + ", access_token: " + accessToken + ", expires_time: " + expiresTime;
    }
}
