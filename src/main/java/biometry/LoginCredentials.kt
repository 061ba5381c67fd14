package biometry

/** The credentials kept for the biometric login (JSON). */
class LoginCredentials(val login: String, val pass: String?)
