/*
 * Registration form for user name, e-mail and password, tied to an optional event id that travels
 * through arguments and saved state. A submit disables the inputs, validates them and passes a
 * LoginRequest to AuthRouter.register. The inputs stay disabled until an AuthenticationEvent with
 * the same event id reports an error. The view also wires a login link, optional back and
 * continue-without-login links, a password hint tooltip and the terms text; that text comes either
 * from setupTermsLinks or from AuthViews.setupTerms, depending on FeatureFlags.customTerms.
 */
package de.lorletec.ui.auth.fragment;

import app.theme.AppTheme;
import prefs.Preferences;
import config.AppSettings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import de.fitnessboxsub.R;
import de.lorletec.databinding.FragmentRegisterBaseBinding;
import de.lorletec.ui.auth.AuthRouter;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.view.InlineTooltip;

import requests.LoginRequest;

import events.AuthenticationEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.KeyboardUtils;
import utils.SpanUtils;
import utils.StringUtils;

import features.FeatureFlags;
import views.AuthViews;

import android.text.method.LinkMovementMethod;

import web.UrlUtils;
import helpers.ValidationUtils;

/**
 * Base screen to handle registration
 */
public class RegisterBaseFragment extends BaseBindingFragment<FragmentRegisterBaseBinding> {
    Preferences preferences;
    /**
     * Read only when a terms link is clicked; its privacyText and imprintText take precedence over
     * the web pages.
     */
    AppTheme appTheme;
    /**
     * Passed to TosLinkHelper.continueWithoutLogin together with preferences.
     */
    AppSettings settings;
    /**
     * Read from saved state or arguments in onCreate, forwarded to login and registration, and
     * matched against AuthenticationEvent.eventId.
     */
    protected String eventId;
    /**
     * The most recently shown hint; it is dismissed on a valid submit and in onDestroy.
     */
    private InlineTooltip tooltip;
    /**
     * Records whether the hint has appeared once, which decides the duration argument that later
     * focus gains pass.
     */
    private boolean passwordTipShown;

    /**
     * The "event_id" key must match the one that onCreate, onSaveInstanceState and
     * onViewStateRestored use.
     */
    public static RegisterBaseFragment newInstance(String eventId) {
        Bundle arguments = new Bundle();
        arguments.putString("event_id", eventId);
        RegisterBaseFragment fragment = new RegisterBaseFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void applyTheme() {
        // no theme here
    }

    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRegisterBaseBinding.inflate(inflater, container, false);
        binding.registerButton.setOnClickListener(this::onRegisterClick);
        binding.haveAccountLogin.setOnClickListener(this::onLoginClick);
        binding.registerPassword.setOnFocusChangeListener(this::onPasswordFocusChanged);
        // These two links are looked up by id because the layout may lack them; a missing one is
        // simply left unwired.
        final View continueLink = binding.getRoot().findViewById(R.id.continue_without_login);
        if (continueLink != null) continueLink.setOnClickListener(this::onContinueWithoutLoginClick);
        final View backLink = binding.getRoot().findViewById(R.id.fragment_login_iv_back);
        if (backLink != null) backLink.setOnClickListener(this::onBackClick);
    }

    private void onRegisterClick(View v) {
        submitRegistration();
    }

    private void onLoginClick(View v) {
        openLogin();
    }

