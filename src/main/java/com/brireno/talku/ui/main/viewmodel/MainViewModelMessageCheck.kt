/*
 * Callback that forwards each received MessageCheckBean unchanged to messageCheck for its
 * observers.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.bean.MessageCheckBean

internal class MainViewModelMessageCheck(private val viewModel: MainViewModel) : (MessageCheckBean) -> Unit {
    override fun invoke(p1: MessageCheckBean) {
        viewModel.messageCheck.postValue(p1)
    }
}
