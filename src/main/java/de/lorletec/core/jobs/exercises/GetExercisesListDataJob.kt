/*
 * Fetches the exercises stored for prefs.userId through ExerciseService. It has no lifecycle
 * owner, so its callbacks run whenever the event arrives.
 */
package de.lorletec.core.jobs.exercises

import de.lorletec.core.api.service.ExerciseService
import de.lorletec.core.jobs.CallbackJob
import models.ExerciseResult

/** Loads the exercises the user stored. */
class GetExercisesListDataJob : CallbackJob<List<ExerciseResult>>(null) {
    lateinit var exerciseService: ExerciseService

    override fun runJob(): List<ExerciseResult> = exerciseService.list(prefs.userId)
}
