package com.brireno.talku.router

import com.didi.drouter.router.c
import com.didi.drouter.router.g_2
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.utils.SPUtil

class LoginRouteInterceptor : c {
    override fun a(request: g_2) {
        if (SPUtil.getString("key_access_token", "").isEmpty()) {
            request.j().b()
            TalkUApplication.instance().restartToStart()
        } else {
            request.j().a()
        }
    }
}
