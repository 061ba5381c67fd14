/*
 * Two file helpers: one returns a folder inside the app's private files directory, making it on
 * demand, and the other closes a stream and ignores any IOException.
 */
package files;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {
    /** The app's files folder, or the named folder inside it (created when missing). */
    public static File getFolder(Context context, String name) {
        File folder = name == null ? context.getFilesDir() : new File(context.getFilesDir(), name);
        //noinspection ResultOfMethodCallIgnored
        folder.mkdirs();
        return folder;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
