// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package news

/**
 * These declare no fields, so AppInjector.inject has nothing to set.
 */
class NewsCategoryFragment
class NewsDetailFragment
class NewsFeedFragment
class NewsListFragment
