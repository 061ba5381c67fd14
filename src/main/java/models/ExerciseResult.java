package models;

import java.util.Date;

/** An exercise the user did, as the backend stores it. */
public class ExerciseResult {
    public String id;
    public String title;
    public Date date;
    public int sets;
    public String repeats;
    public String weight;
    public String parentExerciseId;
    public String image;
}
