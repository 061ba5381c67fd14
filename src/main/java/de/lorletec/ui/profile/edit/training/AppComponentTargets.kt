// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.profile.edit.training

/**
 * All nine are empty classes with only the implicit no-argument constructor; none holds state or
 * declares members.
 */
class TrainingDaysFragment
class TrainingDurationFragment
class TrainingEquipmentFragment
class TrainingFocusFragment
class TrainingGoalFragment
class TrainingIntervalsRoutineFragment
class TrainingLevelFragment
class TrainingRoutineConfirmFragment
class TrainingSummaryFragment
