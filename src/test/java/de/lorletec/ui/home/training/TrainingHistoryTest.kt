/*
 * A Robolectric test opens TrainingHistoryFragment inside SingleFragmentActivityNew, passing a
 * completed exercise in its arguments, and reads back the rows its RecyclerView lays out. It
 * expects a header row first, holding the title plus the column names and an empty value. After it
 * comes one row per entry of setData, in map order.
 */
package de.lorletec.ui.home.training

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import de.fitnessboxsub.R
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable
import de.lorletec.ui.base.SingleFragmentActivityNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TrainingHistoryTest {
    /** The history shows the title row, then one row per date with that day's sets. */
    @Test
    fun historyShowsTitleThenOneRowPerDate() {
        // The rows show dates in this same pattern, so parsing with it makes each expected row
        // title equal its input string.
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val exercise = CompletedExerciseParcelable().apply {
            title = "Bench press"
            // A LinkedHashMap keeps insertion order, here oldest first, which the expected row
            // order relies on.
            setData = linkedMapOf(format.parse("01.02.2024")!! to "3 x 10 | 40 kg", format.parse("08.02.2024")!! to "3 x 8 | 45 kg")
        }
        val intent = SingleFragmentActivityNew.intent(ApplicationProvider.getApplicationContext(),
            TrainingHistoryFragment::class.java, bundleOf("KEY_EXERCISE" to exercise))
        val activity = Robolectric.buildActivity(SingleFragmentActivityNew::class.java, intent).setup().get()

        // single() fails unless exactly one fragment is attached. The fragment's view is the list
        // itself.
        val list = activity.supportFragmentManager.fragments.single().requireView() as RecyclerView
        val rows = (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.title).text.toString() to row.findViewById<TextView>(R.id.values).text.toString()
        }
        assertEquals(listOf("Bench press (Repeats | Weight)" to "", "01.02.2024" to "3 x 10 | 40 kg",
            "08.02.2024" to "3 x 8 | 45 kg"), rows)
    }
}
