/*
 * Takes a snapshot of a file's path, its name split from the extension, its modification time and
 * its media duration, all read when the object is built, for display in the downloads list.
 * Nothing is read again later: setPath and setName change only those two fields and leave type,
 * date and duration as first read.
 */
package com.bravinex.freevideodownloader.model;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A file of the video folder. The name is kept without its extension, which is the type.
 */
public class VideoFile {
    private String path;
    private String name;
    private String type;
    private long lastModified;
    private long duration;

    public VideoFile(File file) {
        path = file.getPath();
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        name = dot < 0 ? fileName : fileName.substring(0, dot);
        // The split uses the last dot. "a.b.mp4" gives name "a.b" and type "mp4", ".mp4" gives an
        // empty name, and a name with no dot leaves the type empty.
        type = dot < 0 ? "" : fileName.substring(dot + 1);
        lastModified = file.lastModified();
        // Metadata is read once here and the file is opened to do it, so each VideoFile built
        // costs one read.
        duration = readDuration(path);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getNameByLength(int length) {
        // For example, "holiday" with length 4 gives "holi...".
        return name.length() <= length ? name : name.substring(0, length) + "...";
    }

    public String getLastModifiedString() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(lastModified));
    }

    /**
     * The duration in milliseconds from the file's media metadata, or 0 when it has none.
     */
    public long getDuration() {
        return duration;
    }

    private static long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // An unreadable source, or a missing duration key (extractMetadata returns null and
            // parseLong then throws), lands in the catch and gives 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // release runs after failures too. Its own errors are only printed, so they cannot
                // replace the returned duration.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
