// Stand-in for Umeng push's OPPO channel (org.android.agoo); the real one needs the vendor's push
// service. Registering is accepted; messages come through the PushAgent stand-in, which gets none.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
