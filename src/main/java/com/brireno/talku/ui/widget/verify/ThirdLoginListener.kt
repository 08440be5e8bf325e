package com.brireno.talku.ui.widget.verify

import com.brireno.talku.data.model.entity.RegistrationEntity
import com.brireno.talku.data.model.entity.ThirdLoginErrorEntity

/**
 * Result of a third-party sign-in or phone verification: the registration info it produced, or
 * the error (null when the service gave none).
 */
interface ThirdLoginListener {
    fun onLoginSuccess(registrationInfo: RegistrationEntity)

    fun onLoginError(errorInfo: ThirdLoginErrorEntity?)
}
