/*
 * Pairs a phone contact with its linked user record and invite state.
 */
package com.brireno.talku.data.model.bean

import java.io.Serializable

data class ContactBean(
		val friendCount: Int,
		val inviteFlag: Int,
		val mobile: String,
		val name: String,
		val user: UserBean
) :Serializable
