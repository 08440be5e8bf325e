/*
 * Makes every connection go direct, because select returns only NO_PROXY, and logs reported
 * connection failures under the talku_http_request tag.
 */
package com.brireno.talku.network

import com.brireno.talku.utils.Logger
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Collections

class RetrofitManagerProxySelector : ProxySelector()
{
    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?)
    {
        // ioe may be null, so the safe call prints null instead of throwing.
        Logger.logInfo(
                tag = "talku_http_request",
                msg = "uri is $uri & socket address is $sa & exception is ${ioe?.localizedMessage}"
        )
    }

    override fun select(uri: URI?): MutableList<Proxy>
    {
        return Collections.singletonList(Proxy.NO_PROXY)
    }
}
