/*
 * A TabLayout with no added behaviour; its one constructor is the (Context, AttributeSet) form
 * used when inflating from layout XML.
 */
package de.lorletec.common.views.viewpager2;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The tab bar over a ViewPager2. */
public class TabLayoutAuto extends TabLayout {
    public TabLayoutAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
