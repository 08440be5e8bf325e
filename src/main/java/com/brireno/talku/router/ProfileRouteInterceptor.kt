package com.brireno.talku.router

import com.didi.drouter.api.a
import com.didi.drouter.router.c
import com.didi.drouter.router.g_2
import com.brireno.talku.utils.SPUtil

class ProfileRouteInterceptor : c {
    override fun a(request: g_2) {
        if (SPUtil.getBoolean("profile_complete", false)) {
            request.j().a()
        } else {
            request.j().b()
            a.a("proclub://completion").m()
        }
    }
}
