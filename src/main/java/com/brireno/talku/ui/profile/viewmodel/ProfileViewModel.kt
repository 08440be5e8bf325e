/*
 * Runs the profile screen's network calls and publishes each outcome as LiveData. Every public
 * method starts a coroutine with the base class's launch, calls a repository singleton, and
 * unwraps the reply with parseResponse. It then hands the result to handleSuccess or handleResult,
 * and the callbacks post to one field. Each field belongs to one operation, so the UI must observe
 * the field that matches the call it makes. All writes use postValue, which can be called off the
 * main thread.
 */
package com.brireno.talku.ui.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.data.model.bean.ExperienceBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.CityEntity
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ProfileViewModel : BaseViewModel() {

    val userProfile = MutableLiveData<UserBean>()
    val httpError = SingleLiveData<HttpError>()
    val talkUpdateResult = MutableLiveData<Boolean>()
    /**
     * Nullable because userUpdate posts null when the update fails, so observers must treat null
     * as failure.
     */
    val updatedUser = MutableLiveData<UserBean?>()
    val topicPutResult = MutableLiveData<Boolean>()
    val likeSuccess = MutableLiveData<Boolean>()
    val unlikeSuccess = MutableLiveData<Boolean>()
    val experienceList = MutableLiveData<List<ExperienceBean>>()
    val cityList = MutableLiveData<List<CityEntity>>()

    /**
     * Only an onSuccess callback is passed, so on failure this class posts nothing to
     * experienceList.
     */
    fun getExperienceList() {
        launch({
            val resp = parseResponse(CommonRepository.getInstanceLazy().getExperienceList())
            handleSuccess(resp, onSuccess = { this@ProfileViewModel.experienceList.postValue(it) },)
        })
    }

    /**
     * Like getExperienceList, this passes no error callback, so cityList changes only on success.
     */
    fun getLocationData() {
        launch({
            val resp = parseResponse(CommonRepository.getInstanceLazy().getLocationData())
            handleSuccess(resp, onSuccess = { this@ProfileViewModel.cityList.postValue(it) },)
        })
    }

    /**
     * Success posts the user to userProfile and failure posts the error to httpError, so a profile
     * view needs to observe both fields.
     */
    fun getProfile(uidStr: String) {
        launch({
            val resp = parseResponse(UserRepository.getInstance().getUser(uidStr))
            handleResult(
                resp, onSuccess = { userProfile.postValue(it) },
                onError = { httpError.postValue(it) })
        })
    }

    /**
     * The tidArray string is forwarded unchanged, and both outcomes post to topicPutResult, as
     * true on success and false on failure.
     */
    fun putUserTopic(tidArray: String) {
        launch({
            val resp = parseResponse(UserRepository.getInstance().putUserTopic(tidArray))
            handleResult(
                resp,
                onSuccess = { topicPutResult.postValue(true) },
                onError = { topicPutResult.postValue(false) })
        })
    }

    fun updateUserTalk(talkId: Int, content: String) {
        launch({
            val resp = parseResponse(UserRepository.getInstance().updateUserTalk(talkId, content))
            handleResult(resp, onSuccess = { talkUpdateResult.postValue(true) },
                onError = {
                    talkUpdateResult.postValue(false)
                })
        })
    }

    /**
     * Only likeStatus == 1 counts as a like. Any other value, for example 0, routes both success
     * and failure to unlikeSuccess.
     */
    fun userLikeOrUnLike(likeUidStr: String, likeStatus: Int) {
        launch({
            val resp = parseResponse(UserRepository.getInstance().likeOrUnlikeUser(likeUidStr, likeStatus))

            handleResult(resp,
                onSuccess = {
                    if (likeStatus == 1){
                        likeSuccess.postValue(true)
                    }
                    else{
                        unlikeSuccess.postValue(true)
                    }
                },
                onError = {
                    if (likeStatus == 1){
                        likeSuccess.postValue(false)
                    }
                    else{
                        unlikeSuccess.postValue(false)
                    }
                })

        })

    }

    /**
     * Builds the form synchronously before launching. Only non-null arguments become parts, so
     * userUpdate(nickName = "a") sends a single nickName part.
     */
    fun userUpdate(
        media: LocalMedia? = null,
        introduce: String? = null,
        male: Int? = null,
        nickName: String? = null,
        industryCategoryId: Int? = null,
        industryId: Int? = null,
        bean: ExperienceBean? = null,
        province: String? = null,
        city: String? = null
    ) {

        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        media?.let {
            // The file is read from cutPath, not from any other path the media carries.
            val localPath = it.cutPath
            var file = File(localPath)
            val fileType = it.mimeType
            // If the mime type cannot be parsed, toMediaTypeOrNull gives null and the part goes
            // out without a content type.
            val requestBody = file.asRequestBody(fileType.toMediaTypeOrNull())
            builder.addFormDataPart("avatar", it.fileName, requestBody)
        }

        introduce?.let { builder.addFormDataPart("introduce", it) }
        male?.let { builder.addFormDataPart("male", it.toString()) }
        nickName?.let { builder.addFormDataPart("nickName", it) }
        industryCategoryId?.let { builder.addFormDataPart("industryCategoryId", it.toString()) }
        industryId?.let { builder.addFormDataPart("industryId", it.toString()) }
        // Only the bean's id is sent, under the workYears key.
        bean?.let { builder.addFormDataPart("workYears", it.id.toString()) }
        province?.let { builder.addFormDataPart("province", it) }
        city?.let { builder.addFormDataPart("city", it) }


        // builder.build() runs inside the coroutine but uses parts already added above.
        launch({
            val resp = parseResponse(UserRepository.getInstance().updateUser(builder.build()))

            handleResult(
                resp, onSuccess = { updatedUser.postValue(it) },
                onError = {
                    updatedUser.postValue(null)
                })

        })
    }


}
