/*
 * Function object that forwards a received UserSigBean to the view model's userSigBean LiveData.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.data.model.bean.UserSigBean

class UserSigCallback(private val viewModel: MainViewModel) : (UserSigBean) -> Unit {
    override fun invoke(bean: UserSigBean) {
        viewModel.userSigBean.postValue(bean)
    }

}
