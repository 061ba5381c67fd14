/*
 * Three plain constants, not linked in this code to any Profession.
 */
package filter;

/** Specialities within a profession, for the search filter. */
public enum SubProfession {
    FITNESS, YOGA, REHAB
}
