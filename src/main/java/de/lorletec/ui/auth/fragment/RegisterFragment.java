/*
 * Adds nothing of its own; all behavior comes from AuthFormFragment.
 */
package de.lorletec.ui.auth.fragment;

public class RegisterFragment extends AuthFormFragment {
}
