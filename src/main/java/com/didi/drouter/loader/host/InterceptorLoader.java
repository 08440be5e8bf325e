package com.didi.drouter.loader.host;

import com.brireno.talku.router.LoginRouteInterceptor;
import com.didi.drouter.store.MetaLoader;
import com.didi.drouter.store.RouterMeta;

import java.util.Map;

/**
 * The global interceptors: LoginRouteInterceptor sends every link opened while signed out back to
 * the start. The other interceptors are named on their routes (RouterLoader).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class InterceptorLoader extends MetaLoader {
    @Override
    public void load(Map data) {
        data.put(LoginRouteInterceptor.class, RouterMeta.build(RouterMeta.INTERCEPTOR)
                .assembleInterceptor(LoginRouteInterceptor.class, null, 0, true, 0));
    }
}
