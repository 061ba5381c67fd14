package de.lorletec.ui.auth.fragment;

/** The registration form as a screen of its own. */
public class AuthFormFragment extends RegisterBaseFragment {
}
