/*
 * Lets a user log in or register through LucyJob for a chosen poi. login queues operation 1, whose
 * event returns a page address that opens in a WebViewDialog. That dialog reports a token back
 * through onSuccess, which queues a TokenLoginJob, and the resulting AuthenticationEvent hands
 * control to AuthActivity. Registration first reveals extra form fields, then validates them and
 * queues operation 2. The step field decides which controls are visible and whether backCallback
 * intercepts the system back press.
 */
package de.lorletec.ui.auth.fragment;

import app.theme.AppTheme;
import prefs.Preferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import de.fitnessboxsub.R;
import de.lorletec.core.jobs.auth.TokenLoginJob;
import de.lorletec.core.jobs.poi.LucyJob;
import de.lorletec.databinding.FragmentRegisterLucyBinding;
import de.lorletec.ui.auth.AuthActivity;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.profile.SelectPoiActivity;
import de.lorletec.ui.webview.WebViewDialog;

import java.util.Calendar;
import java.util.Date;

import events.AuthenticationEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import picker.DatePickerBuilder;

import utils.CalendarUtils;
import utils.KeyboardUtils;
import utils.StringUtils;

import common.ResultListener;

import helpers.ValidationUtils;

/**
 * Screen to log in or register with LUCY
 */
public class LucyRegisterFragment extends BaseBindingFragment<FragmentRegisterLucyBinding> implements ResultListener<String> {
    /**
     * Initialized from the EXTRA_POI argument in onAttach and replaced by a picker result. It is
     * sent with both LucyJob operations and with the TokenLoginJob, and onSuccess stops when it is
     * empty.
     */
    private String poiId;
    private String poiTitle;
    /**
     * Stays null until the picker delivers a date; register refuses to submit while it is null.
     */
    private Date birthdate;

    /** 0 - login, 1 - data input for registration, 2 - loading */
    private int step;
    /**
     * Set by LucyRegisterFragmentInjector and read in applyTheme.
     */
    AppTheme appTheme;
    Preferences preferences;
    /**
     * Accent color handed to the birthdate picker: the primary color resource when theming is off,
     * otherwise the theme's secondary color.
     */
    private int color;
    /**
     * Created disabled in onAttach and with each new view, and enabled only while step is 1. In every other step the
     * system back press passes through.
     */
    private OnBackPressedCallback backCallback;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRegisterLucyBinding.inflate(inflater, container, false);

