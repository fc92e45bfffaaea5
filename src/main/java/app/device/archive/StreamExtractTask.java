/*
 * Unzips an InputStream into a directory on an AsyncTask background thread and reports through the
 * extractor's resultLiveData. It posts loading before the work and success(true) or an
 * ARCHIVE_EXTRACTION_PROBLEM error after it. It follows the same steps as
 * ArchiveExtractor.extract: clear an existing target, skip entries that escape it and write the
 * rest, but it reads from a stream and deletes no source file. The stream is read once, so each
 * task instance consumes it fully.
 */
package app.device.archive;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.core.AppUtils;
import app.data.repo.Resource;

import static app.data.repo.Resource.ErrorType.ARCHIVE_EXTRACTION_PROBLEM;

public class StreamExtractTask extends AsyncTask<Void,Void,Boolean> {
    /**
     * Wrapped by ZipInputStream in doInBackground, and closing that wrapper after a full pass also
     * closes this stream.
     */
    public final InputStream stream;
    public final String targetDir;
    public final ArchiveExtractor extractor;

    public StreamExtractTask(ArchiveExtractor extractor, InputStream stream, String targetDir) {
        this.extractor = extractor;
        this.stream = stream;
        this.targetDir = targetDir;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        extractor.resultLiveData.setValue(Resource.loading(false));
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        File outputDir = new File(targetDir);
        // AppUtils.clearDirectory and mkdirs run only when targetDir already exists; a false result from AppUtils.clearDirectory or any
        // exception returns false before the stream is read.
        if (outputDir.exists()) {
            try {
                if (!AppUtils.clearDirectory(targetDir)) {
                    return false;
                }
                outputDir.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }
        boolean success;
        try {
            // This is reached when targetDir did not exist or was cleared successfully. A missing
            // targetDir is not created; entries create their own parent folders.
            ZipInputStream zipIn = new ZipInputStream(stream);
            byte[] buffer = new byte[1024];
            ZipEntry entry = zipIn.getNextEntry();
            File entryFile;
            FileOutputStream fos;
            // The trailing separator makes the prefix test require a path strictly inside the
            // directory. For example, with targetDir /data/out, the path /data/out2/x does not
            // start with /data/out/ and is skipped.
            String canonicalDir = outputDir.getCanonicalPath() + File.separator;
            while (entry != null) {
                entryFile = new File(targetDir + "/" + entry.getName());
                // Entries that would resolve outside the target directory are skipped
                if (!entryFile.getCanonicalPath().startsWith(canonicalDir)) {
                    entry = zipIn.getNextEntry();
                    continue;
                }
                if (entry.isDirectory()) {
                    entryFile.mkdirs();
                }else{
                    // The parent can be missing when targetDir did not exist beforehand, or when
                    // the archive lists no directory entry for a nested file.
                    if (entryFile.getParentFile() != null) {
                        if (!entryFile.getParentFile().exists()) {
                            entryFile.getParentFile().mkdirs();
                        }
                    }
                    fos = new FileOutputStream(entryFile);
                    int len;
                    // read returns -1 at the end of the current entry, so each output file
                    // receives only that entry's bytes.
                    while ((len = zipIn.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    zipIn.closeEntry();
                }

                entry = zipIn.getNextEntry();
            }
            // Runs only after getNextEntry returns null, meaning every entry has been read or
            // skipped.
            zipIn.close();
            success = true;
        }catch (Exception e){
            success = false;
            e.printStackTrace();
        }
        // The result is false for any exception during reading or writing. Files already written
        // stay in targetDir.
        return success;
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            extractor.resultLiveData.setValue(Resource.success(true));
        } else {
            // Runs on the main thread, like onPreExecute, so setValue is used directly.
            extractor.resultLiveData.setValue(Resource.error(false,ARCHIVE_EXTRACTION_PROBLEM));
        }
    }
}
