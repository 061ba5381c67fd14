/*
 * Four constants named in lower case, so name() returns exactly these words.
 */
package content;

/** The kinds of content a request asks for. */
public enum ContentType {
    playlist, course, poi, news
}
