/*
 * Mutable user profile with snake_case field names; every field is nullable except id and
 * online_status, which both start at 0.
 */
package com.brireno.talku.data.model.bean

import java.io.Serializable

class SinaUserBean : Serializable {
    companion object {
        /**
         * A fixed value lets Java serialization read stored instances after fields change, instead
         * of throwing InvalidClassException.
         */
        private const val serialVersionUID = 2890441034400789453L
    }

    var profile_image_url: String? = null
    var avatar_large: String? = null
    var id: Long = 0
    var name: String? = null
    var screen_name: String? = null
    var gender: String? = null
    var error_code: Int? = null
    var error: String? = null
    var request: String? = null
    var online_status: Int = 0
    var province: String? = null

    var city: String? = null
    var location: String? = null
}
