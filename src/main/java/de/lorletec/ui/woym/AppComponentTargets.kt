// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.woym

/**
 * All six classes here are empty and final, as Kotlin classes are by default.
 */
class WOYM2Activity
class WOYMActivity
class WOYMCameraActivity
class WOYMDetailActivity
class WoymFeedFragment
class WoymRankingFragment
