/*
 * Wraps the common API service in suspend functions, each of which switches to Dispatchers.IO
 * before making its call. Callers share one lazily created instance through the companion, and the
 * service itself is fetched from RetrofitManager on first use. Most methods hand back the BaseResp
 * untouched for the caller to check. getAppCommonTool unwraps its data field, and getSinaUser
 * returns its bean directly.
 */
package com.brireno.talku.data.repository

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.bean.CommonAppTool
import com.brireno.talku.data.model.bean.ExperienceBean
import com.brireno.talku.data.model.bean.ProfessionBean
import com.brireno.talku.data.model.bean.SinaUserBean
import com.brireno.talku.data.model.bean.TopicCategoryBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.CityEntity
import com.brireno.talku.network.RetrofitManager
import com.brireno.talku.network.api.CommonApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 通用数据仓库：所有请求在 IO 线程执行
 */
class CommonRepository {

    /**
     * Resolved on first access rather than at construction, so creating the repository does not
     * touch RetrofitManager.
     */
    val service: CommonApi by lazy {
        RetrofitManager.instance.commonService
    }

    companion object {
        val instance: CommonRepository by lazy { CommonRepository() }

        fun getInstanceLazy(): CommonRepository = instance

        /**
         * Without this JVM name, the property getter would also compile to getInstanceLazy() and
         * clash with the function above.
         */
        @get:JvmName("instanceLazy")

        val instanceLazy: CommonRepository
            get() = instance
    }

    suspend fun getAppCommonTool(): CommonAppTool = withContext(Dispatchers.IO) {
        // Throws NullPointerException when the response carries no data, so the caller must handle
        // that failure.
        service.getAppTools().data!!
    }

    suspend fun getCommonGoalList(): BaseResp<List<CollectCommonBean>> = withContext(Dispatchers.IO) {
        service.getGoalList()
    }

    suspend fun getCommonTalkList(): BaseResp<List<CollectCommonBean>> = withContext(Dispatchers.IO) {
        service.getTalkList()
    }

    suspend fun getCommonTopicList(): BaseResp<List<TopicCategoryBean>> = withContext(Dispatchers.IO) {
        service.getTopicList()
    }

    suspend fun getExperienceList(): BaseResp<List<ExperienceBean>> = withContext(Dispatchers.IO) {
        service.getWorkingYearsList()
    }

    suspend fun getIntroduceSample(): BaseResp<List<UserBean>> = withContext(Dispatchers.IO) {
        service.getIntroduceSamples()
    }

    suspend fun getLocationData(): BaseResp<List<CityEntity>> = withContext(Dispatchers.IO) {
        service.getCityList()
    }

    suspend fun getProfessionList(): BaseResp<List<ProfessionBean>> = withContext(Dispatchers.IO) {
        service.getIndustryList()
    }

    suspend fun getReportReason(): BaseResp<List<String>> = withContext(Dispatchers.IO) {
        service.getReportReasons()
    }

    suspend fun getSinaUser(token: String, uid: String): SinaUserBean = withContext(Dispatchers.IO) {
        service.getSinaUser(token, uid)
    }
}
