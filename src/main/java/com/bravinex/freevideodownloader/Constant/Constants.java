/*
 * Static values: two fixed link strings plus public static position, id, URL and flag fields that
 * any code in the process can read and overwrite.
 */
package com.bravinex.freevideodownloader.Constant;

public class Constants {

    public static final String BASE_URL = "http://backend.example/api/";

    public static String weblinkurl="http://shortlink.example/promo";

    public static int contextPosition;
    public static int selectedId;
    public static int selectedVideoPos;
    public static boolean isAdRemove = false;

    public static String videoUrl;

    public static boolean isIntroComplete = false;


}
