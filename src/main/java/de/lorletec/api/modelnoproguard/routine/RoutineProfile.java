/*
 * A plan's id, status text, schedule days and category; the category holds only its title, read
 * through getCategory.
 */
package de.lorletec.api.modelnoproguard.routine;

import java.util.List;

/** A user's routine plan in one category, with its schedule. */
public class RoutineProfile {
    public String id;
    public String status;
    public List<RoutineSchedule> schedule;
    public Category category;

    public Category getCategory() {
        return category;
    }

    public static class Category {
        public String title;
    }
}
