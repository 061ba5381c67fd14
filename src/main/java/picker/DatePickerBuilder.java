/*
 * Collects the picker's settings in a builder; show then creates a PickerDialog that keeps direct
 * references to the builder and the listener. The dialog reads the builder while it builds and
 * starts: the first shown day and the min and max limits in onCreateDialog, and the button colour
 * in onStart. When the user sets a day, onDateSet turns it into a Calendar in the builder's time
 * zone and hands it to the listener.
 */
package picker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Shows a date picker dialog and hands the picked day on as a Calendar in the chosen time zone. */
public final class DatePickerBuilder {
    public static final String TAG = "DatePicker";

    public interface Listener {
        void onDateSelected(Calendar calendar);
    }

    private final FragmentManager fragmentManager;
    /**
     * Taken from the device when the builder is created, so a later change of the default zone
     * does not reach it unless timeZone is called.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private Date selectedDate;
    private Calendar minDate;
    private Calendar maxDate;
    private Integer color;

    private DatePickerBuilder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static DatePickerBuilder create(FragmentManager fragmentManager) {
        return new DatePickerBuilder(fragmentManager);
    }

    /** The same as create. */
    public static DatePickerBuilder with(FragmentManager fragmentManager) {
        return create(fragmentManager);
    }

    public DatePickerBuilder timeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    /** The day shown first; none means today. */
    public DatePickerBuilder selectedDate(Date date) {
        this.selectedDate = date;
        return this;
    }

    /** The same as selectedDate. */
    public DatePickerBuilder date(Date date) {
        return selectedDate(date);
    }

    public DatePickerBuilder minDate(Calendar minDate) {
        this.minDate = minDate;
        return this;
    }

    public DatePickerBuilder maxDate(Calendar maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    /** The colour of the dialog's buttons. */
    public DatePickerBuilder color(int color) {
        this.color = color;
        return this;
    }

    /**
     * The new dialog holds this builder itself, not a copy, so builder changes made before the
     * dialog is created still apply.
     */
    public void show(Listener listener) {
        PickerDialog dialog = new PickerDialog();
        dialog.builder = this;
        dialog.listener = listener;
        dialog.show(fragmentManager, TAG);
    }

    public static class PickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Set only by show and not stored in the fragment's arguments, so a PickerDialog must be
         * shown through DatePickerBuilder.show.
         */
        DatePickerBuilder builder;
        Listener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // the builder and the listener live in this instance only
            setRetainInstance(true);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The starting day is taken in the builder's zone, not the device's: an instant of
            // 23:30 UTC, read in a zone one hour ahead, starts the picker on the following day.
            Calendar day = Calendar.getInstance(builder.timeZone);
            if (builder.selectedDate != null) {
                day.setTime(builder.selectedDate);
            }
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed without
            // adjustment.
            DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                    day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            // The limits are instants from getTimeInMillis, so the builder's timeZone does not
            // apply to them.
            if (builder.minDate != null) {
                dialog.getDatePicker().setMinDate(builder.minDate.getTimeInMillis());
            }
            if (builder.maxDate != null) {
                dialog.getDatePicker().setMaxDate(builder.maxDate.getTimeInMillis());
            }
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            // Buttons are coloured here rather than in onCreateDialog because they exist only once
            // super.onStart has shown the dialog; a null colour leaves the theme's colours.
            if (builder.color != null) {
                DatePickerDialog dialog = (DatePickerDialog) requireDialog();
                dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(builder.color);
                dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(builder.color);
            }
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Calendar.getInstance starts from the current moment, and set replaces only the year,
            // month and day, so the time of day is kept: picking a day at 14:05 yields that day at
            // 14:05 in the builder's zone.
            Calendar picked = Calendar.getInstance(builder.timeZone);
            picked.set(year, month, dayOfMonth);
            listener.onDateSelected(picked);
        }
    }
}
