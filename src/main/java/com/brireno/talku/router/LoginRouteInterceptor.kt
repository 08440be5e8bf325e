/*
 * Lets a route continue only when the stored access token is non-empty. Otherwise it interrupts
 * the request and restarts the app at its start screen.
 */
package com.brireno.talku.router

import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import com.brireno.talku.base.TalkUApplication
import com.brireno.talku.utils.SPUtil

class LoginRouteInterceptor : IRouterInterceptor {
    override fun handle(request: Request) {
        if (SPUtil.getString("key_access_token", "").isEmpty()) {
            request.interceptor.onInterrupt()
            TalkUApplication.instance().restartToStart()
        } else {
            request.interceptor.onContinue()
        }
    }
}
