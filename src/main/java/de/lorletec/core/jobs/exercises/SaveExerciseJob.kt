/*
 * Turns the NewWorkoutModel into an ExerciseResult, copying its fields and the user id from prefs,
 * and saves it through ExerciseService. A picked image goes along as a name plus Base64 bytes. The
 * image comes from customFile, else from a File made from customFilePath, else from customUri read
 * through the content resolver.
 */
package de.lorletec.core.jobs.exercises

import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import de.lorletec.core.api.service.ExerciseService
import de.lorletec.core.jobs.CallbackJob
import de.lorletec.ui.home.training.NewWorkoutModel
import models.ExerciseResult
import java.io.File

/**
 * Stores a new exercise of the user on the backend with all the model holds: a template's Keiser device and
 * image, or an own exercise's picked image (its name and bytes); gives the stored one. A picked file flagged
 * for deletion is deleted once it is uploaded.
 */
class SaveExerciseJob(owner: LifecycleOwner, private val model: NewWorkoutModel) : CallbackJob<ExerciseResult>(owner) {
    lateinit var exerciseService: ExerciseService

    override fun runJob(): ExerciseResult {
        // customFile wins over customFilePath; with neither, file is null and any image comes from
        // customUri.
        val file = model.customFile ?: model.customFilePath?.let { File(it) }
        val exercise = ExerciseResult().apply {
            title = model.title
            date = model.date
            sets = model.sets
            repeats = model.repeats
            weight = model.weight
            parentExerciseId = model.parentExerciseId
            user = prefs.userId
            keiserMac = model.keiserMac
            keiserEquipment = model.keiserEquipment
            templateCloudinaryId = model.templateCloudinaryId
            templateCloudinaryName = model.templateCloudinaryName
            templateWidth = model.templateWidth
            templateHeight = model.templateHeight
            // The file's name, else the URI's last segment; e.g. a path ending in /pics/run.jpg
            // gives "run.jpg".
            image = file?.name ?: model.customUri?.lastPathSegment
            // NO_WRAP keeps the Base64 text free of line breaks; with no image, imageData stays
            // null.
            imageData = readImage(file)?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        }
        val saved = exerciseService.save(exercise)
        // Deletion runs only after save returns, so a failed upload keeps the file; an image taken
        // from a URI is never deleted.
        if (model.customDeleteFileAfterUpload) {
            file?.delete()
        }
        return saved
    }

    /** The picked image's bytes: from its file, else from its content address; none picked: null. */
    private fun readImage(file: File?): ByteArray? {
        if (file != null) return file.readBytes()
        val uri = model.customUri ?: return null
        // openInputStream may give null, which yields null bytes; use closes the stream even when
        // reading throws.
        return context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }
}
