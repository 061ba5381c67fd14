/*
 * A set of singleton states for adding an exercise: initial, loading and listing exercise
 * templates, adding from a template or by hand, and saving started or failed. None carries data,
 * so one state can be compared to another by identity. Each object's toString returns a short
 * label without the State suffix.
 */
package de.lorletec.ui.home.training

interface AddExerciseState {
    object InitState : AddExerciseState {
        override fun toString(): String {
            return "Init"
        }
    }
    object ExerciseTemplatesLoadingState : AddExerciseState {
        override fun toString(): String {
            return "ExerciseTemplatesLoading"
        }
    }
    object ExerciseTemplatesShowListState : AddExerciseState {
        override fun toString(): String {
            return "ExerciseTemplatesShowList"
        }
    }
    object AddExerciseFromTemplateState : AddExerciseState {
        override fun toString(): String {
            return "AddExerciseFromTemplate"
        }
    }
    object AddExerciseManualState : AddExerciseState {
        override fun toString(): String {
            return "AddExerciseManual"
        }
    }
    object SavingExerciseStartState : AddExerciseState {
        override fun toString(): String {
            return "SavingExerciseStart"
        }
    }
    object SavingExerciseErrorState : AddExerciseState {
        override fun toString(): String {
            return "SavingExerciseError"
        }
    }
}
