// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.dialog

/**
 * Each of these is an empty class with only the implicit no-argument constructor.
 */
class ConfirmDialog
class DateSelectDialog
class InfoDialog
class MultiSelectListDialog
class RatingDialog
class ReportDialog
class ShareDialog
