/*
 * Lets the user pick a studio and returns it to the calling fragment. onCreate injects the fields,
 * sets up the list, subscribes to the bus and queues PoiTitlesJob under EVENT_ID. The matching
 * PoiTitlesEvent then fills the list on the main thread. Tapping a studio row sets RESULT_OK with
 * its id and title and closes the screen. onDestroy ends the subscription.
 */
package de.lorletec.ui.profile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapters.AdapterBase;
import de.fitnessboxsub.R;
import de.lorletec.core.jobs.poi.PoiTitlesJob;
import injection.AppInjector;
import jobqueue.JobManager;
import poievents.PoiTitlesEvent;

/** Lists the studios by title (PoiTitlesJob) and returns the tapped one as EXTRA_POI (its id) and EXTRA_POI_TITLE. */
public class SelectPoiActivity extends AppCompatActivity {
    /**
     * The caller matches this value in onActivityResult to recognise this screen's result.
     */
    public static final int REQUEST_CODE = 214;
    /**
     * Tags this screen's job so its result event can be told apart from other PoiTitlesEvents.
     */
    private static final String EVENT_ID = "select_poi";

    JobManager jobManager;
    EventBus bus;
    private AdapterBase<ProfilePoi, PoiAdapter.ViewHolder> list;

    /** approvedOnly: false at every caller here, so all studios are listed. */
    public static void startForResult(Fragment fragment, boolean approvedOnly) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), SelectPoiActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first, because bus and jobManager are used below.
        AppInjector.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_poi);
        // The activity's theme must provide an action bar, since getSupportActionBar() returns
        // null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list = new AdapterBase<>(findViewById(R.id.recycler_view), new PoiAdapter());
        list.setOnItemClickListener((row, position, view, holder) -> onPoiClick(row));
        // Subscribing before the job is queued means a fast result is not missed.
        bus.register(this);

        jobManager.addJob(PoiTitlesJob.newParams(EVENT_ID).createJob());
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiTitles(PoiTitlesEvent e) {
        // Events for another receiver or id, and null results, keep the current rows.
        if (e.isNotFor(this, EVENT_ID) || e.result == null) return;
        list.updateItems(e.result);
    }

    /** Section headers (type 1 and 2) are not studios. */
    private void onPoiClick(ProfilePoi row) {
        // A header tap sets no result and the screen stays open.
        if (row.poi == null) return;
        Intent data = new Intent();
        // EXTRA_POI holds whatever getId() returns, so the caller must read it with the matching
        // getter type.
        data.putExtra("EXTRA_POI", row.poi.getId());
        data.putExtra("EXTRA_POI_TITLE", row.title);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen like back, so no result is set and the caller gets RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows use item_select_poi, whose root must be a TextView, because bind casts itemView to one.
     */
    static class PoiAdapter extends AdapterBase.ItemAdapter<ProfilePoi, PoiAdapter.ViewHolder> {
        PoiAdapter() {
            super(R.layout.item_select_poi);
        }

        class ViewHolder extends AdapterBase.ItemViewHolder<ProfilePoi> {
            @Keep
            ViewHolder(View itemView) {
                super(itemView);
                initViewHolder(this);
            }

            /**
             * Rows without a studio are bold and studio rows normal, so headers stand out in the
             * same list.
             */
            @Override
            protected void bind(ProfilePoi row) {
                ((TextView) itemView).setText(row.title);
                ((TextView) itemView).setTypeface(null, row.poi == null ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
