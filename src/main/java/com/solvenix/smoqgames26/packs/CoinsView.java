package com.solvenix.smoqgames26.packs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for a coin amount in reward rows.
 */
public class CoinsView extends AppCompatTextView {

    public CoinsView(Context context) {
        super(context);
    }

    public CoinsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
