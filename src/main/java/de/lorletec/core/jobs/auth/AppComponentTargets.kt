// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package de.lorletec.core.jobs.auth

/**
 * Empty final classes, each with only its implicit no-argument constructor.
 */
class ChangePasswordJob
class DeleteAccountJob
class LogoutJob
class RefreshTokenJob
class SocialLoginJob
class VerifyEmailJob
