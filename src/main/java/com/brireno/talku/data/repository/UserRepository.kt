package com.brireno.talku.data.repository

import com.brireno.talku.network.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Description: 用户管理的数据存储层，接口请求
 */
class UserRepository private constructor() {

    /**
     * Resolved on first use, not at construction, so building the singleton does no network setup.
     * Every method reaches it inside withContext(Dispatchers.IO), so that first lookup of
     * RetrofitManager.instance.userService runs on an IO thread. Kotlin's default lazy mode is
     * synchronized, so concurrent first calls share one value that is computed once. No method
     * here catches anything, so any exception thrown by a service call reaches the caller
     * unchanged. Because each call is wrapped in withContext, callers may invoke these methods
     * from the main thread. If the caller's coroutine is cancelled, withContext throws
     * CancellationException instead of returning a result.
     */
    private val service by lazy { RetrofitManager.instance.userService }//延迟获取网络接口

    //通过单例方式返回实例对象
    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance. The default
         * synchronized lazy creates it at most once, even when several threads ask at the same
         * time, and every caller shares it. Creating it is cheap because the service field above
         * is lazy as well.
         */
        @get:JvmName("instance")
        val instance: UserRepository by lazy { UserRepository() }

        fun getInstance(): UserRepository = instance

        fun getInstanceLazy(): UserRepository = instance

        @get:JvmName("instanceLazy")

