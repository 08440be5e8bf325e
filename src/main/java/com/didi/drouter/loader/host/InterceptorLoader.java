package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;

import java.util.Map;

/**
 * No global interceptors: the app names its interceptors on the routes (RouterLoader).
 */
public class InterceptorLoader extends MetaLoader {
    @Override
    public void load(Map<?, ?> data) {
    }
}
