/*
 * Each case has its own layout in DailyGoalWidget, and each is @Serializable so that any of them
 * can be stored.
 */
package sa.talrolor.iStoria.api

import kotlinx.serialization.Serializable

/**
 * What the widget shows: the DataStore keeps it as kotlinx JSON.
 */
@Serializable
sealed interface DailyGoalResponseState {
    @Serializable
    data object Loading : DailyGoalResponseState

    @Serializable
    data class Available(val data: DailyGoalResponse) : DailyGoalResponseState

    @Serializable
    data class Unavailable(val error: String) : DailyGoalResponseState
}
