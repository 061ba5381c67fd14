/*
 * Turns a completed exercise's per-date set data into list rows. The first row is a header holding
 * the title plus the given suffix and an empty value. Then comes one row per setData entry: the
 * key formatted as day.month.four-digit-year, and the entry's value text. The rows are built once
 * in init, so changes to data afterwards do not show.
 */
package de.lorletec.ui.home.training

import adapters.AdapterBase
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import de.fitnessboxsub.R
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable
import java.text.SimpleDateFormat
import java.util.Locale

class TrainingHistoryListAdapter(private val data: CompletedExerciseParcelable, titleSuffix: String) : AdapterBase.ItemAdapter<Pair<String, String>, TrainingHistoryListAdapter.ViewHolder>(R.layout.view_training_history_list_item) {
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    inner class ViewHolder @Keep constructor(itemView: View) : AdapterBase.ItemViewHolder<Pair<String, String>>(itemView) {
        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val valuesView = itemView.findViewById<TextView>(R.id.values)

        override fun bind(item: Pair<String, String>) {
            titleView.text = item.first
            valuesView.text = item.second
        }
    }

    init {
        // Sized for every setData entry plus the one header row.
        val list = ArrayList<Pair<String, String>>(data.setData.size + 1)
        items = list
        // add the exercise title
        list.add(Pair(data.title + titleSuffix, ""))
        // Rows follow the map's own iteration order. Day and month are zero-padded to two digits,
        // so day 5 of month 3 reads 05.03 before the year.
        for (e in data.setData.entries) {
            list.add(Pair(dateFormat.format(e.key), e.value))
        }
    }

    override fun onCreateViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView)
    }
}
