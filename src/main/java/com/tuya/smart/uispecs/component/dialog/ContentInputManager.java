/*
 * Shows one text field, filled with the hint and the starting text. getData returns the field's
 * current text as a String on each call.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.edittext.CleanEditText;

/**
 * A page with one text field; the dialog's value is its text.
 */
public class ContentInputManager extends IContentManager {

    private final CleanEditText mEtContent;

    public ContentInputManager(Context context, String hint, String editName) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_input, null);
        mEtContent = (CleanEditText) mContentView.findViewById(R.id.et_content);
        mEtContent.setHint(hint);
        mEtContent.setText(editName);
    }

    @Override
    public Object getData() {
        // The text is returned as typed, untrimmed, and is an empty string when cleared.
        return mEtContent.getText().toString();
    }
}
