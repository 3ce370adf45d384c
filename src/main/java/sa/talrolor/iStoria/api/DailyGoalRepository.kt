/*
 * Fetches daily goal data on the IO dispatcher and turns every outcome into a
 * DailyGoalResponseState. When offline, it returns the caller's last state, or Loading if there is
 * none. A successful response with a body becomes Available, and HTTP errors become Unavailable
 * with the code and message.
 */
package sa.talrolor.iStoria.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DailyGoalRepository {

    internal val apiService : DailyGoalApiService = NetworkModule.dailyGoalApiService

    suspend fun getDailyGoal(token: String, context: Context, lastState: DailyGoalResponseState? = null): DailyGoalResponseState {
        return withContext(Dispatchers.IO){
            try{
                if(!checkForInternet(context)){
                    // Returning the last state offline keeps showing earlier data instead of
                    // falling back to Loading.
                    if (lastState != null) return@withContext lastState
                    return@withContext DailyGoalResponseState.Loading
                }
                val response = apiService.getDailyGoal("Bearer $token")
                if(response.isSuccessful && response.body() != null){
                    DailyGoalResponseState.Available(response.body()!!)
                }else{
                    DailyGoalResponseState.Unavailable("Error: ${response.code()} ${response.message()}")
                }
            }catch (e : Exception){
                e.printStackTrace()
                // No exception escapes this method; network or parsing failures come back as
                // Unavailable with the exception text.
                DailyGoalResponseState.Unavailable(e.toString())
            }
        }
    }

    internal fun checkForInternet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // Only Wi-Fi or cellular counts as connected, so a network with neither transport, such as
        // Ethernet only, reports false.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }
}
