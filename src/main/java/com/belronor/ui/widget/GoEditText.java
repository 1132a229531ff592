package com.belronor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field that tells a listener when text has been pasted into it.
 */
public class GoEditText extends AppCompatEditText {

    private OnPasteListener pasteListener;

    public GoEditText(Context context) {
        super(context);
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPasteListener(OnPasteListener listener) {
        this.pasteListener = listener;
    }

    /**
     * Reports a paste after the pasted text is in the field.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste && pasteListener != null)
            pasteListener.onPaste();
        return consumed;
    }

    public interface OnPasteListener {
        void onPaste();
    }

    /**
     * The same listener under its other name.
     */
    public interface PasteListener extends OnPasteListener {
    }
}
