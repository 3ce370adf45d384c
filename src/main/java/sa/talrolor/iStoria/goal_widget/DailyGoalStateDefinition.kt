/*
 * Persists the widget's DailyGoalResponseState as JSON in one DataStore file so Glance can read
 * and update it. The nested serializer converts the state to JSON bytes and back, and DataStore
 * supplies the Unavailable default when the file does not exist yet. Both overrides ignore
 * fileKey, so every widget instance shares the single file named by DATA_STORE_FILENAME.
 */
package sa.talrolor.iStoria.goal_widget

import android.content.Context

import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.glance.state.GlanceStateDefinition

import java.io.File
import java.io.InputStream
import java.io.OutputStream

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

import sa.talrolor.iStoria.api.DailyGoalResponseState

/**
 * DataStore keeping the widget state on UI to match user daily goal
 **/
object DailyGoalStateDefinition : GlanceStateDefinition<DailyGoalResponseState> {

    private const val DATA_STORE_FILENAME = "DailyGoalResponse"

    object DailyGoalResponseStateSerializer : Serializer<DailyGoalResponseState> {
        override val defaultValue: DailyGoalResponseState.Unavailable = DailyGoalResponseState.Unavailable( "no data found")
        override suspend fun readFrom(input: InputStream): DailyGoalResponseState {
            return try {
                val contentInJson = input.readBytes().decodeToString()
                Json.decodeFromString<DailyGoalResponseState>(contentInJson)
            } catch (e: SerializationException) {
                // Rethrowing as CorruptionException hands the failure to DataStore's corruption
                // handling; with no handler configured, the read fails instead of falling back to
                // defaultValue.
                throw CorruptionException("Could not read Goal data: ${e.message}")
            }
        }

        override suspend fun writeTo(t: DailyGoalResponseState, output: OutputStream) {
            output.use {
                val updatedStateInJson = Json.encodeToString(t)
                it.write(updatedStateInJson.encodeToByteArray())
            }
        }

    }

    /**
     * The dataStore delegate keeps a single DataStore per process for this file, because DataStore
     * rejects two active instances on the same file.
     */
    private val Context.datastore :DataStore<DailyGoalResponseState> by dataStore(
        fileName = DATA_STORE_FILENAME,
        serializer = DailyGoalResponseStateSerializer
    )
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<DailyGoalResponseState> {
            return context.datastore
    }

    /**
     * Must name the same file as the delegate above so that Glance locates the file the DataStore
     * actually writes.
     */
    override fun getLocation(context: Context, fileKey: String): File {
        return context.dataStoreFile(
            fileName = DATA_STORE_FILENAME
        )
    }
}
