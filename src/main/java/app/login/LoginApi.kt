package app.login

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
    一键登录接口
 */
interface LoginApi {

    //一键登录
    @POST("/api/v1/user/login")
    suspend fun login(
        @Query("pkg") pkg : String,
        @Query("tk") tk : String,
        @Query("os") os : String,
        @Query("type") type : Int,
        @Body body: OneKeyLoginRequestBean
    ) : OneKeyLoginResultBean?


    //发送登录验证码
    @POST("/api/v1/user/send/login/sms")
    suspend fun sendLoginSms(
        @Query("pkg") pkg : String,
        @Query("tk") tk : String,
        @Query("os") os : String,
        @Query("type") type : Int,
        @Body body: OneKeyLoginRequestBean
    ) :OneKeyLoginResultBean?
}