        val instanceLazy: UserRepository
            get() = instance
    }

    /************************************************************
     ***********************用户基本资料维护*************************
     ************************************************************/
    /**
     * 登录
     * @param body z 登录请求体
     * @return BaseResp<LoginBean>
     */
    suspend fun userLogin(body: RequestBody) =
        withContext(Dispatchers.IO) { service.login(body) }


    /**
     * 发送验证码
     * @param mobile String 手机号
     * @return BaseResp<*>
     */
    suspend fun userMobileSendCode(mobile: String) =
        withContext(Dispatchers.IO) { service.sendMobileCode(mobile) }


    /**
     * 验证设置修改手机的验证码
     * @param code String 验证码
     * @return BaseResp<*>
     */
    suspend fun userMobileCheckCode(code: String) =
        withContext(Dispatchers.IO) { service.checkMobileCode(code) }

    /**
     * 修改手机号
     * @param mobile String 手机号
     * @param code String 验证码
     * @return BaseResp<*>
     */
    suspend fun userMobileUpdate(mobile: String, code: String) =
        withContext(Dispatchers.IO) { service.updateMobile(code, mobile) }


    /**
     * 登出
     * @return BaseResp<*>
     */
    suspend fun logout() = withContext(Dispatchers.IO) { service.logout() }

    /**
     * 发送验证码
     * @return BaseResp<*>
     */
    suspend fun userSendCode() = withContext(Dispatchers.IO) { service.sendCode() }

    /**
     * 更新账户信息；
     *@param body z
     */
    suspend fun userUpdate(body: RequestBody) =
        withContext(Dispatchers.IO) { service.updateUser(body) }

    /**
     * 更新token
     * @param token String
     * @return BaseResp<*>
     */
    suspend fun updateToken(token: String) =
        withContext(Dispatchers.IO) { service.updateToken(token) }

    /**
     * 获取个人信息
     * @param userId String
     * @return BaseResp<UserBean>
     */
    suspend fun getProfile(userId: String) =
        withContext(Dispatchers.IO) { service.getProfile(userId) }


    /**
     * 获取用户基本资料
     * @param userId String
     * @return BaseResp<UserBean>
     */
    suspend fun getUserInfo(userId: String) =
        withContext(Dispatchers.IO) { service.getUser(userId) }

    /**
     * 上报地址簿
     * @param contacts String
     * @return BaseResp<*>
     */
    suspend fun uploadContacts(contacts: String) =
        withContext(Dispatchers.IO) { service.uploadContacts(contacts) }

    /**
     * 点赞或点踩
     * @param userId String
     * @param type Int
     * @return BaseResp<*>
     */
    suspend fun likeOrUnlike(userId: String, type: Int) =
        withContext(Dispatchers.IO) { service.likeUser(userId, type) }

    /**
     * 搜索用户
     * @param keyword String
     * @param page Int
     * @param size Int
     * @return BaseResp<List<UserBean>>
     */
    suspend fun userSearch(keyword: String, page: Int, size: Int) =
        withContext(Dispatchers.IO) { service.searchUsers(keyword, page, size) }

    /**
     * 举报用户
     * @param body z
     * @return BaseResp<*>
     */
    suspend fun userReport(body: RequestBody) =
        withContext(Dispatchers.IO) { service.reportUser(body) }


    /**
     * 获取用户的TRTC签名信息
     * @return BaseResp<UserSigBean>
     */
    suspend fun userGetTRTCSig() =
        withContext(Dispatchers.IO) { service.getUserSig() }



    /************************************************************
     ***********************用户个人资料维护*************************
     ************************************************************/

    /**
     * 绑定用户第三方账号
     * @param code String
     * @param type Int 登录类型
     * @param name String 名称或昵称
     * @param token String 标识
     * @param vip Int?
     * @return BaseResp<*>
     */
    suspend fun userAccountBind(code: String, type: Int, name: String, token: String, vip: Int?) =
        withContext(Dispatchers.IO) { service.bindAccount(code, type, name, token, vip) }

    /**
     * 注销账号
     * @param id Int
     * @return BaseResp<*>
     */
    suspend fun userAccountCancel(id: Int) = withContext(Dispatchers.IO) { service.cancelAccount(id) }

    /**
     * 获取绑定第三方账号列表
     * @return BaseResp<List<AccountBean>>
     */
    suspend fun userAccountList() =
        withContext(Dispatchers.IO) { service.getAccountList() }


    /**
     * 解绑第三方账号
     * @param accountId Int
     * @return BaseResp<*>
     */
    suspend fun userAccountUnBind(accountId: Int) =
        withContext(Dispatchers.IO) { service.unbindAccount(accountId) }

    /**
     * 绑定微信号
     * @param authCode String
     * @return BaseResp<*>
     */
    suspend fun userAccountWeixinBind(authCode: String) =
        withContext(Dispatchers.IO) { service.bindWeixin(authCode) }




    /************************************************************
     ***********************用户目标维护*************************
     ************************************************************/
    /**
     * 添加用户目标
     * @param goal String
     * @return BaseResp<*>
     */
    suspend fun putUserGoal(goal: String) =
        withContext(Dispatchers.IO) { service.putGoals(goal) }

    /**
     * 更新用户目标
     * @param goalId Int
     * @param goalType Int
     * @param content String
     * @return BaseResp<*>
     */
    suspend fun userGoalUpdate(goalId: Int, goalType: Int, content: String) =
        withContext(Dispatchers.IO) { service.updateGoal(goalId, goalType, content) }

    /**
     * 删除用户目标
     * @param id Int
     * @return BaseResp<*>
     */
    suspend fun userGoalDelete(id: Int) = withContext(Dispatchers.IO) { service.deleteGoal(id) }


    /**
     * 获取用户目标列表
     * @return BaseResp<List<CollectCommonBean>>
     */
    suspend fun userGoalList() =
        withContext(Dispatchers.IO) { service.getUserGoalList() }


    /**
     * 设置目标问题
     * @param questions String
     * @return BaseResp<*>
     */
    suspend fun userGoalQuestionPut(questions: String) =
        withContext(Dispatchers.IO) { service.putGoalQuestion(questions) }

    /************************************************************
     ***********************用户Talk维护********************
     ************************************************************/
    /**
     * 添加Talk
     * @param content String
     * @return BaseResp<*>
     */
    suspend fun putUserTalk(content: String) =
        withContext(Dispatchers.IO) { service.putTalk(content) }

    /**
     * 更新Talk
     * @param talkId Int
     * @param content String
     * @return BaseResp<*>
     */
    suspend fun updateUserTalk(talkId: Int, content: String) =
        withContext(Dispatchers.IO) { service.updateTalk(talkId, content) }



    /************************************************************
     ***********************用户邀请维护*************************
     ************************************************************/
    /**
     * 添加邀请
     * @param invite String
     * @return BaseResp<*>
     */
    suspend fun putUserInvite(invite: String) =
        withContext(Dispatchers.IO) { service.putInvite(invite) }

    /**
     * 更新话题
     * @param topics String
     * @return BaseResp<*>
     */
    suspend fun putUserTopic(topics: String) =
        withContext(Dispatchers.IO) { service.putTopics(topics) }

    /**
     * 获取邀请信息
     * @return BaseResp<InviteCountBean>
     */
    suspend fun getUserInViteCount() =
        withContext(Dispatchers.IO) { service.getInviteCount() }

    /************************************************************
     ***********************用户关注维护*************************
     ************************************************************/
    /**
     * 关注用户
     * @param fromUser String
     * @return BaseResp<*>
     */
    suspend fun follow(fromUser: String) =
        withContext(Dispatchers.IO) { service.addFocus(fromUser) }

    /**
     * 取消关注
     * @param user String
     * @return BaseResp<*>
     */
    suspend fun unFollow(user: String) =
        withContext(Dispatchers.IO) { service.removeFocus(user) }

    /**
     * 获取关注列表
     * @param userId String 用户ID
     * @param page Int?
     * @param size Int?
     * @return BaseResp<List<FollowerBean>>
     */
    suspend fun followerList(userId: String, page: Int?, size: Int?) =
        withContext(Dispatchers.IO) { service.getFollowerList(userId, page, size) }

    /**
     * 获取用户的聊天列表
     * @param friend String
     * @param page Int?
     * @param size Int?
     * @return BaseResp<List<FollowerBean>>
     */
    suspend fun friendList(friend: String, page: Int?, size: Int?) =
        withContext(Dispatchers.IO) { service.getFriendList(friend, page, size) }

    /**
     * 获取用户通讯录
     * @return BaseResp<List<ContactBean>>
     */
    suspend fun getUserContactList() =
        withContext(Dispatchers.IO) { service.getContacts() }

    /************************************************************
     ***********************调用方使用的名称*************************
     ************************************************************/
    suspend fun checkMobileCode(code: String) = userMobileCheckCode(code)

    suspend fun sendMobileCode(mobile: String) = userMobileSendCode(mobile)

    suspend fun updateMobile(code: String, mobile: String) = userMobileUpdate(mobile, code)

    suspend fun sendCode() = userSendCode()

    suspend fun sendUserCode() = userSendCode()

    // 注销前校验短信验证码
    suspend fun deleteAccount(code: String) = userMobileCheckCode(code)

    suspend fun confirmRemoval(confirmFlag: Int) = userAccountCancel(confirmFlag)

    suspend fun updateUser(body: RequestBody) = userUpdate(body)

    suspend fun updatePushToken(token: String) = updateToken(token)

    suspend fun getUser(uidStr: String) = getUserInfo(uidStr)

    suspend fun getUserProfile(uidStr: String) = getProfile(uidStr)

    suspend fun getUserSig() = userGetTRTCSig()

    suspend fun fetchUserSig() = userGetTRTCSig()

    suspend fun likeOrUnlikeUser(likeUidStr: String, type: Int) = likeOrUnlike(likeUidStr, type)

    suspend fun inviteUser(mobile: String) = putUserInvite(mobile)

    suspend fun userInvite(mobile: String) = putUserInvite(mobile)

    suspend fun invite(mobile: String) = putUserInvite(mobile)

    suspend fun uploadContact(mobileStr: String) = uploadContacts(mobileStr)

    suspend fun deleteUserGoal(gid: Int) = userGoalDelete(gid)

    suspend fun putUserGoalReplies(replyArray: String) = userGoalQuestionPut(replyArray)

    suspend fun updateUserGoal(newGid: Int, oldGid: Int, replyArray: String) =
        userGoalUpdate(newGid, oldGid, replyArray)

    suspend fun postUserTalk(talkJson: String) = putUserTalk(talkJson)

    suspend fun reportUser(body: RequestBody) = userReport(body)

    suspend fun userAccountWechatBind(wxCode: String) = userAccountWeixinBind(wxCode)
}
