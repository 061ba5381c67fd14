// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.poi

/**
 * Fifteen empty final classes, each with only its implicit no-argument constructor and no state or
 * behaviour.
 */
class CheckInPoiJob
class FollowPoiJob
class GetNearbyPoisJob
class GetPoiCheckinsJob
class GetPoiCoursesJob
class GetPoiJob
class GetPoiListGeneralJob
class GetPoiMediaJob
class GetPoiOffersJob
class GetPoiOpeningHoursJob
class GetPoiRatingsJob
class GetPoiServicesJob
class GetPoiTrainersJob
class RatePoiJob
class UnfollowPoiJob
