/*
 * Gson fills these fields from the backend's JSON by name, with _id mapped to id.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * An exercise the user did, as the backend stores it: from a template (its Keiser device and image) or own
 * (the picked image's file name and its bytes, Base64).
 */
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
    public String imageData;
    public String user;
    public String keiserMac;
    public String keiserEquipment;
    public String templateCloudinaryId;
    public String templateCloudinaryName;
    /**
     * Left at 0 when absent from the JSON, so 0 also stands for a missing template size.
     */
    public int templateWidth;
    public int templateHeight;
}
