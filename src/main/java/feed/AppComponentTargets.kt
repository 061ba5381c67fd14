// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package feed

/**
 * Three empty classes, each with only a default constructor.
 */
class FeedCommentsFragment
class FeedFragment
class FeedPostFragment
