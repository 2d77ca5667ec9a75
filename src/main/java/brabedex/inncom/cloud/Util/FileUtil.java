/*
 * Builds a folder path under the external storage root, ending with a slash so a file name can be
 * appended directly.
 */
package brabedex.inncom.cloud.Util;

import android.os.Environment;

public class FileUtil {

    public static String getPdfFileFolderPath() {
        return Environment.getExternalStorageDirectory() + "/Brabedex/file/";
    }
}
