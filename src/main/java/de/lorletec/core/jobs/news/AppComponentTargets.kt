// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.news

/**
 * Empty final classes, each with only its implicit no-argument constructor.
 */
class GetFeaturedNewsJob
class GetNewsCategoriesJob
class GetPoiNewsJob
class LikeNewsJob
class MarkNewsReadJob
