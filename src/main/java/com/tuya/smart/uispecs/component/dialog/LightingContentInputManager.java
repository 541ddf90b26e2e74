/*
 * Builds the body of a dialog as a single centered text field, preset with editName when one is
 * given, and reports the field's text as the dialog's data through getData. The constructor does
 * all setup in initView. There, a clear icon empties the field, and a wrapping TextWatcher shows
 * or hides that icon. The same watcher forwards each callback to the caller's watcher and then
 * notifies the TextChangeListener set through setListener. After setup, a delayed task on the main
 * looper asks the input method to show the keyboard, and onDestroy later drops the activity
 * reference.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tuya.smart.lighting.uispecs.commerciallighting.R;
import com.tuya.smart.uispecs.component.edittext.CleanEditText;

/**
 * 输入框管理者
 */

public class LightingContentInputManager extends IContentManager {

    /**
     * Looked up from mContentView in initView and null before that, which is why focus checks it.
     */
    private CleanEditText mEtContent;
    String hint;
    String editName;
    /**
     * -1 keeps the layout's own input type; any other value is applied by initView.
     */
    private int mInputType = -1;
    private InputFilter[] mInputFilter;
    private TextWatcher mTextWatcher;

    /**
     * The caller's watcher receives every text callback, and the filters replace those on the
     * field; either may be null.
     */
    public LightingContentInputManager(Context context, String hint, String editName, int inputType, TextWatcher textWatcher, InputFilter[] filter) {
        super(context, R.layout.uispecs_layout_lighting_dialog_content_input, null);
        this.hint = hint;
        this.editName = editName;
        mInputType = inputType;
        mTextWatcher = textWatcher;
        mInputFilter = filter;
        initView();
    }

    /**
     * Leaves the watcher and filters null, so the field only toggles its clear icon and notifies
     * the listener.
     */
    public LightingContentInputManager(Context context, String hint, String editName, int inputType) {
        super(context, R.layout.uispecs_layout_lighting_dialog_content_input, null);
        this.hint = hint;
        this.editName = editName;
        mInputType = inputType;
        initView();
    }


    private void initView() {
        mEtContent = (CleanEditText) mContentView.findViewById(R.id.et_content);
        // With no preset text the clear icon starts hidden; onTextChanged shows it once the field
        // holds at least one character.
        if (TextUtils.isEmpty(editName)) {
            mEtContent.showRight(false);
        }
        mContentView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        mEtContent.setGravity(Gravity.CENTER);
        mEtContent.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View view) {
                // Clearing goes through the watcher below, which hides the icon again and reports
                // an empty string to the listener.
                mEtContent.setText("");
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                if (mTextWatcher != null) {
                    mTextWatcher.beforeTextChanged(s, start, before, count);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" into an empty field gives length 1 and shows the icon;
                // deleting it gives length 0 and hides it.
                if (s.length() > 0) {
                    mEtContent.showRight(true);
                } else {
                    mEtContent.showRight(false);
                }
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(s, start, before, count);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
                // Runs after the caller's watcher, so the listener sees the text after any edits
                // that watcher made; it stays null until setListener is called.
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }
            }
        });
        if (mInputFilter != null) {
            mEtContent.setFilters(mInputFilter);
        }
        // Both branches take focus; with preset text the caret is also moved past the last
        // character, e.g. to index 4 for "Lamp".
        if (TextUtils.isEmpty(editName)) {
            mEtContent.requestFocus();
        } else {
            mEtContent.setText(editName);
            mEtContent.requestFocus();
            mEtContent.setSelection(mEtContent.getText().toString().length());
        }

        // Applied after the preset text has been placed and selected.
        if (mInputType != -1) {
            mEtContent.setInputType(mInputType);
        }

        // The keyboard request waits 100 ms on the main looper instead of running at once; the
        // application context is read now, while the activity reference is still set.
        Handler handler = new Handler(activityWeakReference.get().getMainLooper());
        final Context applicationContext = activityWeakReference.get().getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focus(applicationContext);
            }
        }, 100);
    }

    /**
     * Single receiver for text changes, replaced on each setListener call; the confirm footer in
     * this package uses it to track whether the text is empty.
     */
    private TextChangeListener listener;

    interface TextChangeListener {
        void onTextChange(String text);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if the field has not been found yet or the input method service is unavailable.
     */
    public void focus(Context context) {
        if (mEtContent != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEtContent, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        return mContentView;
    }

    @Override
    public Object getData() {
        return mEtContent.getText().toString();
    }

}
