// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package booking

/**
 * These four classes are empty, with no members or parameters.
 */
class BookingConfirmFragment
class BookingDetailsFragment
class BookingFragment
class BookingListFragment
