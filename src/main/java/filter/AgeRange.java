/*
 * The bands are declared youngest first, so ordinals 0 to 2 run by age.
 */
package filter;

/** Age bands of the search filter. */
public enum AgeRange {
    UNDER_25, FROM_25_TO_40, OVER_40
}
