/*
 * Serializable profession entry; its sub-list and selected sub-item are nullable, so readers must
 * handle absence.
 */
package com.brireno.talku.data.model.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProfessionBean(
    var id: Int,
    var industry: String,
    var name: String,
    //子项列表，可能没有
    var subList: List<SubProfessionBean>?,
    //选中的子项，可能没有
    var subInfo: SubProfessionBean?
) : Serializable
