/*
 * Holds one stored URL with its title and a list flag. isBookmark treats only 1 as a bookmark, so
 * any other flag value counts as history.
 */
package com.bravinex.freevideodownloader.model;

/**
 * A history entry (bookmark 0) or a bookmark (bookmark 1).
 */
public class URLItem {
    private String title;
    private String url;
    private int bookmark;

    public URLItem(String title, String url, int bookmark) {
        this.title = title;
        this.url = url;
        this.bookmark = bookmark;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBookmark() {
        return bookmark == 1;
    }
}
