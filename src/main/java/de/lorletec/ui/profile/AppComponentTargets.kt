// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.profile

/**
 * All seven are empty classes with only the implicit no-argument constructor and no members.
 */
class EditVacationActivity
class ExportPersonalDataActivity
class ProfileActivitiesAdapter
class ProfileActivity
class ProfileFragment
class ProfilesActivity
class TrainTogetherActivity
