/*
 * Unzips an archive file into a directory and holds the LiveData that the extraction tasks report
 * through. extract empties an existing target directory, writes each entry under it, skips entries
 * that resolve outside it, and deletes the archive after a full pass. The tasks set resultLiveData
 * on the main thread before and after calling it.
 */
package app.device.archive;

import android.arch.lifecycle.MutableLiveData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.core.AppUtils;
import app.data.repo.Resource;

public class ArchiveExtractor {
    /**
     * Set by ArchiveExtractTask and StreamExtractTask, which post loading before extraction and
     * success or error after it; extract itself never writes it.
     */
    public MutableLiveData<Resource<Boolean>> resultLiveData;

    public ArchiveExtractor() {
        resultLiveData = new MutableLiveData<>();
    }

    /**
     * Returns false when AppUtils.clearDirectory rejects an existing targetDir, when the archive is missing, or on any
     * exception while reading or writing.
     */
    public final boolean extract(String archivePath, String targetDir){
        File archive = new File(archivePath);
        File outputDir = new File(targetDir);
        if (outputDir.exists()) {
            try {
                if (AppUtils.clearDirectory(targetDir)) {
                    // Recreates the emptied directory. If targetDir did not exist, it is not
                    // created here; only the parents of file entries are created later.
                    outputDir.mkdirs();
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        // This check comes after the clearing step, so a missing archive still leaves an existing
        // targetDir emptied.
        if (!archive.exists())
            return false;
        try {
            FileInputStream initialStream = new FileInputStream(archivePath);
            ZipInputStream zipIn = new ZipInputStream(initialStream);
            byte[] buffer = new byte[1024];
            ZipEntry entry = zipIn.getNextEntry();
            File entryFile;
            FileOutputStream fos;
            String canonicalDir = outputDir.getCanonicalPath() + File.separator;
            while (entry != null) {
                // The entry name is appended after a slash, so an entry named a/b.txt maps to
                // targetDir/a/b.txt.
                entryFile = new File(targetDir + "/" + entry.getName());
                // Entries that would resolve outside the target directory are skipped
                if (!entryFile.getCanonicalPath().startsWith(canonicalDir)) {
                    entry = zipIn.getNextEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                } else {
                    if (entryFile.getParentFile() != null) {
                        if (!entryFile.getParentFile().exists()) {
                            entryFile.getParentFile().mkdirs();
                        }
                    }
                    fos = new FileOutputStream(entryFile);
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each file gets only its own bytes.
                    while ((len = zipIn.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    zipIn.closeEntry();
                }
                entry = zipIn.getNextEntry();
            }
            zipIn.close();
            // Reached only after every entry has been handled; any exception returns false and
            // keeps the archive file.
            archive.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
