package models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** An exercise the user did, as the backend stores it. */
public class ExerciseResult {
    @SerializedName("_id")
    public String id;
    public String title;
    public Date date;
    public int sets;
    public String repeats;
    public String weight;
    public String parentExerciseId;
    public String image;
    public String user;
}
