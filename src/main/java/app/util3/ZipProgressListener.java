package app.util3;

import java.util.zip.ZipEntry;

/**
 * Told of each entry that a backup zips or a restore unzips.
 */
public interface ZipProgressListener {
    void onBackupEntry(ZipEntry zipEntry);
}
