// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.profile.edit.membership

/**
 * All four are empty classes with only the implicit no-argument constructor.
 */
class MembershipCancelFragment
class MembershipContractFragment
class MembershipFragment
class MembershipPauseFragment
