package com.dorvivia.caijing.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    /**
     * Copies file to name inside dir on external storage, making dir if needed, and returns the
     * copy's path.
     */
    public static String copyfile(File file, String name, String dir) {
        File destDir = new File(Environment.getExternalStorageDirectory(), dir);
        destDir.mkdirs();
        File destFile = new File(destDir, name);
        try {
            Files.copy(file.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return destFile.getPath();
    }
}
