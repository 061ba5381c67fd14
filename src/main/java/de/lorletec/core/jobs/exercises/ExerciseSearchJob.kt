/*
 * Searches exercise templates with an optional term through ExerciseService. It builds the query
 * from RequestParams.exercises, using the injected settings and BaseJob's prefs. query returns the
 * job itself, so it chains with the CallbackJob callbacks before the posted queuing runs.
 */
package de.lorletec.core.jobs.exercises

import androidx.lifecycle.LifecycleOwner
import config.AppSettings
import de.lorletec.core.api.ApiClient
import de.lorletec.core.api.RequestParams
import de.lorletec.core.api.service.ExerciseService
import de.lorletec.core.jobs.CallbackJob
import models.Exercise

/** Loads the exercise templates of the app's (or the studio's) project, all or those matching a term. */
class ExerciseSearchJob(owner: LifecycleOwner) : CallbackJob<List<Exercise>?>(owner) {
    /**
     * lateinit: reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var exerciseService: ExerciseService
    lateinit var settings: AppSettings
    private var term: String? = null

    fun query(term: String?) = apply { this.term = term }

    override fun runJob(): List<Exercise>? =
        exerciseService.searchTemplates(term, ApiClient.query(RequestParams.exercises(settings, prefs)))
}
