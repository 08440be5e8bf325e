// Stand-in for Umeng push's vivo channel (org.android.agoo); the real one needs the vendor's push
// service. Registering is accepted; messages come through the PushAgent stand-in, which gets none.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