    private void onContinueWithoutLoginClick(View v) {
        continueWithoutLogin();
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void goBack() {
        // Leaves the screen through the activity's own back handling.
        getActivity().onBackPressed();
    }

    private void continueWithoutLogin() {
        TosLinkHelper.continueWithoutLogin(getActivity(), settings, preferences);
    }

    private void openLogin() {
        AuthRouter.openLogin(this, 0, eventId);
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        // Only focus gains show the hint: the first one passes 0 as the third argument, and every
        // later one passes 5_000. Losing focus does nothing.
        if (hasFocus) {
            if (passwordTipShown) {
                tooltip = InlineTooltip.show(R.string.invalid_password_format, v, 5_000);
            } else {
                passwordTipShown = true;
                tooltip = InlineTooltip.show(R.string.invalid_password_format, v, 0);
            }
        }
    }

    private void submitRegistration() {
        KeyboardUtils.hideKeyboard(getActivity());

        // Inputs are disabled before validation. On failure they are re-enabled below; on success
        // they stay off until onAuthenticationEvent sees an error for this event id.
        binding.registerUsername.setEnabled(false);
        binding.registerEmail.setEnabled(false);
        binding.registerPassword.setEnabled(false);
        binding.registerButton.setEnabled(false);

        if (validateForm()) {
            if (tooltip != null) {
                tooltip.dismiss();
                tooltip = null;
            }
            // LoginRequest receives the field texts in the order user name, password, e-mail.
            AuthRouter.register(this,
                    new LoginRequest(
                            binding.registerUsername.getText().toString(),
                            binding.registerPassword.getText().toString(),
                            binding.registerEmail.getText().toString()),
                    eventId);
        } else {
            binding.registerUsername.setEnabled(true);
            binding.registerEmail.setEnabled(true);
            binding.registerPassword.setEnabled(true);
            binding.registerButton.setEnabled(true);
        }
    }

    private boolean validateForm() {
        // The user name goes in as text, while e-mail and password go in as views; the boolean
        // result alone decides whether submitRegistration proceeds.
        return ValidationUtils.validateRegistration(getActivity(),
                binding.registerUsername.getText().toString(),
                binding.registerEmail, binding.registerPassword);
    }

    public void setupTermsLinks() {
        // With customTerms the terms text is left to AuthViews.setupTerms in onViewCreated, so
        // only one of the two sets it up.
        if (FeatureFlags.customTerms) return;

        //get color to highlight the links
        final int color = getLinkColor();
        //get spanned privacy and imprint links
        SpannableString spannedPrivacy = SpanUtils.createLink(getContext(), R.string.terms_of_service_privacy, color,
                Color.LTGRAY,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Text provided by the theme wins; otherwise the page address is built by
                        // UrlUtils.localize from a template with a {lang} placeholder.
                        if (!StringUtils.isEmpty(appTheme.privacyText)) {
                            SimpleTextActivity.start(getActivity(), getString(R.string.privacy),appTheme.privacyText,false);
                        } else {
                            WebViewActivity.start(getActivity(), getString(R.string.privacy),
                                    UrlUtils.localize("https://www.gym.example/{lang}/datenschutzerklaerung/mobileApp"), false, null);
                        }
                    }
                });
        SpannableString spannedImprint = SpanUtils.createLink(getContext(), R.string.terms_of_service_legal, color,
                Color.LTGRAY,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same choice as for privacy, using imprintText and the impressum title.
                        if (!StringUtils.isEmpty(appTheme.imprintText)) {
                            SimpleTextActivity.start(getActivity(), getString(R.string.impressum),appTheme.imprintText,false);
                        } else {
                            WebViewActivity.start(getActivity(), getString(R.string.impressum),
                                    UrlUtils.localize("https://www.gym.example/{lang}/impressum/mobileApp"), false, null);
                        }
                    }
                });
        // Both link spans are formatted into the R.string.terms_of_service template.
        // LinkMovementMethod then lets their click listeners fire.
        binding.registerTerms.setText(
                SpanUtils.format(
                        getString(R.string.terms_of_service),
                        spannedPrivacy, spannedImprint));
        //set text view movement method
        binding.registerTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private int getLinkColor() {
        return ContextCompat.getColor(getContext(), R.color.register_text_link2_color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the original arguments; with neither, eventId stays
        // null.
        Bundle b = savedInstanceState;
        if (b == null) b = getArguments();
        if (b != null) {
            eventId = b.getString("event_id");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hint is dismissed here as well, for the case where the screen goes away without a
        // valid submit.
        if (tooltip != null) {
            tooltip.dismiss();
            tooltip = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Written so that onCreate and onViewStateRestored can restore eventId after recreation.
        out.putString("event_id", eventId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For example, a 20 px title of 6 or more characters is set to 16 px, while a title of 5
        // characters or fewer keeps its size.
        if (binding.headerTitle.getText().length() > 5) {
            // shrink titles longer than 5 characters
            binding.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.headerTitle.getTextSize() * 0.8f);
        }

        // submit on keyboard action:
        AuthViews.setOnDoneAction(binding.registerPassword, () -> RegisterBaseFragment.this.submitRegistration());
        setupTermsLinks();
        if (FeatureFlags.customTerms) {
            AuthViews.setupTerms(getActivity(), view, binding.registerButton, null);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // eventId is overwritten only when the bundle holds the key, so a restore without it keeps
        // the value from onCreate.
        if (savedInstanceState != null && savedInstanceState.containsKey("event_id")) {
            eventId = savedInstanceState.getString("event_id");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(AuthenticationEvent e) {
        // Successes, and errors for other or empty event ids, change nothing; a null eventId in
        // this fragment never equals a non-empty one.
        if (!StringUtils.isEmpty(e.eventId) && e.eventId.equals(eventId) && e.hasError()) {
            binding.registerUsername.setEnabled(true);
            binding.registerEmail.setEnabled(true);
            binding.registerPassword.setEnabled(true);
            binding.registerButton.setEnabled(true);
        }
    }
}
