/*
 * Robolectric tests bind two routine adapters to a RecyclerView through AdapterBase, then lay the
 * list out by hand so that row views exist. The category adapter is checked as a single-choice
 * list: its highlighted row moves on click, and status updates are matched by profile id. The post
 * adapter is checked for which schedules of a profile it keeps, their order, how rows are drawn
 * and when observers hear of changes.
 */
package de.lorletec.ui.routine;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapters.AdapterBase;
import de.fitnessboxsub.R;
import de.lorletec.api.modelnoproguard.routine.Routine;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import de.lorletec.ui.routine.adapters.RoutinesCategoryAdapter;
import de.lorletec.ui.routine.adapters.RoutinesPostAdapter;

@RunWith(RobolectricTestRunner.class)
public class RoutineAdaptersTest {
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * A RecyclerView without a parent never gets a layout pass. Measuring and laying it out at a
     * fixed 480 by 1600 pixels creates the rows, and it must run again after each change for rows
     * to be rebound.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
    }

    /**
     * Child indexes equal adapter positions only while every row fits and nothing is scrolled, as
     * here.
     */
    private static TextView text(RecyclerView rv, int row, int id) {
        return rv.getChildAt(row).findViewById(id);
    }

    /**
     * A null category leaves the profile with no Category object at all, not one with a null
     * title.
     */
    private static RoutineProfile profile(String id, String category) {
        RoutineProfile p = new RoutineProfile();
        p.id = id;
        if (category != null) {
            p.category = new RoutineProfile.Category();
            p.category.title = category;
        }
        return p;
    }

    @Test
    public void categoryListActsAsRadioGroupAndTakesStatus() {
        List<RoutineProfile> items = Arrays.asList(profile("a", "Strength"), profile("b", null), profile("c", "Yoga"));
        // The 1 preselects the second profile, which is why row 1 starts with a white title.
        RoutinesCategoryAdapter adapter = new RoutinesCategoryAdapter(items, 1);
        RecyclerView rv = new RecyclerView(ctx);
        AdapterBase<RoutineProfile, RoutinesCategoryAdapter.ViewHolder> base = new AdapterBase<>(rv, adapter);
        List<Object> clicks = new ArrayList<>();
        // Logs id plus position, so a click on profile c at row 2 is recorded as c2.
        base.setOnItemClickListener((item, position, view, holder) -> clicks.add(item.id + position));
        layout(rv);

        assertEquals("Strength", text(rv, 0, R.id.title).getText().toString());
        // Profile b has no category, so its row falls back to the text Unknown.
        assertEquals("Unknown", text(rv, 1, R.id.title).getText().toString());
        assertEquals(Color.LTGRAY, text(rv, 0, R.id.title).getCurrentTextColor());
        assertEquals(Color.WHITE, text(rv, 1, R.id.title).getCurrentTextColor());
        assertEquals(Color.LTGRAY, text(rv, 2, R.id.title).getCurrentTextColor());

        // A click both reports the row and moves the selection. After a fresh layout, row 1 is
        // light grey again and row 2 is white.
        rv.getChildAt(2).performClick();
        layout(rv);
        assertEquals(Collections.singletonList("c2"), clicks);
        assertEquals(Color.LTGRAY, text(rv, 1, R.id.title).getCurrentTextColor());
        assertEquals(Color.WHITE, text(rv, 2, R.id.title).getCurrentTextColor());

        RoutineProfile update = profile("b", null);
        update.status = "done";
        // The update is a separate object. Its status lands only on the listed item with the same
        // id, b at index 1.
        adapter.updateStatus(update);
        assertEquals("done", items.get(1).status);
        assertNull(items.get(0).status);
        assertNull(items.get(2).status);
    }

    private static RoutineSchedule schedule(String routine, int day, Date date) {
        RoutineSchedule s = new RoutineSchedule();
        s.routine = routine;
        s.day = day;
        s.date = date;
        return s;
    }

    private static Routine routine(String id, String title) {
        Routine r = new Routine();
        r.id = id;
        r.title = title;
        return r;
    }

    @Test
    public void postListKeepsPastJoinedSchedulesOldestFirst() {
        // Dates relative to now keep the past and future checks valid whenever the test runs.
        Date threeDaysAgo = DateTime.now().minusDays(3).toDate();
        Date yesterday = DateTime.now().minusDays(1).toDate();
        RoutineProfile profile = profile("p", "Strength");
        RoutineSchedule recent = schedule("r1", 2, yesterday);
        RoutineSchedule oldest = schedule("r2", 1, threeDaysAgo);
        // Only past schedules whose routine id matches a routine are kept. r1 tomorrow is future,
        // missing has no routine, the null routine matches nothing, and r2 has no date. The two
        // survivors are given newest first, to show that the adapter sorts them.
        profile.schedule = Arrays.asList(recent, schedule("r1", 3, DateTime.now().plusDays(1).toDate()),
                schedule("missing", 4, yesterday), schedule(null, 5, yesterday), schedule("r2", 6, null), oldest);
        // A routine with a null id is listed too. The schedule with a null routine is still
        // dropped, so a null does not match a null.
        List<Routine> routines = Arrays.asList(routine(null, "no id"), routine("r1", "Legs"), routine("r2", "Arms"));

        RoutinesPostAdapter adapter = new RoutinesPostAdapter(ctx, profile, routines);
        assertEquals(Arrays.asList(oldest, recent), adapter.getItems());
        // Building the adapter attaches the matching Routine to each kept schedule as
        // routineModel, which supplies the row title.
        assertEquals("Legs", recent.routineModel.title);

        RecyclerView rv = new RecyclerView(ctx);
        new AdapterBase<>(rv, adapter);
        layout(rv);
        assertEquals("Arms", text(rv, 0, R.id.title).getText().toString());
        String when = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault()).format(yesterday);
        // The day line joins the schedule's day number with its date, in the pattern d MMM yyyy,
        // HH:mm of the default locale.
        assertEquals("Day 2 (" + when + ")", text(rv, 1, R.id.day).getText().toString());
        // Index 2 of the relative compound drawables is the end drawable. It must be set on the
        // title.
        assertNotNull(text(rv, 1, R.id.title).getCompoundDrawablesRelative()[2]);

        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // Passing false for a schedule that is not done changes nothing and sends no change event.
        adapter.setScheduleDone("r1", false);
        assertTrue(changed.isEmpty());
        // Marking r1 done sets is_done and reports a change at adapter position 1. Repeating the
        // call reports nothing more.
        adapter.setScheduleDone("r1", true);
        assertTrue(recent.is_done);
        assertEquals(Collections.singletonList(1), changed);
        adapter.setScheduleDone("r1", true);
        assertEquals(1, changed.size());

        // With null as the second argument and true as the third, every item is dropped, and the
        // next layout shows no rows.
        adapter.updateSchedules(profile, null, true);
        assertTrue(adapter.getItems().isEmpty());
        layout(rv);
        assertEquals(0, rv.getChildCount());
    }
}
