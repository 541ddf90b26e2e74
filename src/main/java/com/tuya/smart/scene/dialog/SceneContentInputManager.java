/*
 * Builds a text entry dialog body as an ISceneContentManager that inflates its own layout from the
 * passed context and keeps that context only weakly. Each constructor stores its arguments,
 * inflates, then calls initView, which wires the clear icon, one watcher that forwards to an
 * optional caller watcher and then the listener, any filters, the starting text, the input type
 * and a delayed keyboard request. No length limit is applied here; any limit has to come from the
 * filters.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.edittext.CleanEditText;

import java.lang.ref.WeakReference;

public class SceneContentInputManager implements ISceneContentManager {

    private CleanEditText mEtContent;
    String hint;
    String editName;
    private View mContentView;
    /**
     * Context from the constructor; it must resolve while initView runs and is cleared by
     * onDestroy.
     */
    private WeakReference<Context> activityWeakReference;
    private TextWatcher mTextWatcher;
    private InputFilter[] mInputFilter;
    /**
     * -1 keeps whatever input type the layout declares.
     */
    private int mInputType = -1;
    private TextChangeListener listener;

    /**
     * Form without watcher or filters; the layout is inflated with a null parent and is handed to
     * the dialog through getContentView.
     */
    public SceneContentInputManager(Context activity, String hint, String editName, int inputType) {
        activityWeakReference = new WeakReference<>(activity);
        this.hint = hint;
        this.editName = editName;
        this.mInputType = inputType;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uipsecs_layout_family_dialog_content_input, (ViewGroup) null);
        initView();
    }

    /**
     * Watcher and filters are stored before inflating and initView so they see the prefilled name
     * too.
     */
    public SceneContentInputManager(Context activity, String hint, String name, int inputType, TextWatcher tw, InputFilter[] filters) {
        activityWeakReference = new WeakReference<>(activity);
        this.hint = hint;
        this.editName = name;
        this.mInputType = inputType;
        this.mTextWatcher = tw;
        this.mInputFilter = filters;
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uipsecs_layout_family_dialog_content_input, (ViewGroup) null);
        initView();
    }

    private void initView() {
        mEtContent = (CleanEditText) mContentView.findViewById(R.id.et_content);
        // No starting text means the clear icon starts hidden.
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
        // Registered before editName is set, so the initial setText reaches this watcher and the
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
                // The clear icon is shown only while there is text.
                if (text.length() > 0) {
                    mEtContent.showRight(true);
                } else {
                    mEtContent.showRight(false);
                }
                if (mTextWatcher != null) {
                    mTextWatcher.onTextChanged(text, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caller's watcher first, then the listener with the full text.
                if (mTextWatcher != null) {
                    mTextWatcher.afterTextChanged(s);
                }
                if (listener != null) {
                    listener.onTextChange(s.toString());
                }
            }
        });
        // Applied before the starting text, so editName is filtered as well.
        if (mInputFilter != null) {
            mEtContent.setFilters(mInputFilter);
        }

        if (TextUtils.isEmpty(editName)) {
            mEtContent.requestFocus();
        } else {
            mEtContent.setText(editName);
            mEtContent.requestFocus();
            // Cursor goes to the end of the prefilled text.
            mEtContent.setSelection(mEtContent.getText().toString().length());
        }
        if(mInputType != -1){
            mEtContent.setInputType(mInputType);
        }
        // Both reads need the weak reference to resolve; the posted task keeps the application
        // context and asks for the keyboard 100 ms after construction.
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
     * Shows the soft keyboard for the field when both the field and the input method service
     * exist.
     */
    public void focus(Context context){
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
     * Gets the full text after each change, once setListener has been called.
     */
    interface TextChangeListener {
        void onTextChange(String str);
    }

}
