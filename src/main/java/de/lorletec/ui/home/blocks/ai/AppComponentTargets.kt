// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.home.blocks.ai

/**
 * All five are empty classes with only the implicit no-argument constructor.
 */
class AiBlockFragment
class AiMealsFragment
class AiProgressActivity
class AiScanMealActivity
class AiWorkoutFragment
