/*
 * Gives access to the app's video folder on shared external storage. It creates new empty files
 * there under unique names, lists the plain files found there as VideoFile objects, and deletes
 * files by path. Each instance holds only the folder path, worked out from the app name when it is
 * built, so the fresh object getInstance returns on each call shares no state with the others.
 */
package com.bravinex.freevideodownloader.controller.util;

import android.content.Context;
import android.os.Environment;

import com.bravinex.freevideodownloader.R;
import com.bravinex.freevideodownloader.model.VideoFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The app's video folder, a folder named after the app in the public Movies folder.
 */
public class FileUtils {

    private File videoFolder;

    private FileUtils(Context context) {
        videoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                context.getString(R.string.app_name));
    }

    public static FileUtils getInstance(Context context) {
        return new FileUtils(context);
    }

    /**
     * Creates an empty file named name + extension; a name already taken gets "(1)", "(2)" and
     * so on before the extension.
     */
    public File createVideoFileWithName(String name, String extension) throws IOException {
        videoFolder.mkdirs();
        File file = new File(videoFolder, name + extension);
        // Example: with "clip.mp4" and "clip(1).mp4" present, the loop stops at "clip(2).mp4".
        for (int i = 1; file.exists(); i++) {
            file = new File(videoFolder, name + "(" + i + ")" + extension);
        }
        // createNewFile gives false if the name was taken after the exists check. A folder that
        // mkdirs could not make ends in an IOException from createNewFile.
        if (!file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
        return file;
    }

    public ArrayList<VideoFile> getVideoFiles() {
        ArrayList<VideoFile> result = new ArrayList<>();
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list. Subfolders are skipped, and the listing order is not fixed.
        File[] files = videoFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    result.add(new VideoFile(file));
                }
            }
        }
        return result;
    }

    public static boolean deleteFile(String path) {
        // A failed delete returns false rather than throwing.
        return new File(path).delete();
    }
}
