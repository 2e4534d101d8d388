package com.bravinex.freevideodownloader;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bravinex.freevideodownloader.Introduction.Page1;
import com.bravinex.freevideodownloader.Introduction.Page2;
import com.bravinex.freevideodownloader.Introduction.Page3;
import com.bravinex.freevideodownloader.Introduction.Page4;

/**
 * Supplies the four intro pages. FragmentStatePagerAdapter can destroy off-screen pages and call
 * getItem again, so each call builds a new fragment.
 */
class SetPagerAdapterClass extends FragmentStatePagerAdapter {

    public SetPagerAdapterClass(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            Page1 p1 = new Page1();
            return p1;
        } else if (position == 1) {
            Page2 p2 = new Page2();
            return p2;
        } else if (position == 2) {
            Page3 p3 = new Page3();
            return p3;
        } else if (position == 3) {
            Page4 p4 = new Page4();
            return p4;
        }

        // Positions outside 0 to 3 get null. getCount keeps the pager from asking for them.
        return null;
    }

    @Override
    public int getCount() {
        // Must agree with the branches in getItem and with the arrow logic in Intoduction.
        return 4;
    }
}
