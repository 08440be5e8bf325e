/*
 * Declares Retrofit suspend calls that fetch shared lookup lists: industries, cities, topics,
 * goals, talk items, working years, report reasons and introduction samples. Each list call is a
 * POST with no parameters, and its JSON reply is parsed into a BaseResp around the list type. The
 * user lookup is the one exception: it is a GET whose reply is parsed without BaseResp.
 */
package com.brireno.talku.network.api

import com.brireno.talku.data.model.bean.BaseResp
import com.brireno.talku.data.model.bean.CollectCommonBean
import com.brireno.talku.data.model.bean.CommonAppTool
import com.brireno.talku.data.model.bean.ExperienceBean
import com.brireno.talku.data.model.bean.ProfessionBean
import com.brireno.talku.data.model.bean.SinaUserBean
import com.brireno.talku.data.model.bean.TopicCategoryBean
import com.brireno.talku.data.model.bean.UserBean
import com.brireno.talku.data.model.entity.CityEntity

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonApi {

    /**
     * Sends the header NO_AUTH_HEADER with the value TAG_WITHOUT_AUTH. The only other call in
     * these files that carries this marker is login in UserApi.
     */
    @POST("common/app/tools")
    @Headers("NO_AUTH_HEADER:TAG_WITHOUT_AUTH")
    suspend fun getAppTools(): BaseResp<CommonAppTool>

    @POST("common/industry/list")
    suspend fun getIndustryList(): BaseResp<List<ProfessionBean>>

    @POST("common/city/get")
    suspend fun getCityList(): BaseResp<List<CityEntity>>

    @POST("common/topic/list")
    suspend fun getTopicList(): BaseResp<List<TopicCategoryBean>>

    @POST("common/goal/list")
    suspend fun getGoalList(): BaseResp<List<CollectCommonBean>>

    @POST("common/talk/list")
    suspend fun getTalkList(): BaseResp<List<CollectCommonBean>>

    @POST("common/working/years/list")
    suspend fun getWorkingYearsList(): BaseResp<List<ExperienceBean>>

    /**
     * Because this URL is absolute, Retrofit ignores the configured base URL. The token and uid
     * travel in the query string, and the reply is parsed straight into SinaUserBean rather than
     * BaseResp.
     */
    @GET("https://api.weibo.com/2/users/show.json")
    suspend fun getSinaUser(@Query("access_token") accessToken: String, @Query("uid") uid: String): SinaUserBean

    @POST("common/report/get")
    suspend fun getReportReasons(): BaseResp<List<String>>

    @POST("common/introduce/sample/get")
    suspend fun getIntroduceSamples(): BaseResp<List<UserBean>>
}
