// Stand-in for Umeng push's Meizu channel (org.android.agoo); the real one needs the vendor's push
// service. Registering is accepted; messages come through the PushAgent stand-in, which gets none.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
