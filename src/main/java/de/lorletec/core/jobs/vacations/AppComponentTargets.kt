// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.vacations

/**
 * These classes have no body; each is final and has only Kotlin's default public constructor.
 */
class CancelVacationJob
class CreateVacationJob
class DeleteVacationJob
class GetVacationByIdJob
class GetVacationQuotaJob
class GetVacationReasonsJob
class GetVacationsJob
class UpdateVacationJob
