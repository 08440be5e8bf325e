/*
 * Backs the profile-completion screens: each load or update method starts work through
 * BaseViewModel.launch, wraps the repository reply with parseResp and passes it to handleResult
 * with a lambda that posts into a LiveData. Views observe the public getters, which return the
 * same mutable objects, so callers can also write to them. Two update paths, userUpdate and
 * userUpdateIntroduce, post to the single updateResult stream, and an observer cannot tell which
 * one succeeded. postValue is used because the lambdas may run off the main thread; several posts
 * before delivery keep only the last value.
 */
package com.brireno.talku.ui.collectinfo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel
import okhttp3.MultipartBody

class CompletionViewModel : BaseViewModel() {

    /**
     * Filled by loadIntroduceSample with a mutable copy of the sample list.
     */
    private val userListLiveData = MutableLiveData<MutableList<UserBean>>()
    // 上传状态
    private val updateResultLiveData = SingleLiveData<Boolean>()

    // 基础交友目的列表
    private val talkListLiveData = MutableLiveData<List<CollectCommonBean>>()
    // 基础交友目的是否返回成功
    private val talkSavedLiveData = MutableLiveData<Boolean>(false)


    val userList: MutableLiveData<MutableList<UserBean>>
        get() = userListLiveData

    fun loadIntroduceSample() {
        launch {
            val commonRepository = CommonRepository.instanceLazy
            handleResult(
                parseResp(commonRepository.getIntroduceSample()),
                { userListLiveData.postValue(it.toMutableList()) }
            )
        }
    }

    val talkSaved: MutableLiveData<Boolean>
        get() = talkSavedLiveData

    val talkList: MutableLiveData<List<CollectCommonBean>>
        get() = talkListLiveData

    /**
     * 获取常用交友目的
     */
    fun loadTalkList(){
        launch {
            val commonRepository = CommonRepository.instanceLazy
            handleResult(
                parseResp(commonRepository.getCommonTalkList()),
                {talkListLiveData.postValue(it)})
        }
    }

    val updateResult: SingleLiveData<Boolean>
        get() = updateResultLiveData

    /**
     * 用户状态更新
     */
    fun userUpdate(builder: MultipartBody.Builder) {
        // builder.build() runs inside the launched block, not at the moment userUpdate is called.
        launch {
            val userRepository = UserRepository.instanceLazy
            handleResult(
                parseResp(userRepository.updateUser(builder.build())),
                { updateResultLiveData.postValue(true) }
            )
        }
    }

    /**
     * 个人交友目的状态更新
     */
    fun putUserTalk(talkJson: String){
        launch {
            val userRepository = UserRepository.instanceLazy
            handleResult(
                parseResp(userRepository.postUserTalk(talkJson)),
                {talkSavedLiveData.postValue(true)}
            )
        }
    }

    /**
     * Sends one FORM multipart field named introduce, e.g. introduce="hi", through the same
     * updateUser endpoint as userUpdate.
     */
    fun userUpdateIntroduce(introduce:String){
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
            .addFormDataPart("introduce",introduce)
        launch {
            val userRepository = UserRepository.instanceLazy
            handleResult(
                parseResp(userRepository.updateUser(builder.build())),
                { updateResultLiveData.postValue(true) }
            )
        }
    }
}
