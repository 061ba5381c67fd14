/*
 * A plain holder: public mutable fields with no constructor logic, both null until they are
 * assigned.
 */
package users;

/** A train-together entry: its owner and the profiles it relates. */
public class TrainTogether {
    public String owner;
    public TrainTogetherReferences references;
}
