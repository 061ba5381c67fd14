/*
 * Backs a selectable list of routine profiles, one row per profile showing its category title or a
 * fallback text. One row at a time acts as the selected one, like a radio button, with white text
 * while the others use light grey. A click stores the new position on the adapter, passes the item
 * to the click listener and redraws every row so the old selection turns grey. When the list has
 * at most two items the adapter is compact and titles lose their width limit.
 */
package de.lorletec.ui.routine.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import de.fitnessboxsub.R;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;

import java.util.List;

import utils.StringUtils;

import adapters.AdapterBase;

public class RoutinesCategoryAdapter extends AdapterBase.ItemAdapter<RoutineProfile, RoutinesCategoryAdapter.ViewHolder> {
    /**
     * Set once in the constructor from the item count, before any holder exists, and read by each
     * new holder.
     */
    private boolean compact;
    /**
     * Shared by all holders, so one stored position decides the highlight of every row.
     */
    private int selectedPosition;

    public class ViewHolder extends AdapterBase.ItemViewHolder<RoutineProfile> {
        TextView title;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            // Compact lists have room to spare, so the title may grow as wide as the row allows.
            if (compact) {
                title.setMaxWidth(Integer.MAX_VALUE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener == null) {
                        return;
                    }
                    // A negative position (holder no longer attached) returns without changing the
                    // selection, calling the listener or redrawing.
                    if (getAdapterPosition() < 0 || StringUtils.isNullOrEmpty(getItems())) {
                        return;
                    }
                    // fake radiobutton
                    selectedPosition = getAdapterPosition();
                    onItemClickListener.onItemClick(getItem(selectedPosition), selectedPosition, v, null);
                    // Redraws every row, not just the clicked one, so the previously selected row
                    // is rebound in grey.
                    notifyDataSetChanged();
                }
            });
        }


        @Override
        public void bind(RoutineProfile profile) {
             if(profile.getCategory() == null) {
                 title.setText(R.string.unknown);
             } else {
                 title.setText(profile.getCategory().title);
             }
            // The highlight depends only on the row's position, so a row that moves keeps or loses
            // the highlight with that position.
            if (getAdapterPosition() == selectedPosition) {
                title.setTextColor(Color.WHITE);
            } else {
                title.setTextColor(Color.LTGRAY);
            }
        }
    }

    public RoutinesCategoryAdapter(List<RoutineProfile> items, int selectedPosition) {
        super(R.layout.activity_routine_category_item);
        this.items = items;
        this.selectedPosition = selectedPosition;

        // For example, two items make the list compact and three do not; a null list is never
        // compact.
        compact = items != null && items.size() <= 2;
    }


    /**
     * Copies the status onto the first item whose id matches and stops there. No redraw is
     * requested, so the new status shows only when the row is next bound.
     */
    public void updateStatus(RoutineProfile profile) {
        for (RoutineProfile existing : items) {
            if (existing.id.equals(profile.id)) {
                existing.status = profile.status;
                return;
            }
        }
    }
}
