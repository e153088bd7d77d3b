package files;

/**
 * Builds the folder and file names the calendar screen saves under.
 */
public final class FileNames {

    /**
     * Plain concatenation: no separator is added, so one of the two parts must carry it.
     */
    public static String buildPath(String root, String folder) {
        return root + folder;
    }

    /**
     * Example: "img", "1234", ".png" give "img1234.png"; the extension must bring its own dot.
     */
    public static String buildName(String prefix, String timeStamp, String extension) {
        return prefix + timeStamp + extension;
    }
}
