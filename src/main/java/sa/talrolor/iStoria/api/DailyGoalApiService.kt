/*
 * Retrofit endpoint for daily goal widget data; callers pass the complete Authorization header
 * value.
 */
package sa.talrolor.iStoria.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

interface DailyGoalApiService {
    @GET("api/daily-goal-widget")
    suspend fun getDailyGoal(
        @Header("Authorization") authorization: String): Response<DailyGoalResponse>
}
