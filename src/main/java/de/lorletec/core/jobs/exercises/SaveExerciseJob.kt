package de.lorletec.core.jobs.exercises

import androidx.lifecycle.LifecycleOwner
import de.lorletec.core.api.service.ExerciseService
import de.lorletec.core.jobs.CallbackJob
import de.lorletec.ui.home.training.NewWorkoutModel
import models.ExerciseResult
import java.io.File

/** Stores a new exercise of the user on the backend, with the name of its picked image; gives the stored one. */
class SaveExerciseJob(owner: LifecycleOwner, private val model: NewWorkoutModel) : CallbackJob<ExerciseResult>(owner) {
    lateinit var exerciseService: ExerciseService

    override fun runJob(): ExerciseResult {
        val exercise = ExerciseResult().apply {
            title = model.title
            date = model.date
            sets = model.sets
            repeats = model.repeats
            weight = model.weight
            parentExerciseId = model.parentExerciseId
            user = prefs.userId
            image = model.customFile?.name ?: model.customFilePath?.let { File(it).name } ?: model.customUri?.lastPathSegment
        }
        return exerciseService.save(exercise)
    }
}
