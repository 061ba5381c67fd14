/*
 * A plain holder of the studio's project ids that AppSettings stores and reads back whole through
 * Preferences. Each getter returns its public field unchanged, so the fields and the getters can
 * be used interchangeably.
 */
package app;

/** The user's studio: the projects its content, courses and shop are filed under. */
public class StudioSettings {
    public String project;
    public String subProject;
    public String subSubProject;
    public String courseProject;
    /**
     * An int, so it is 0 unless assigned.
     */
    public int courseCategoryLevel;
    public String courseSubProjects;
    public String poiId;
    public String contentProject;
    public String shopProject;

    public String getProject() {
        return project;
    }

    public String getSubProject() {
        return subProject;
    }

    public String getSubSubProject() {
        return subSubProject;
    }

    public String getCourseProject() {
        return courseProject;
    }

    public int getCourseCategoryLevel() {
        return courseCategoryLevel;
    }

    public String getCourseSubProjects() {
        return courseSubProjects;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getContentProject() {
        return contentProject;
    }

    public String getShopProject() {
        return shopProject;
    }
}
