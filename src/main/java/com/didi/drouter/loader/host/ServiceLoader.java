package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;

import java.util.Map;

/**
 * The app declares no DRouter services.
 */
public class ServiceLoader extends MetaLoader {
    @Override
    public void load(Map<?, ?> data) {
    }
}
