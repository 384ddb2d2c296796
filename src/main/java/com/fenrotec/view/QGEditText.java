/*
 * EditText that only offers the XML-inflation constructor and adds no behaviour of its own.
 */
package com.fenrotec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class QGEditText extends EditText {

    public QGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
