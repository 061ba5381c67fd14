// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.profile.multimember

/**
 * Both classes are empty, with only Kotlin's default constructors.
 */
class MultimemberActivity
class MultimemberFragment
