// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.category

/**
 * Empty final classes, each with only its implicit no-argument constructor and no members.
 */
class FollowCategoryJob
class GetCategoriesJob
class GetCategoryItemsJob
class GetCategoryJob
class GetSubcategoriesJob
class UnfollowCategoryJob
