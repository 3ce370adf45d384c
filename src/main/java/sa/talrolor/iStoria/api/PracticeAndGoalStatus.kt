/*
 * The goal status of one day, carried by today's entry and each weekly entry.
 */
package sa.talrolor.iStoria.api

import kotlinx.serialization.Serializable

/**
 * The API sends these names as strings.
 */
@Serializable
enum class PracticeAndGoalStatus {
    TODAY_IN_PROGRESS,
    GOAL_ACHIEVED,
    GOAL_NOT_ACHIEVED,
    GOAL_NOT_SEATED,
}
