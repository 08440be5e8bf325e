/*
 * Lets a route continue only when the stored profile_complete flag is true. Otherwise it
 * interrupts the request and opens the completion route instead.
 */
package com.brireno.talku.router

import com.didi.drouter.api.DRouter
import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import com.brireno.talku.utils.SPUtil

class ProfileRouteInterceptor : IRouterInterceptor {
    override fun handle(request: Request) {
        if (SPUtil.getBoolean("profile_complete", false)) {
            request.interceptor.onContinue()
        } else {
            request.interceptor.onInterrupt()
            DRouter.build("proclub://completion").start()
        }
    }
}
