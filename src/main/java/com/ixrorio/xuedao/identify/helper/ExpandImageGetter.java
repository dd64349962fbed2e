/*
 * Lets an ExpandableTextView share the fill-in-the-blank image loading by passing the TextView it
 * holds to FillBlankImageGetter.
 */
package com.ixrorio.xuedao.identify.helper;

import android.content.Context;

import com.ixrorio.xuedao.identify.widget.ExpandableTextView;

/**
 * Loads the <img> pictures of the intro HTML for an ExpandableTextView, into the TextView it holds.
 */
public class ExpandImageGetter extends FillBlankImageGetter {

    public ExpandImageGetter(Context context, ExpandableTextView textView) {
        super(context, textView.getTextView());
    }
}
