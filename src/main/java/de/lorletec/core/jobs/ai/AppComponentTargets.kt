// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.ai

/**
 * Empty final classes with only their implicit no-argument constructors.
 */
class AiExerciseDescriptionJob
class AiExerciseVariantsJob
class AiGenerationJob
class AiRestDayJob
