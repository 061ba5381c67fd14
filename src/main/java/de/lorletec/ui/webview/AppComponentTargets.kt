// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.webview

/**
 * Both classes are empty; neither declares members or constructors.
 */
class BookingWebViewFragment
class PaymentWebViewFragment
