/*
 * A province or city node; getSimpleName returns name unchanged, and a node built without
 * cityArray has no children.
 */
package com.brireno.talku.data.model.entity

import androidx.annotation.Keep

/**
 * 省市数据，cityArray 为下级城市
 */
@Keep
data class CityEntity(
    val adCode: String?,
    val name: String,
    val cityArray: List<CityEntity> = emptyList()
) {
    fun getSimpleName(): String = name
}
