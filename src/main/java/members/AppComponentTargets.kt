// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package members

/**
 * These declare no fields, so AppInjector.inject has nothing to set.
 */
class MemberDetailFragment
class MemberListFragment
