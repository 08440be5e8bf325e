/*
 * Declares a view model that adds nothing beyond BaseViewModel.
 */
package com.brireno.talku.ui.main.viewmodel

import com.brireno.talku.ui.base.BaseViewModel

class MainRightViewModel: BaseViewModel()
