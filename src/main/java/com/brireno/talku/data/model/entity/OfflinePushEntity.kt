/*
 * Reads the open URL nested under extra; either level may be null.
 */
package com.brireno.talku.data.model.entity

class OfflinePushEntity {
    var extra: Extra? = null

    class Extra {
        var openUrl: String? = null
    }
}
