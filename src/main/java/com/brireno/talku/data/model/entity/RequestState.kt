/*
 * Three singleton states of a request; a when expression over them needs no else branch.
 */
package com.brireno.talku.data.model.entity

sealed class RequestState {
    object Loading : RequestState()
    object Success : RequestState()
    object Fail : RequestState()
}
