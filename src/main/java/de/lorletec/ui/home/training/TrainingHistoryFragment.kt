/*
 * Shows the recorded history of one completed exercise as a list. The exercise is read from the
 * fragment arguments under KEY_EXERCISE, lazily, on first access in onViewCreated. A
 * TrainingHistoryListAdapter is built from it and attached to the binding's recycler view.
 * createBinding must have set binding before onViewCreated runs, since that method reads
 * binding.recyclerView.
 */
package de.lorletec.ui.home.training

import adapters.AdapterBase
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import checks.nonNull
import de.fitnessboxsub.R
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable
import de.lorletec.databinding.FragmentTrainingHistoryBinding
import fragments.BaseBindingFragment

class TrainingHistoryFragment : BaseBindingFragment<FragmentTrainingHistoryBinding>() {
    override val screenName: String?
        get() = "Training History List"

    private val exercise: CompletedExerciseParcelable by lazy { loadExercise(this) }
    private lateinit var adapter: AdapterBase<Pair<String, String>, TrainingHistoryListAdapter.ViewHolder>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the two strings read Reps and Weight, the suffix is " (Reps | Weight)". It is
        // appended to the exercise title in the header row.
        val titleSuffix = " (" + getString(R.string.repeats) + " | " + getString(R.string.weight) + ")"

        val listAdapter = TrainingHistoryListAdapter(exercise, titleSuffix)
        adapter = AdapterBase(binding.recyclerView, listAdapter)
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) {
        binding = FragmentTrainingHistoryBinding.inflate(inflater, group, false)
    }

    companion object {
        private const val KEY_EXERCISE = "KEY_EXERCISE"

        private fun loadExercise(f: TrainingHistoryFragment): CompletedExerciseParcelable {
            // requireArguments throws when no arguments bundle is set. A stored Parcelable of
            // another class makes the cast throw ClassCastException.
            return BundleCompat.getParcelable(f.requireArguments(), KEY_EXERCISE, Parcelable::class.java).nonNull() as CompletedExerciseParcelable
        }
    }

}
