// Stand-in for Umeng push's Xiaomi channel (org.android.agoo); the real one needs the vendor's push
// service. Registering is accepted; messages come through the PushAgent stand-in, which gets none.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
