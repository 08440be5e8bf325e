// Stand-in for Umeng push's Meizu channel receiver (org.android.agoo); the real one takes Meizu push
// broadcasts. None arrive here, so it ignores what it receives.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
