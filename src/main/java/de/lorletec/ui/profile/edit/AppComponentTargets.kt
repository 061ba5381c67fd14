// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.profile.edit

/**
 * All fifteen are empty classes with only the implicit no-argument constructor; they hold no state
 * and declare no members of their own.
 */
class EditAboutFragment
class EditAvatarFragment
class EditBirthdayFragment
class EditBodyDataFragment
class EditContactFragment
class EditGenderFragment
class EditGoalsFragment
class EditInterestsFragment
class EditLocationFragment
class EditNameFragment
class EditPasswordFragment
class EditPhotosFragment
class EditPrivacyFragment
class EditSocialLinksFragment
class EditTrainerFragment
