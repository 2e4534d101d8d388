/*
 * Intro page four: Page1's view, showing intro_page4 text instead.
 */
package com.bravinex.freevideodownloader.Introduction;

import com.bravinex.freevideodownloader.R;

public class Page4 extends Page1 {

    public Page4() {
        textId = R.string.intro_page4;
    }
}
