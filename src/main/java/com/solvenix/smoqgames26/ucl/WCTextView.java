/*
 * AppCompatTextView usable from XML layouts. The init hook is called by the constructor and has an
 * empty body.
 */
package com.solvenix.smoqgames26.ucl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WCTextView extends AppCompatTextView {
    public WCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    }
}
