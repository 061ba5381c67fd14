package checks

/** The value itself; a null fails at once with an IllegalStateException. */
fun <T : Any> T?.nonNull(): T = checkNotNull(this)
