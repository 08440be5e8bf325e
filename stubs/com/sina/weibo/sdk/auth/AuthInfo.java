// Stand-in for the Weibo SDK's AuthInfo: the app key, redirect URL and scope of an authorization.
// The stand-in authorizes every request, so none of them is kept.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
