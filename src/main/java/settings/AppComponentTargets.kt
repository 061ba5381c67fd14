// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package settings

/**
 * None of these classes has members; each has only the implicit no-argument constructor.
 */
class AccountSettingsFragment
class AppSettingsFragment
class DeviceSettingsFragment
class LanguageSettingsFragment
class NotificationSettingsFragment
class PasswordSettingsFragment
class PrivacySettingsFragment
class ProfileSettingsFragment
class SettingsFragment
