/*
 * Returns the first capture group of the first regex match in text, or an empty string when
 * nothing matches.
 */
package com.bravinex.freevideodownloader.controller.service;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadDailyMotion {

    /**
     * pattern needs a capturing group, or a found match makes m.group(1) throw.
     */
    public static String getRegexBack(String text, String pattern) {
        Pattern p = Pattern.compile(pattern);
        String videoUrl = "";
        Matcher m = p.matcher(text);
        if(m.find()) {
            videoUrl = m.group(1);
        }

        return videoUrl;
    }

}
