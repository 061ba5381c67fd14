/*
 * Gson maps backend JSON onto these public fields by name, so snake_case names such as
 * exercise_settings and set_data must match the JSON keys as written.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An exercise template of the backend: what it trains, its default sets and its image. */
public class Exercise {
    @SerializedName("_id")
    public String id;
    public String title;
    public String imageUrl;
    public Equipment equipment;
    public Settings exercise_settings;
    public Muscle muscle;
    public Media media;

    public String imageUrl() {
        return imageUrl;
    }

    public Media getMedia() {
        return media;
    }

    public String getCloudinaryId() {
        // Both cloudinary getters return null when the exercise has no media, instead of throwing.
        return media == null ? null : media.cloudinary_id;
    }

    public String getCloudinaryName() {
        return media == null ? null : media.cloudinary_name;
    }

    public static class Equipment {
        public String equipment;
    }

    /** The defaults of a new exercise; a Keiser device is named by its MAC address. */
    public static class Settings {
        /**
         * sets and the length of set_data are read separately from the JSON, so nothing here keeps
         * them equal. repeats and weight stay strings, exactly as sent.
         */
        public int sets;
        public List<SetData> set_data;
        public String keiser_device;
    }

    public static class SetData {
        public String repeats;
        public String weight;
    }

    public static class Muscle {
        public String trained;
    }

    public static class Media {
        public String cloudinary_id;
        public String cloudinary_name;
        /**
         * Left at 0 when the JSON has no width or height, since Gson keeps the field's default.
         */
        public int width;
        public int height;
    }
}
