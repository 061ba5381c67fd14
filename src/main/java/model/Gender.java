/*
 * Offers the two genders as pick-list options whose titles come from string resources.
 */
package model;

import android.content.Context;

import de.fitnessboxsub.R;
import popup.SelectableOption;

public enum Gender implements SelectableOption<Gender> {
    MALE(R.string.gender_male), FEMALE(R.string.gender_female);

    private final int titleRes;

    Gender(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public Gender getValue() {
        // Each constant is its own value, so a picked option can be used directly as the Gender.
        return this;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }
}
