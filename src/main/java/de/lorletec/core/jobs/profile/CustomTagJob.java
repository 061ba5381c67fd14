/*
 * A static helper whose private constructor keeps it from being instantiated. findTag asks
 * ProfileService for the signed-in user's tags and returns the first whose name equals the text,
 * ignoring case. It returns null when there is no user id, no tag list or no match.
 */
package de.lorletec.core.jobs.profile;

import java.util.List;

import de.lorletec.core.api.service.ProfileService;
import de.lorletec.core.db.model.CustomTag;
import prefs.Preferences;

/** The signed-in user's custom tags. */
public final class CustomTagJob {
    private CustomTagJob() {
    }

    /** The user's tag named as the text (case ignored), or null; asks the backend on the calling (job) thread. */
    public static CustomTag findTag(String text, Preferences prefs, ProfileService profileService) {
        if (prefs.getUserId() == null) {
            return null;
        }
        List<CustomTag> tags = profileService.getCustomTags(prefs.getUserId());
        if (tags != null) {
            for (CustomTag tag : tags) {
                // text is the receiver, so a tag with a null name simply fails to match, while a
                // null text throws.
                if (text.equalsIgnoreCase(tag.name)) {
                    return tag;
                }
            }
        }
        return null;
    }
}
