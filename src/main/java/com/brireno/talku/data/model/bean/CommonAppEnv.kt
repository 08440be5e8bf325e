/*
 * Serializable, mutable set of an environment's API, resource and web URLs.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommonAppEnv(
    var apiUrl: String,
    var env: String,
    var resourceUrl: String,
    var webUrl: String
) : Serializable
