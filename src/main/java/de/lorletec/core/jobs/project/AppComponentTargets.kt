// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.project

/**
 * None of these classes has a body; each is final and has only Kotlin's default constructor.
 */
class GetProjectJob
class GetProjectMembersJob
class GetProjectProgressJob
class GetProjectsJob
class JoinProjectJob
class LeaveProjectJob
