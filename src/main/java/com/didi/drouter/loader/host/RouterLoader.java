package com.didi.drouter.loader.host;

import android.net.Uri;

import com.brireno.talku.router.ProfileRouteInterceptor;
import com.didi.drouter.router.IRouterInterceptor;
import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;
import com.didi.drouter.utils.TextUtils;

import java.util.Map;

/**
 * The app's route table: the activities that carry @Router, which DRouter loads at init
 * (its Gradle plugin would write this class; the Maven build has none).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RouterLoader extends MetaLoader {
    @Override
    public void load(Map data) {
        route(data, "chat", "com.brireno.talku.ui.im.ChatActivity", null);
        route(data, "user", "com.brireno.talku.ui.profile.ProfileActivity", new Class[]{ProfileRouteInterceptor.class});
        route(data, "completion", "com.brireno.talku.ui.collectinfo.CompletionActivity", null);
        route(data, "quick", "com.brireno.talku.ui.meeting.TwineMeetingActivity", null);
    }

    private static void route(Map data, String host, String activity, Class<? extends IRouterInterceptor>[] interceptors) {
        RouterMeta meta = RouterMeta.build(RouterMeta.ACTIVITY)
                .assembleRouter("proclub", host, "", activity, null, interceptors, null, 0, 0, false);
        data.put(TextUtils.getStandardRouterKey(Uri.parse("proclub://" + host)), meta);
    }
}
