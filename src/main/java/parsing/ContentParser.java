package parsing;

/** Reads the rich content of news; a news row's date needs nothing from it. */
public class ContentParser {
}
