/*
 * Serializable list item that reports view type 2 for every instance.
 */
package com.brireno.talku.data.model.bean

import com.brireno.talku.ui.base.recyclerview.ItemViewTypeProvider
import java.io.Serializable

class NotificationBean : ItemViewTypeProvider, Serializable {

    override fun getItemViewType(): Int {
        return 2
    }

}
