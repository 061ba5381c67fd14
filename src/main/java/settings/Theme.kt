package settings

/** The studio's theme as the home blocks use it. */
class Theme(val tintColor: Int)
