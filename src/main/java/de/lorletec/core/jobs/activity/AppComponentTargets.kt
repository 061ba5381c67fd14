// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.activity

/**
 * Eighteen empty final classes, each with only its implicit no-argument constructor. None has
 * state or behaviour, and Kotlin makes each one final, so none can be subclassed as it stands.
 */
class AddActivityCommentJob
class CreateActivityJob
class DeleteActivityCommentJob
class DeleteActivityJob
class GetActivityByIdJob
class GetActivityCommentsJob
class GetActivityFeedJob
class GetActivityLikesJob
class GetActivityStatsJob
class GetPoiActivitiesJob
class GetUserActivitiesJob
class HideActivityJob
class LikeActivityJob
class PinActivityJob
class ReportActivityJob
class ShareActivityJob
class UnlikeActivityJob
class UpdateActivityJob
