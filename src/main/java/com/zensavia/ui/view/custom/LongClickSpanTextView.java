/*
 * A TextView whose two constructors both turn off long-clicking after the superclass setup, so a
 * long press on the text is not handled as a long click.
 */
package com.zensavia.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 协议文字：可点击的链接文字，长按不弹出文字选择
 */
public class LongClickSpanTextView extends TextView {
    public LongClickSpanTextView(Context context) {
        super(context);
        setLongClickable(false);
    }

    public LongClickSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(false);
    }
}
