// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.ui.auth.fragment

/**
 * Each of these is an empty final class with only the implicit no-argument constructor.
 */
class ForgotPasswordFragment
class LoginFragment
class RegisterDetailsFragment
class RegisterPoiFragment
class RegisterStartFragment
class VerifyEmailFragment
