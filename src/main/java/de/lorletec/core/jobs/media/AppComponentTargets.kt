// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.media

/**
 * Empty final classes with only their implicit no-argument constructors.
 */
class DeleteMediaJob
class GetMediaJob
class LikeMediaJob
class ReportMediaJob
class UploadMediaJob
