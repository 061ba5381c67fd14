// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.event

/**
 * Empty final classes, each with only its implicit no-argument constructor and no members.
 */
class GetEventByIdJob
class GetEventsJob
class GetPhotomissionEventListJob
class GetPhotomissionsJob
class JoinEventJob
class LeaveEventJob
