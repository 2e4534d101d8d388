/*
 * Supplies the four introduction pages to a ViewPager, building a new Page1 to Page4 fragment for
 * positions 0 to 3.
 */
package com.bravinex.freevideodownloader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bravinex.freevideodownloader.Introduction.Page1;
import com.bravinex.freevideodownloader.Introduction.Page2;
import com.bravinex.freevideodownloader.Introduction.Page3;
import com.bravinex.freevideodownloader.Introduction.Page4;

class SetPagerAdapterClass extends FragmentStatePagerAdapter {

    public SetPagerAdapterClass(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new Page1();
        } else if (position == 1) {
            return new Page2();
        } else if (position == 2) {
            return new Page3();
        } else if (position == 3) {
            return new Page4();
        }

        return null;
    }

    @Override
    public int getCount() {
        // This count must match the branches in getItem and the last page index 3 that
        // Intoduction's arrows expect.
        return 4;
    }
}
