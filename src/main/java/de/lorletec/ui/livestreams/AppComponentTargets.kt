// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.livestreams

/**
 * All three are empty classes with only the implicit no-argument constructor.
 */
class LivestreamDetailActivity
class LivestreamsFilterActivity
class LivestreamsListActivity
