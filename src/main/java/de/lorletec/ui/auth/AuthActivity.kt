package de.lorletec.ui.auth

import androidx.appcompat.app.AppCompatActivity

/** The screens before login. */
open class AuthActivity : AppCompatActivity()
