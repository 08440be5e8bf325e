// Stand-in for Umeng push's UmengMessageHandler: what is done with an arriving message. The push
// stand-in receives no messages, so the defaults do nothing.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    /** null: the default notification style. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