        // Both touch handlers act only on ACTION_UP and then return true, consuming the event; for
        // every other action they return false.
        binding.studio.setOnTouchListener((v, event) -> onPoiTouch(v, event));
        binding.birthdate.setOnTouchListener((v, event) -> onBirthdateTouch(v, event));
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.register.setOnClickListener(this::onRegisterClick);
        binding.login.setOnClickListener(this::onLoginClick);
    }

    /**
     * Header and terms text are adjusted in every case; with theming disabled only color is set,
     * and the buttons and logo keep the look from the layout.
     */
    @Override
    protected void applyTheme() {
        TosLinkHelper.applyHeaderTheme(getActivity(), appTheme, binding.termsOfService);
        TosLinkHelper.adjustHeader(getResources(), binding.titleBottom1, binding.titleBottom2);
        if (!appTheme.isThemeEnabled()) {
            color = ContextCompat.getColor(getContext(), R.color.primary);
            return;
        }
        color = appTheme.getSecondaryColor();
        appTheme.applyButtonColors(getContext(), binding.register, binding.login, binding.privacy);

        binding.logo.setImageBitmap(appTheme.loginLogo);
    }

    private boolean onPoiTouch(View v, MotionEvent event) {
        return openPoiSelection(event);
    }

    private boolean onBirthdateTouch(View v, MotionEvent event) {
        return showBirthdatePicker(event);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onRegisterClick(View v) {
        continueRegistration();
    }

    private void onLoginClick(View v) {
        login();
    }

    @Override
    public String getTitle() {
        return "Lucy Login";
    }

    /**
     * In step 1 back only collapses the form to step 0 and disables backCallback, the same as the
     * callback's own handler; in steps 0 and 2 it leaves the screen through the back stack.
     */
    private void goBack() {
        if (step == 1) {
            step = 0;
            updateVisibility();
            disableBackCallback();
            return;
        }

        FragmentActivity a = getActivity();
        // popBackStack() is called only while the host activity exists and is not finishing.
        if (a != null && !a.isFinishing()) {
            a.getSupportFragmentManager().popBackStack();
        }
    }

    private boolean showBirthdatePicker(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return false;

        KeyboardUtils.hideKeyboard(getActivity());
        // For a picker opened on day D, the earliest selectable date is D minus 100 years and the
        // latest is D minus 10 years; the picker starts at the current birthdate.
        Calendar minBDay = Calendar.getInstance();
        minBDay.add(Calendar.YEAR, -100);
        Calendar maxBDay = Calendar.getInstance();
        maxBDay.add(Calendar.YEAR, -10);
        DatePickerBuilder.with(getChildFragmentManager())
                .date(birthdate)
                .color(color)
                .maxDate(maxBDay)
                .minDate(minBDay)
                .show(c -> this.setBirthdate(c));
        return true;
    }

    private void login() {
        // Step 2 shows the same controls as step 0. Both buttons stay disabled until
        // onLucyJobEvent re-enables them, and operation 1 needs only the poi id.
        step = 2;
        updateVisibility();
        binding.register.setEnabled(false);
        binding.login.setEnabled(false);
        showProgress(true);

        jobManager.addJob(LucyJob.builder(jobTag)
                .operation(1)
                .poiId(poiId)
                .build());
    }

    /**
     * In steps 0 and 2 a tap only reveals the registration fields and arms backCallback; the next
     * tap, now in step 1, submits.
     */
    private void continueRegistration() {
        if (step == 1) {
            register();
        } else {
            step = 1;
            updateVisibility();
            if (backCallback != null) {
                backCallback.setEnabled(true);
            }
        }
    }


    private boolean openPoiSelection(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        SelectPoiActivity.startForResult(this, false);
        return true;
    }

    /**
     * Checks run in the order e-mail, contract number, birthdate; the first failure shows a toast
     * and returns before any button is disabled or any job is queued.
     */
    private void register() {
        String email = binding.email.getText().toString();
        if (!ValidationUtils.isValidEmail(email)) {
            Toast.makeText(getActivity(), getString(R.string.invalid_mail_format), Toast.LENGTH_SHORT).show();
            return;
        }

        String contractNumber = binding.contractNumber.getText().toString();
        if (StringUtils.isEmpty(contractNumber)) {
            Toast.makeText(getActivity(), getString(R.string.please_fill_contract_number), Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isNull(birthdate)) {
            Toast.makeText(getActivity(), getString(R.string.please_fill_birthdate), Toast.LENGTH_SHORT).show();
            return;
        }

        binding.register.setEnabled(false);
        binding.login.setEnabled(false);
        showProgress(true);

        // Operation 2 carries the form data. The opt-in is binding.privacy's checked state at submit
        // time.
        jobManager.addJob(LucyJob.builder(jobTag)
                .operation(2)
                .contractNumber(contractNumber)
                .birthdate(birthdate)
                .email(email)
                .optIn(binding.privacy.isChecked())
                .poiId(poiId)
                .build());
    }

    private void setBirthdate(Calendar date) {
        // A null Calendar leaves the earlier birthdate and the field text in place.
        if (date == null) return;

        CalendarUtils.resetTime(date);
        birthdate = date.getTime();
        binding.birthdate.setText(CalendarUtils.formatDate(birthdate));
    }

    private void updateVisibility() {
        // Values other than 0, 1 and 2 match no case and leave visibility as it was.
        switch (step) {
            case 2:
            case 0:
                binding.login.setVisibility(View.VISIBLE);
                binding.email.setVisibility(View.GONE);
                binding.contractNumber.setVisibility(View.GONE);
                binding.birthdate.setVisibility(View.GONE);
                binding.privacy.setVisibility(View.GONE);
                break;
            case 1:
                binding.login.setVisibility(View.GONE);
                binding.email.setVisibility(View.VISIBLE);
                binding.contractNumber.setVisibility(View.VISIBLE);
                binding.birthdate.setVisibility(View.VISIBLE);
                binding.privacy.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle b = getArguments();
        if (b != null) {
            poiId = b.getString("EXTRA_POI");
            poiTitle = b.getString("EXTRA_POI_TITLE");
        }
        // Each attach starts over at the login step, whatever step an earlier attach ended in.
        step = 0;
        registerBackCallback();
    }

    /**
     * Does nothing while a callback exists, so the calls from onAttach and onViewCreated add at
     * most one. It is created disabled, and passing this fragment as lifecycle owner lets the
     * dispatcher drop it once the fragment's lifecycle is destroyed.
     */
    private void registerBackCallback() {
        if (backCallback == null) {
            backCallback = new OnBackPressedCallback(false) {
                @Override
                public void handleOnBackPressed() {
                    if (step == 1) {
                        step = 0;
                        updateVisibility();
                        disableBackCallback();
                    }
                }
            };
            requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        }
    }

    private void disableBackCallback() {
        if (backCallback != null) {
            backCallback.setEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callback dropped with an earlier view comes back with this one.
        registerBackCallback();
        // poiTitle may be null when neither the arguments nor a selection provided one.
        binding.studio.setText(poiTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference is what lets the next onViewCreated register a new callback; with
        // a stale reference registerBackCallback would skip.
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only results of the poi selection with a non-empty EXTRA_POI replace the selection.
        // Anything else keeps the current poi.
        if (reqCode == SelectPoiActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String poi = data.getStringExtra("EXTRA_POI");
            if (!StringUtils.isEmpty(poi)) {
                poiId = poi;
                poiTitle = data.getStringExtra("EXTRA_POI_TITLE");
                binding.studio.setText(poiTitle);
            }
        }
    }

    /**
     * The end of the token login started in onSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthenticationEvent(AuthenticationEvent e) {
        if (e.isNotFor(this, jobTag)) return;

        // Progress is hidden and showError is called for every event meant for this fragment,
        // before the success check.
        showProgress(false);
        e.showError(getContext());

        if (e.isSuccess()) {
            Toast.makeText(getContext(), R.string.authenticated_successfully, Toast.LENGTH_LONG).show();
            Activity a = getActivity();
            if (a instanceof AuthActivity && !a.isFinishing()) {
                ((AuthActivity) a).onAuthenticated(false, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLucyJobEvent(LucyJob.Event e) {
        // Events for other receivers or job tags leave the controls and progress as they are.
        if (e.isNotFor(this, jobTag)) return;
        binding.register.setEnabled(true);
        binding.login.setEnabled(true);
        showProgress(false);

        // Operation 1 expects a page address in response, and an empty one counts as failure. This
        // fragment is passed as the ResultListener, so the dialog's result arrives in onSuccess.
        if (e.operation == 1) {
            if (StringUtils.isEmpty(e.response)) {
                Toast.makeText(getContext(), R.string.unexpected_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // Open the returned login page
            WebViewDialog.show("LUCI Login", e.response, getChildFragmentManager(), false, false, false, this);
        } else if (e.operation == 2) {
            // An empty operation 2 response gives no message and keeps step 1, so the entered form
            // stays visible for another try.
            if (!StringUtils.isEmpty(e.response)) {
                Toast.makeText(getContext(), R.string.registered_successfully, Toast.LENGTH_SHORT).show();
                step = 0;
                updateVisibility();
                disableBackCallback();
            }
        }
    }

    /**
     * With no token or no poi id the login cannot continue, so the controls are restored and
     * nothing is queued.
     */
    @Override
    public void onSuccess(String token) {
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(poiId)) {
            binding.register.setEnabled(true);
            binding.login.setEnabled(true);
            showProgress(false);
            return;
        }
        // Remove leading slash:
        if (token.startsWith("/")) token = token.substring(1);

        // Only one leading slash is stripped: "/abc" becomes "abc", but "//abc" becomes "/abc".
        // The job is queued under the same jobTag that onAuthenticationEvent filters on, and
        // progress stays visible until that event arrives.
        jobManager.addJob(TokenLoginJob.builder(jobTag)
                .external()
                .token(token)
                .poiId(poiId)
                .build());
    }
}
