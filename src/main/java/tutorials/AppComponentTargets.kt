// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package tutorials

/**
 * An empty class with no members, only the implicit no-argument constructor.
 */
class TutorialFragment
