/*
 * Intro page two: Page1's view, showing intro_page2 text instead.
 */
package com.bravinex.freevideodownloader.Introduction;

import com.bravinex.freevideodownloader.R;

public class Page2 extends Page1 {

    public Page2() {
        textId = R.string.intro_page2;
    }
}
