// Stand-in for the Weibo SDK's WBAPIFactory (the real SDK needs native libraries and the Weibo app or
// Weibo's servers). Its IWBAPI answers as Weibo does for a user who agrees: authorize completes with
// the user's uid (made once per install and kept) and a fresh access token, valid for 30 days.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new StandInWBAPI(context.getApplicationContext());
    }

    private static class StandInWBAPI implements IWBAPI {
        // Keys of the reply that the Weibo app sends back after a share.
        private static final String RESP_ERRCODE = "_weibo_resp_errcode";
        private static final String RESP_ERRSTR = "_weibo_resp_errstr";

        private final Context context;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        StandInWBAPI(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
        }

        @Override
        public void authorize(final WbAuthListener listener) {
            final Oauth2AccessToken token = new Oauth2AccessToken(uid(),
                    UUID.randomUUID().toString().replace("-", ""),
                    System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(token);
                }
            });
        }

        /** authorize answers at once, so no authorization waits for an activity result. */
        @Override
        public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void doResultIntent(Intent intent, WbShareCallback callback) {
            if (intent == null || callback == null || !intent.hasExtra(RESP_ERRCODE)) {
                return;
            }
            switch (intent.getIntExtra(RESP_ERRCODE, -1)) {
                case 0:
                    callback.onComplete();
                    break;
                case 1:
                    callback.onCancel();
                    break;
                default:
                    String message = intent.getStringExtra(RESP_ERRSTR);
                    callback.onError(new UiError(intent.getIntExtra(RESP_ERRCODE, -1), message, message));
                    break;
            }
        }

        /** The Weibo user of this install: a 10-digit uid made on first use. */
        private String uid() {
            SharedPreferences prefs = context.getSharedPreferences("weibo_stand_in", Context.MODE_PRIVATE);
            String uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = String.valueOf(1000000000L + new Random().nextInt(Integer.MAX_VALUE));
                prefs.edit().putString("uid", uid).apply();
            }
            return uid;
        }
    }
}
