/*
 * Checks DailyGoalStateDefinition's store: a state written under one widget's name reads back
 * equal under another's, and JSON that cannot be parsed becomes DataStore's CorruptionException.
 */
package sa.talrolor.iStoria.goal_widget

import androidx.datastore.core.CorruptionException
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sa.talrolor.iStoria.LocalServer
import sa.talrolor.iStoria.WidgetHost
import sa.talrolor.iStoria.api.DailyGoalResponse
import sa.talrolor.iStoria.api.DailyGoalResponseState

@RunWith(RobolectricTestRunner::class)
class DailyGoalStateDefinitionTest {
    private val app = WidgetHost.app

    @Test
    fun aWrittenStateReadsBackEqualForEveryWidget() = runBlocking {
        val state = DailyGoalResponseState.Available(Gson().fromJson(LocalServer.GOAL, DailyGoalResponse::class.java))
        // appWidget-1 and appWidget-2 name two widgets' stores; reading the second returns the
        // first one's write, so every widget sees one stored state.
        DailyGoalStateDefinition.getDataStore(app, "appWidget-1").updateData { state }

        assertEquals(state, DailyGoalStateDefinition.getDataStore(app, "appWidget-2").data.first())
    }

    @Test
    fun unreadableJsonIsCorruption() {
        assertThrows(CorruptionException::class.java) {
            // A cut-off document, read straight through the serializer.
            runBlocking { DailyGoalStateDefinition.DailyGoalResponseStateSerializer.readFrom("{\"type\":".byteInputStream()) }
        }
    }
}
