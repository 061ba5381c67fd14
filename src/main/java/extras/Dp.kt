package extras

import androidx.fragment.app.Fragment
import utils.KeyboardUtils

/** [dp] in pixels of this fragment's screen. */
fun Fragment.dpToPx(dp: Int): Int = KeyboardUtils.dpToPx(resources, dp)
