/*
 * Immutable pair of an integer id and its text content.
 */
package com.brireno.talku.data.model.entity

data class CollectStartUploadEntity(val id: Int, val content: String)
