/*
 * Dialog that asks for the password of an existing account with the given e-mail, so the account
 * behind the given access token can be linked to it. show() stores token, name, mail and event id
 * as arguments. onViewCreated builds the greeting from name and mail. A confirm tap or the
 * password field's done action runs linkAccount, which queues a LinkAccountsJob and closes the
 * dialog, so jobManager must be injected before either can happen.
 */
package de.lorletec.ui.auth.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import de.fitnessboxsub.R;
import de.lorletec.core.jobs.auth.LinkAccountsJob;
import de.lorletec.databinding.FragmentDialogLinkAccountsBinding;
import de.lorletec.ui.base.BaseBindingDialogFragment;

import jobqueue.JobManager;

import views.AuthViews;

public class LinkAccountsDialogFragment extends BaseBindingDialogFragment<FragmentDialogLinkAccountsBinding> {
    /**
     * Set through LinkAccountsDialogInjector; it stays null until then.
     */
    JobManager jobManager;

    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentDialogLinkAccountsBinding.inflate(inflater, container, false);
        binding.confirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Joins the greeting, the name, two line breaks, the existing-account text followed by the
     * mail, and the password prompt; both of those format strings take the app name as their
     * argument.
     */
    private String buildMessage(String name, String mail) {
        return getString(R.string.hello) + " " + name + "!\n\n" +
                getString(R.string.there_is_already_an_account_for, getString(R.string.app_name)) + " " + mail + " " +
                getString(R.string.enter_your_password_to_link_fb_with_your_account, getString(R.string.app_name));
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Gives the dialog full screen width and a height that wraps its content each time it
            // starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.text.setText(buildMessage(getArguments().getString("TAG_NAME"), getArguments().getString("TAG_MAIL")));
        AuthViews.setOnDoneAction(binding.password, () -> LinkAccountsDialogFragment.this.linkAccount());
    }

    private void onConfirmClick(View view) {
        linkAccount();
    }

    private void linkAccount() {
        // Disabling confirm keeps a second tap from queuing a second job before dismiss takes
        // effect.
        binding.confirm.setEnabled(false);
        Bundle b = getArguments();

        jobManager.addJob(new LinkAccountsJob(b.getString("TAG_ACCESS_TOKEN"), b.getString("TAG_MAIL"), binding.password.getText().toString(), b.getString("TAG_EVENT_ID")));
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window's content is set, so it is applied here to
        // the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * The argument keys written here are the same ones that onViewCreated and linkAccount read
     * back.
     */
    public static void show(FragmentManager fm, String token, String name, String mail, String eventId) {
        LinkAccountsDialogFragment dialog = new LinkAccountsDialogFragment();
        Bundle args = new Bundle();
        args.putString("TAG_ACCESS_TOKEN", token);
        args.putString("TAG_NAME", name);
        args.putString("TAG_MAIL", mail);
        args.putString("TAG_EVENT_ID", eventId);
        dialog.setArguments(args);
        dialog.show(fm, "TAG_LINK_FRAGMENT");
    }
}
