/*
 * Unpacks a zip archive into a destination folder, creating it and any parent folders as needed.
 * Entries named .DS_Store and entries whose canonical path leaves the destination are skipped. An
 * IOException stops extraction and is only printed, so entries already written stay on disk.
 */
package com.base.rn.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static void unzip(String zipFilePath, String destPath) {
        File zipFile = new File(zipFilePath);
        // A missing zip returns before the destination folder is created.
        if (!zipFile.exists()) {
            return;
        }
        File targetPath = new File(destPath);
        if (!targetPath.exists()) {
            targetPath.mkdirs();
        }
        try (ZipFile zipFileEntry = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> emu = zipFileEntry.entries();
            byte[] buffer = new byte[1024];
            int length = 0;
            // The trailing separator makes the prefix test exact, so a sibling such as dest2 does
            // not pass as being inside dest.
            String targetCanonicalPath = targetPath.getCanonicalPath() + File.separator;
            while (emu.hasMoreElements()) {
                ZipEntry entry = emu.nextElement();
                if(entry.getName().endsWith(".DS_Store")){
                    //去除系统文件
                    continue;
                }
                // skip entries that would resolve outside the target directory
                if (!new File(targetPath, entry.getName()).getCanonicalPath().startsWith(targetCanonicalPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    new File(targetPath, entry.getName()).mkdirs();
                    continue;
                }
                File targetFile = new File(targetPath, entry.getName());
                // Archives may list a file without a directory entry for its folder, so the
                // parents are created here.
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                // createNewFile leaves an existing file as is, and FileOutputStream then truncates
                // it, so a new entry overwrites an earlier file of the same name.
                targetFile.createNewFile();
                try (InputStream is = zipFileEntry.getInputStream(entry);
                     OutputStream os = new FileOutputStream(targetFile)) {
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
