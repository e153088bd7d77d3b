/*
 * Declares a single accessor through which an implementation supplies a File.
 */
package ads.crypto;

import java.io.File;

public interface FileLocator {
    File getFile();
}
