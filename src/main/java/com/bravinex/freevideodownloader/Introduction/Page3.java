/*
 * Intro page three: Page1's view, showing intro_page3 text instead.
 */
package com.bravinex.freevideodownloader.Introduction;

import com.bravinex.freevideodownloader.R;

public class Page3 extends Page1 {

    public Page3() {
        textId = R.string.intro_page3;
    }
}
