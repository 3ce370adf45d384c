/*
 * Builds one Retrofit client for DailyGoalApiService, with Gson parsing the responses.
 */
package sa.talrolor.iStoria.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {
    /**
     * The backend's address comes from the setting goal.api.url (a JVM system property).
     */
    private val baseUrl: String = System.getProperty("goal.api.url", "http://localhost:8080/")

    val dailyGoalApiService: DailyGoalApiService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(DailyGoalApiService::class.java)
}
