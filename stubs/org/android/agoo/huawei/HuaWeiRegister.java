// Stand-in for Umeng push's Huawei channel (org.android.agoo); the real one needs Huawei's push
// service. Registering is accepted; messages come through the PushAgent stand-in, which gets none.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
