/*
 * Holds the exercise list for the training screen as LiveData that observers read and that reload
 * refreshes.
 */
package de.lorletec.ui.home.training

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.lorletec.core.jobs.exercises.GetExercisesListDataJob
import models.ExerciseResult

/** The training data of the home screen's activity: the exercises the user stored. */
class TrainingViewModel : ViewModel() {
    private val mutableExercises = MutableLiveData<List<ExerciseResult>>()
    /**
     * Read-only view of the list; only reload in this class writes it.
     */
    val exercises: LiveData<List<ExerciseResult>> = mutableExercises

    /** Loads the exercises again, e.g. after one was added. */
    fun reload() {
        // Until the first success, exercises holds null.
        GetExercisesListDataJob().onSuccess { mutableExercises.value = it }
    }
}
