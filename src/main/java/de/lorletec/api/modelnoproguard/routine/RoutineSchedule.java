/*
 * One schedule entry: a day number, a date and a done flag, with the routine given both as an id
 * and as a model.
 */
package de.lorletec.api.modelnoproguard.routine;

import java.util.Date;

/** One day of a routine profile's schedule; routineModel is joined on from the routine id. */
public class RoutineSchedule {
    public String routine;
    public Routine routineModel;
    public int day;
    public Date date;
    public boolean is_done;
}
