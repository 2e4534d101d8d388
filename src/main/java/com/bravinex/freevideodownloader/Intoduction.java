/*
 * Runs a four-page swipe introduction whose pages come from SetPagerAdapterClass. A page-change
 * listener keeps currentItem and the back arrow's visibility in step with the page on screen. The
 * next and back arrows move one page at a time. Pressing next on the last page opens MainActivity,
 * closes this screen and stores a true boolean through SavePref under the intro-done preference
 * key.
 */
package com.bravinex.freevideodownloader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.bravinex.freevideodownloader.view.MainActivity;

public class Intoduction extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ImageView imgNext, imgPrev;
    /**
     * Mirrors the selected page, 0 to 3. Only onPageSelected updates it, so goNext and goPrevious
     * act on the last page the ViewPager reported.
     */
    private int currentItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intoduction);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().hide();

        // getWidget must run first, because setWidget attaches listeners and the adapter to the
        // views it finds.
        getWidget();
        setWidget();


    }

    private void setWidget() {

        imgNext.setOnClickListener(this);
        imgPrev.setOnClickListener(this);

        SetPagerAdapterClass spac = new SetPagerAdapterClass(getSupportFragmentManager());
        viewPager.setAdapter(spac);


        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentItem = i;
                // Page 0 has no earlier page, so the back arrow is hidden there and shown on every
                // other page.
                if (i == 0) {
                    imgPrev.setVisibility(View.GONE);
                } else {
                    imgPrev.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void getWidget() {

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        imgNext = (ImageView) findViewById(R.id.img_next);
        imgPrev = (ImageView) findViewById(R.id.img_prev);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.img_next:
                goNext();
                break;
            case R.id.img_prev:
                goPrevious();
                break;

        }

    }

    private void goPrevious() {

        // On page 0 no branch matches and nothing happens. For example, currentItem 2 moves to
        // page 1.
        if (currentItem == 1) {
            viewPager.setCurrentItem(0);
        } else if (currentItem == 2) {
            viewPager.setCurrentItem(1);
        } else if (currentItem == 3) {
            viewPager.setCurrentItem(2);
        }

    }

    private void goNext() {

        if (currentItem == 0) {
            viewPager.setCurrentItem(1);
        } else if (currentItem == 1) {
            viewPager.setCurrentItem(2);
        } else if (currentItem == 2) {
            viewPager.setCurrentItem(3);
        } else if (currentItem == 3) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

            SavePref.addToPref_Boolean(getApplicationContext(), getResources().getString(R.string.isIntroDone_pref), true);

        }

    }

}
