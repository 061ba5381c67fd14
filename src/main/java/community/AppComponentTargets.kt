// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package community

/**
 * These four classes are empty, with no members or parameters.
 */
class CommunityFeedFragment
class CommunityGroupsFragment
class CommunityPostFragment
class CommunitySearchFragment
