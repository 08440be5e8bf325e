// Stand-in for Tencent Bugly's CrashReport: the channel and user details that go with crash reports
// are accepted; nothing is reported, since there is no Bugly server here.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void setAppChannel(Context context, String channel) {
    }

    public static void setUserId(String userId) {
    }

    public static void putUserData(Context context, String key, String value) {
    }
}
