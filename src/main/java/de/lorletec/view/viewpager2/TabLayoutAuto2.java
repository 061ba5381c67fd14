/*
 * Adds nothing to TabLayout; the (Context, AttributeSet) constructor is the one that layout
 * inflation calls.
 */
package de.lorletec.view.viewpager2;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The tab bar over a ViewPager2. */
public class TabLayoutAuto2 extends TabLayout {
    public TabLayoutAuto2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
