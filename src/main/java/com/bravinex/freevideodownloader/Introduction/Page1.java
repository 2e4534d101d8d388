/*
 * Builds each intro page as one centred TextView made in code. Subclasses only swap textId in
 * their constructors, and onCreateView reads it, so the field must hold its final value before the
 * fragment's view is created.
 */
package com.bravinex.freevideodownloader.Introduction;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravinex.freevideodownloader.R;

/**
 * First intro page. The other pages show their own text through the same view.
 */
public class Page1 extends Fragment {

    protected int textId = R.string.intro_page1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, while setTextSize with a plain number is in sp.
        textView.setPadding(32, 32, 32, 32);
        textView.setTextSize(22);
        textView.setText(textId);
        return textView;
    }
}
