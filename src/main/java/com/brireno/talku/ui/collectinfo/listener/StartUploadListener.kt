/*
 * Single-method callback that hands a list of CollectStartUploadEntity values to a listener.
 */
package com.brireno.talku.ui.collectinfo.listener

import com.brireno.talku.data.model.entity.CollectStartUploadEntity

interface StartUploadListener {
    fun onEntitiesLoaded(entities: List<CollectStartUploadEntity>)
}
