/*
 * Checks small helpers on their own. SavePref stores and returns strings, booleans and ints, and
 * after clear it gives back an empty string, false and 0. Gson fills Apps from JSON keys named
 * like its getters. getRegexBack returns the first capture group of a pattern.
 */
package com.bravinex.freevideodownloader;

import com.bravinex.freevideodownloader.Module.MoreApps.Apps;
import com.bravinex.freevideodownloader.controller.service.DownloadDailyMotion;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HelpersTest extends AppCase {

    @Test
    public void savePrefStoresStringsBooleansAndIntsUntilCleared() {
        SavePref.addToPref_String(app, "s", "text");
        SavePref.addToPref_Boolean(app, "b", true);
        SavePref.addToPref_Integer(app, "i", 7);
        assertEquals("text", SavePref.getFromPref_String(app, "s"));
        assertTrue(SavePref.getFromPref_Boolean(app, "b"));
        // Each value reads back as stored, before any clear.
        assertEquals(7, SavePref.getFromPref_Int(app, "i"));

        SavePref.clear(app);
        assertEquals("", SavePref.getFromPref_String(app, "s"));
        assertFalse(SavePref.getFromPref_Boolean(app, "b"));
        assertEquals(0, SavePref.getFromPref_Int(app, "i"));
    }

    @Test
    public void gsonMapsTheAppInfoKeys() {
        Apps apps = new Gson().fromJson("{\"id\":3,\"messge_of_ad\":\"hello\",\"is_force_update\":true,"
                + "\"icon_url\":\"http://icon\"}", Apps.class);
        assertEquals(3, apps.getId());
        assertEquals("hello", apps.getMessge_of_ad());
        assertTrue(apps.getIs_force_update());
        assertEquals("http://icon", apps.getIcon_url());
    }

    @Test
    public void getRegexBackGivesTheFirstGroupOrEmpty() {
        assertEquals("x1y2", DownloadDailyMotion.getRegexBack("\"video\":\"x1y2\"", "\"video\":\"([^\"]+)\""));
        // No match yields an empty string rather than null.
        assertEquals("", DownloadDailyMotion.getRegexBack("nothing here", "\"video\":\"([^\"]+)\""));
    }
}
