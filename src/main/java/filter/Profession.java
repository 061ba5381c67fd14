/*
 * Three plain constants with no fields or behaviour of their own.
 */
package filter;

/** Professions of the search filter. */
public enum Profession {
    TRAINER, NUTRITIONIST, PHYSIOTHERAPIST
}
