/*
 * Holds the server's gym switches as public fields; only the gym id sits behind a getter, so it is
 * read-only from outside.
 */
package config;

/** The server's gym (timeline) settings. */
public class GymConfig {
    public boolean gymEnabled;
    public boolean gym_visible_all;
    public boolean gym_chain_visible_all;
    public boolean gymChainEnabled;
    public boolean fitness_nation;
    public String gymChainCustomTitle;
    private String gym_id;

    public String getGymId() {
        return gym_id;
    }
}
