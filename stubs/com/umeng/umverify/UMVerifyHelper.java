// Stand-in for Umeng U-Verify (one-click login; the real SDK needs the carriers' networks and Umeng's
// servers). It answers as the service does for a user who agrees on the login page: the page comes up
// (code 600001), then the token arrives (code 600000) with a freshly made token.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.UUID;

public class UMVerifyHelper {
    private static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    private static final String CODE_SUCCESS = "600000";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UMTokenResultListener tokenListener;
    private boolean loginPageShown;

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        UMVerifyHelper helper = new UMVerifyHelper();
        helper.tokenListener = listener;
        return helper;
    }

    // The login page is not drawn here, so its key and layout settings are accepted and not kept.
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    public void addAuthRegistViewConfig(String id, UMAuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    /** The number is pre-fetched: onTokenSuccess gets the carrier's name. */
    public void accelerateLoginPage(int timeout, final UMPreLoginResultListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenSuccess("CMCC");
            }
        });
    }

    /** Shows the login page, where the user agrees, and hands the token to the token listener. */
    public void getLoginToken(Context context, int timeout) {
        final UMTokenResultListener listener = tokenListener;
        if (listener == null) {
            return;
        }
        loginPageShown = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenSuccess(result(CODE_START_AUTHPAGE_SUCCESS, null));
                if (loginPageShown) {
                    listener.onTokenSuccess(result(CODE_SUCCESS, UUID.randomUUID().toString().replace("-", "")));
                }
            }
        });
    }

    public void quitLoginPage() {
        loginPageShown = false;
    }

    public void hideLoginLoading() {
    }

    private static String result(String code, String token) {
        UMTokenRet ret = new UMTokenRet();
        ret.setCode(code);
        ret.setToken(token);
        return new Gson().toJson(ret);
    }
}
