/*
 * Builds a text entry body for a dialog from the view that the parent class holds, wiring its
 * CleanEditText as soon as either constructor has stored its arguments. initView installs one text
 * watcher that toggles the clear icon, cuts the text to a positive maximum, and forwards each
 * event to an optional caller watcher and then to the listener. Setup ends by posting a delayed
 * request for the soft keyboard, and getData later reads the current text. The parent's activity
 * weak reference must still resolve during construction, because initView dereferences it twice.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tuya.smart.scene.R;
import com.tuya.smart.uispecs.component.dialog.IContentManager;
import com.tuya.smart.uispecs.component.edittext.CleanEditText;

public class CustomInputManager extends IContentManager {

    private CleanEditText mEtContent;
    String hint;
    String editName;
    private TextWatcher mTextWatcher;
    private InputFilter[] mInputFilter;
    /**
     * -1 leaves the layout's input type alone; any other value is applied near the end of
     * initView.
     */
    private int mInputType = -1;
    private TextChangeListener listener;
    /**
     * Character cap used in onTextChanged; 0 or less turns it off, and the second constructor
     * leaves it at 0.
     */
    private int maxSize;

    /**
     * Length-capped form with no caller watcher or filters; initView reads mContentView, so the
     * superclass must have set it from the layout id before this body runs.
     */
    public CustomInputManager(Context context, String hint, String editName, int maxLength, int inputType) {
        super(context, R.layout.layout_custom_input_manager, null);
        this.hint = hint;
        this.editName = editName;
        this.mInputType = inputType;
        this.maxSize = maxLength;
        initView();
    }

    /**
     * Takes a caller watcher and filters instead of a cap; both are stored before initView so they
     * apply from the first text change.
     */
    public CustomInputManager(Context context, String hint, String name, int inputType, TextWatcher tw, InputFilter[] filters) {
        super(context, R.layout.layout_custom_input_manager, null);
        this.hint = hint;
        this.editName = name;
        this.mInputType = inputType;
        this.mTextWatcher = tw;
        this.mInputFilter = filters;
    	initView();
    }

    private void initView() {
        mEtContent = mContentView.findViewById(R.id.et_content);
        // With no starting text the clear icon starts hidden.
        if (TextUtils.isEmpty(editName)) {
            mEtContent.showRight(false);
        }
        mContentView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        mEtContent.setGravity(Gravity.CENTER);
        mEtContent.setOnRightListener(new CleanEditText.RightDrawableListener() {
            @Override
            public void onRightDrawableClick(View v) {
                mEtContent.setText("");
            }
        });
        // Added before editName is set below, so that setText already fires this watcher and the
        // caller's delegate.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                if (mTextWatcher != null) {
                    mTextWatcher.beforeTextChanged(text, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.length() > 0) {
                    mEtContent.showRight(true);
                } else {
                    mEtContent.showRight(false);

                }
                Editable editable = mEtContent.getText();
                // Cut the text down to maxSize, keeping the cursor within bounds
                if (maxSize > 0 && mEtContent.getText().length() > maxSize) {
                    // Example: maxSize 10, a paste leaves 12 characters with the cursor at 12; the
                    // text becomes its first 10 characters and the cursor is clamped from 12 to
                    // 10.
                    int selectEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxSize);
                    // This setText re-enters the watcher; the nested pass sees length 10, does not
                    // cut again, and reaches the delegate and listener with the cut text before
                    // this outer call forwards its original arguments.
                    mEtContent.setText(newStr);
                    editable = mEtContent.getText();

                    int newLen = editable.length();
                    if (selectEndIndex > newLen) {
                        selectEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selectEndIndex);
                }
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(text, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }
            }
        });
        // Set before the starting text so editName also passes through the filters.
        if (mInputFilter != null) {
            mEtContent.setFilters(mInputFilter);
        }

        if (TextUtils.isEmpty(editName)) {
            mEtContent.requestFocus();
        } else {
            mEtContent.setText(editName);
            mEtContent.requestFocus();
            // Puts the cursor after the prefilled text.
            mEtContent.setSelection(mEtContent.getText().toString().length());
        }
        if (mInputType != -1) {
            mEtContent.setInputType(mInputType);
        }
        // Both values come from the weak reference; the Runnable keeps the application context, so
        // clearing the reference in onDestroy later does not cancel the keyboard request, which
        // runs 100 ms after construction on the main looper.
        final Handler handler = new Handler(activityWeakReference.get().getMainLooper());
        final Context context = activityWeakReference.get().getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                focus(context);
            }
        }, 100);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the input method service to show the keyboard for the field; it does nothing if the
     * field or the service is null.
     */
    public void focus(Context context) {
        if (mEtContent != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(mEtContent, 0);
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

    /**
     * Called from afterTextChanged with the full text; setListener can only run after
     * construction, so the prefilled text never reaches it.
     */
    interface TextChangeListener {
        void onTextChange(String str);
    }

}
