package extras

import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

/** [dp] in pixels of this fragment's screen. */
fun Fragment.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
