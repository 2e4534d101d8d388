package com.bravinex.freevideodownloader.controller.util;

import java.util.Locale;

public class VideoControl {

    /**
     * A duration in milliseconds as minutes and seconds, for example 125000 gives "2:05".
     */
    public static String getDurationInSecond(long duration) {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
