// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.routines

/**
 * These classes have no body; each is final and has only Kotlin's default public constructor.
 */
class CreateRoutineJob
class DeleteRoutineJob
class GetRoutineCategoriesJob
class GetRoutineJob
class GetRoutinePostsJob
class GetRoutinesJob
class LikeRoutineJob
class ShareRoutineJob
class UpdateRoutineJob
