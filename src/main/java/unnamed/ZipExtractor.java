/*
 * Unpacks a ZIP archive into a directory entry by entry. resolveEntry checks each name against the
 * target before anything is written. Directories are created and files streamed through a 1 KB
 * buffer. With a mapping, only listed files are written, under their mapped names.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

    /**
     * Распаковать ZIP-архив
     * @param zipFile - ZIP-архив
     * @param dir - папка куда распаковывать
     * @param fileMapping - если задано, распаковываются только указанные файлы под новыми именами
     */
    public static void extract(File zipFile, File dir, Map<String, String> fileMapping) throws IOException {
        FileInputStream fin = new FileInputStream(zipFile);
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
        ZipEntry ze;

        FileOutputStream out = null;
        byte[] buffer = new byte[1024];

        try {
            while ((ze = zin.getNextEntry()) != null) {
                String name = ze.getName();
                if (!ze.isDirectory()) {
                    if (fileMapping != null) {
                        String renamedFile = fileMapping.get(name);
                        if (renamedFile != null) {
                            name = renamedFile;
                        } else {
                            // Unlisted files are skipped; the next getNextEntry moves past their
                            // data.
                            continue;
                        }
                    }
                    // Parent folders are not created here, so a nested file's folder must already
                    // exist, for example from an earlier directory entry.
                    out = new FileOutputStream(resolveEntry(dir, name));

                    int count;
                    while ((count = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                    zin.closeEntry();
                } else {
                    // Directory entries ignore the mapping, and mkdir makes only the last level.
                    resolveEntry(dir, ze.getName()).mkdir();

                }
            }
        } finally {
            IoUtils.closeQuietly(zin);
            IoUtils.closeQuietly(out);
        }
    }

    private static File resolveEntry(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String path = file.getCanonicalPath();
        // Canonical paths resolve "..": entry ../x under /data/d becomes /data/x and is rejected.
        // The added separator keeps /data/dx from passing as inside /data/d.
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return file;
    }
}
