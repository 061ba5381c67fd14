/*
 * Lists the routine sessions of a profile whose scheduled time has already passed, oldest first.
 * updateSchedules builds the rows: it keeps schedule entries that have a routine id and a date
 * earlier than now, attaches the matching Routine as routineModel and sorts by date. Each row
 * shows the routine title, the day label with the day number and the formatted date, plus a filled
 * or outlined circle for the done state and a trailing chevron. setScheduleDone changes the done
 * flag of one row and redraws only that row.
 */
package de.lorletec.ui.routine.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import compat.ContextDrawables;

import de.fitnessboxsub.R;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import utils.ProgressBarUtilsKt;
import utils.StringUtils;

import adapters.AdapterBase;

public class RoutinesPostAdapter extends AdapterBase.ItemAdapter<RoutineSchedule, RoutinesPostAdapter.ViewHolder> {

    /**
     * Assigned after the first updateSchedules call in the constructor, which is fine because that
     * call only builds items and does not bind rows.
     */
    private final SimpleDateFormat dateFormat;
    private Drawable chevronIcon;
    private Drawable circleIcon;
    private Drawable outlineIcon;
    private String dayLabel;

    public class ViewHolder extends AdapterBase.ItemViewHolder<RoutineSchedule> {
        TextView title;
        TextView day;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            day = itemView.findViewById(R.id.day);

            bindClickListener(this);
        }

        @Override
        public void bind(RoutineSchedule schedule) {
            title.setText(schedule.routineModel.title);
            // Shows the localised day label, the day number and, in parentheses, the date in "d
            // MMM yyyy, HH:mm" form.
            day.setText(String.format("%s %d (%s)", dayLabel, schedule.day, dateFormat.format(schedule.date)));

            // Done sessions get the filled circle and open ones the grey outline; the chevron sits
            // at the end in both cases.
            if(schedule.is_done) {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(circleIcon, null, chevronIcon, null);
            } else {
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(outlineIcon, null, chevronIcon, null);
            }
        }
    }

    public RoutinesPostAdapter(Context ctx, RoutineProfile profile, List<Routine> routines) {
        super(R.layout.view_item_home_screen_routine_post);

        // Icons and the day label are loaded before the first updateSchedules call, so every row
        // can be bound from shared objects.
        chevronIcon = ProgressBarUtilsKt.getTintedDrawable(R.drawable.ic_chevron_right, R.color.grey_400, ctx);
        circleIcon = ContextDrawables.getDrawable(ctx, R.drawable.ic_twotone_circle);
        outlineIcon = ProgressBarUtilsKt.getTintedDrawable(R.drawable.ic_circle_outline, R.color.grey_400, ctx);
        dayLabel = ctx.getString(R.string.day);
        // Builds the first item list without notifying, since nothing has been displayed yet.
        updateSchedules(profile, routines, false);
        // Month names follow the device locale.
        dateFormat = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault());
    }

    /**
     * Matches on the routine id, not on a schedule id, and stops at the first match. Because the
     * items are sorted by date, that is the oldest past session of the routine. The row is redrawn
     * only when the flag actually changes.
     */
    public void setScheduleDone(String routineId, boolean done) {
        for (int i = 0; i < items.size(); i++) {
            RoutineSchedule schedule = items.get(i);
            // Every stored item has a non-empty routine id, because updateSchedules skips entries
            // without one.
            if (!schedule.routine.equals(routineId)) {
                continue;
            }
            if (schedule.is_done != done) {
                schedule.is_done = done;
                notifyItemChanged(i);
            }
            break;
        }
    }

    public void updateSchedules(RoutineProfile profile, List<Routine> routines, boolean refresh) {
        // The list is replaced, not cleared. With no routines it stays empty and, on refresh, the
        // rows shown are dropped.
        items = new ArrayList<>();
        if (StringUtils.isNullOrEmpty(routines)) {
            if (refresh) {
                notifyDataSetChanged();
            }
            return;
        }

        // Captured once so every schedule entry is compared against the same instant.
        Date now = DateTime.now().toDate();
        for (RoutineSchedule schedule : profile.schedule) {
            if (StringUtils.isEmpty(schedule.routine) || StringUtils.isNull(schedule.date)) {
                continue;
            }
            // Entries dated exactly now or later are skipped, so only past sessions are listed.
            if (!schedule.date.before(now)) {
                continue;
            }
            // A schedule entry whose routine id matches none of the given routines is dropped. A
            // match also writes routineModel onto the profile's own schedule object.
            for (Routine routine : routines) {
                if (routine.id != null && routine.id.equals(schedule.routine)) {
                    schedule.routineModel = routine;
                    items.add(schedule);
                    break;
                }
            }
        }

        // Sorts in ascending date order, so the oldest session comes first.
        Collections.sort(items, (o1, o2) -> o1.date.compareTo(o2.date));
        if (refresh) {
            notifyDataSetChanged();
        }
    }
}
