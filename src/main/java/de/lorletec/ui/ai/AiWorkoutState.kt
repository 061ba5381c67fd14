/*
 * States DialogUtils moves between; there a null state, not a constant, means not started.
 */
package de.lorletec.ui.ai

/** Where the user is on an AI screen: the quiz, the plan being created, created or failed, a limit or block, a test plan. */
enum class AiWorkoutState {
    Quiz, Creating, Created, Failed, LimitReached, Blocked, TestPlan
}
