/*
 * Holds a fixed width and height; any int, even zero or negative, is kept as given.
 */
package images;

/** The size an image is asked for in. */
public class ImageOptions {
    public final int width;
    public final int height;

    public ImageOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
