/*
 * Backs the profile-collection screens. Each public method starts a coroutine through launchData,
 * calls a CommonRepository or UserRepository endpoint, and on success posts either the payload or
 * a true flag to one of the LiveData fields that the UI observes. Fetch methods fill the list
 * fields, while save methods set the Saved, Deleted, Updated or PutDone flags. The two user-update
 * methods build a multipart form, post the returned user and store it through BasicDataManager. No
 * method reads another's output, so they can be called in any order.
 */
package com.brireno.talku.ui.collectinfo.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia
import com.brireno.talku.base.BasicDataManager
import com.brireno.talku.base.SingleLiveData
import com.brireno.talku.common.TimeUtils
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.bean.ExperienceBean
import com.brireno.talku.data.model.bean.TopicCategoryBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.bean.UserSigBean
import com.brireno.talku.data.model.entity.CityEntity
import com.brireno.talku.data.model.entity.HttpError
import com.brireno.talku.data.repository.CommonRepository
import com.brireno.talku.data.repository.UserRepository
import com.brireno.talku.ui.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.async
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class CollectViewModel : BaseViewModel() {

    val goalListData = MutableLiveData<List<CollectCommonBean>>()
    val topicListData = MutableLiveData<List<TopicCategoryBean>>()
    val talkListData = MutableLiveData<List<CollectCommonBean>>()
    val user = SingleLiveData<UserBean>()
    /**
     * The three save flags start at false, and this class only ever sets them to true, so an
     * observer sees a change only after a successful save.
     */
    val goalSaved = MutableLiveData<Boolean>(false)
    val topicSaved = MutableLiveData<Boolean>(false)
    val talkSaved = MutableLiveData<Boolean>(false)
    val position = MutableLiveData<Int>(0)
    /**
     * These have no initial value. goalDeleted and goalUpdated also receive false from the failure
     * handler, so the screen hears both outcomes, while goalPutDone is set only on success.
     */
    val goalDeleted = MutableLiveData<Boolean>()
    val goalUpdated = MutableLiveData<Boolean>()
    val goalPutDone = MutableLiveData<Boolean>()
    val experienceListData = MutableLiveData<List<ExperienceBean>>()
    val cityList = MutableLiveData<List<CityEntity>>()
    val userList = MutableLiveData<List<UserBean>>()
    val userSigData = MutableLiveData<UserSigBean>()

    fun getTalkList() {
        launchData {
            // postValue is used rather than setValue because the callback may run off the main
            // thread; LiveData delivers the value to observers on the main thread.
            val result = CommonRepository.getInstanceLazy().getCommonTalkList().toResult()
            result.handleResult({
                talkListData.postValue(it)
            })
        }
    }
    fun getTopicList() {
        launchData {
            val result = CommonRepository.getInstanceLazy().getCommonTopicList().toResult()
            result.handleResult({
                topicListData.postValue(it)
            })
        }
    }
    fun getUserSig() {
        launchData {
            val result = UserRepository.getInstance().getUserSig().toResult()
            result.handleResult({
                userSigData.postValue(it)
            })
        }
    }

    fun putUserGoal(gidArray: String) {
        launchData {
            val result = UserRepository.getInstance().putUserGoal(gidArray).toResult()
            result.handleResult({
                goalSaved.postValue(true)
            })
        }
    }
    fun putUserTalk(talkJson: String) {
        launchData {
            val result = UserRepository.getInstance().putUserTalk(talkJson).toResult()
            result.handleResult({
                talkSaved.postValue(true)
            })
        }
    }
    fun putUserTopic(tidArray: String) {
        launchData {
            val result = UserRepository.getInstance().putUserTopic(tidArray).toResult()
            result.handleResult({
                topicSaved.postValue(true)
            })
        }
    }
    fun userGoalDelete(gid: Int) {
        launchData {
            val result = UserRepository.getInstance().deleteUserGoal(gid).toResult()
            // The second lambda posts false, so a failed delete still notifies observers instead
            // of leaving goalDeleted unchanged.
            result.handleResult(
                {
                    goalDeleted.postValue(true)
                },
                {
                    goalDeleted.postValue(false)
                }
            )
        }
    }

    // Saves the goals first, then the replies; the first failing response is reported.
    fun userGoalPut(gidArray: String, replyArray: String) {
        launchData {
            // Each async is awaited at once, so the replies request starts only after the goals
            // request returns, and it is sent even when the goals call failed. The raw responses
            // are compared here without toResult.
            val goalResult = async {
                UserRepository.getInstance().putUserGoal(gidArray)
            }.await()

            val questionResult = async {
                UserRepository.getInstance().putUserGoalReplies(replyArray)
            }.await()
            // A result code of 0 counts as success. For example, goals 0 and replies 5 reports
            // errCode 5 with the replies message, while goals 3 reports 3 whatever the replies
            // returned.
            if (goalResult.result == 0) {
                if ( questionResult.result == 0) {
                    goalPutDone.postValue(true)
                } else {
                    postError(HttpError(errCode = questionResult.result, errorMsg = questionResult.message))
                }
            } else {
                postError(HttpError(errCode = goalResult.result, errorMsg = goalResult.message))
            }
        }
    }

    /**
     * goalId defaults to 0, and the repository takes gid, goalId and replyArray in a different
     * order from this method's parameters.
     */
    fun userGoalUpdate(gid: Int, replyArray: String, goalId: Int = 0) {
        launchData {
            val result = UserRepository.getInstance().updateUserGoal(gid, goalId, replyArray).toResult()
            result.handleResult(
                {
                    goalUpdated.postValue(true)
                },
                {
                    goalUpdated.postValue(false)
                }
            )
        }
    }

    fun userUpdate(
        context: Context,
        avatar: Uri? = null,
        media: LocalMedia? = null,
        industryCategoryId: Int?= null,
        industryId: Int? = null,
        workYears: Int,
        nickName: String? = null,
        introduce: String? = null,
        male: Int? = null,
        province: String? = null,
        city: String? = null
    ) {
        // The form is built on the calling thread before the coroutine starts. Of the nullable
        // fields, only non-null ones are added, except the industry pair added below.
        val uploadRequest = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)

            if (avatar != null) {
                // If the Uri cannot be resolved to a file path, no avatar part is added and the
                // rest of the form is still sent.
                TimeUtils.getFilePathFromUri(avatar, context)?.let {
                    val file = File(it)
                    // The part is typed image/png, and its filename is the Uri's string form.
                    val requestBody = file.asRequestBody("image/png".toMediaType())
                    addFormDataPart("avatar", avatar.toString(), requestBody)
                }
            }
            // The media part uses the cropped path along with the picker's own MIME type and file
            // name. If both avatar and media are given, two parts named avatar are sent.
            if (media != null) {
                val localPath = media.cutPath
                val file = File(localPath)
                val type: String = media.mimeType
                val requestBody: RequestBody = file.asRequestBody(type.toMediaType())
                addFormDataPart("avatar", media.fileName, requestBody)
            }

            if (introduce != null) {
                addFormDataPart("introduce", introduce)
            }
            if (male != null) {
                addFormDataPart("male", male.toString())
            }
            if (nickName != null) {
                addFormDataPart("nickName", nickName)
            }
            if (province != null) {
                addFormDataPart("province", province)
            }
            if (city != null) {
                addFormDataPart("city", city)
            }
            // These three parts are added on every call, so each update resends the industry and
            // work-years values.
            addFormDataPart("industryCategoryId", industryCategoryId.toString())
            addFormDataPart("industryId", industryId.toString())
            addFormDataPart("workYears", workYears.toString())
        }
        launchData {
            val result = UserRepository.getInstance().updateUser(uploadRequest.build()).toResult()
            result.handleResult({
                // The returned user is both posted to observers and saved as the current user,
                // which keeps the stored profile in step with the server's reply.
                user.postValue(it)
                BasicDataManager.instance.saveCurrentUser(it)
            })
        }
    }
    fun userUpdateIntroduce(
        introduce: String,
    ) {
        // The form holds only the introduce part, so no other profile field is resent.
        val uploadRequest = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)

            addFormDataPart("introduce", introduce)
        }
        launchData {
            val result = UserRepository.getInstance().updateUser(uploadRequest.build()).toResult()
            result.handleResult({
                user.postValue(it)
                BasicDataManager.instance.saveCurrentUser(it)
            })
        }
    }

    fun getExperienceList() {
        launchData {
            val result = CommonRepository.getInstanceLazy().getExperienceList().toResult()
            result.handleResult({
                experienceListData.postValue(it)
            })
        }
    }
    fun getGoalList() {
        launchData {
            val result = CommonRepository.getInstanceLazy().getCommonGoalList().toResult()
            result.handleResult({
                goalListData.postValue(it)
            })
        }
    }
    fun getIntroduceSample() {
        launchData {
            val result = CommonRepository.getInstanceLazy().getIntroduceSample().toResult()
            result.handleResult({
                // The sample introductions arrive as user beans and are posted to userList.
                userList.postValue(it)
            })
        }
    }
    fun getLocationData() {
        launchData {
            val result = CommonRepository.getInstanceLazy().getLocationData().toResult()
            result.handleResult({
                cityList.postValue(it)
            })
        }
    }
}
