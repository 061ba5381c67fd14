/*
 * Wraps the list of related profiles; the list is null until it is assigned.
 */
package users;

import java.util.List;

public class TrainTogetherReferences {
    public List<TrainTogetherProfile> relations_profiles;
}
