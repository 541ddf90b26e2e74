/*
 * Supplies dialog content made of one CleanEditText taken from the password layout. Both
 * constructors store the hint, the initial text and the input type, and the longer one also takes
 * a TextWatcher and input filters; then initView wires the clear icon, forwards text events, fills
 * or hints the field and asks for the keyboard after a delay. getData returns whatever the field
 * holds when it is called. onDestroy drops the inherited activity reference.
 */
package com.tuya.smart.uispecs.component.contentmanager

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tuya.smart.lighting.uispecs.commerciallighting.R
import com.tuya.smart.uispecs.component.dialog.IContentManager
import com.tuya.smart.uispecs.component.edittext.CleanEditText

/**
 * 带密码输入框的内容Manager
 *
 */

class ContentPasswordInputManager : IContentManager {
    private var listener: TextChangeListener? = null
    private var mEtContent: CleanEditText? = null
    /**
     * -1 means keep the input type declared in the layout.
     */
    private var mInputType = -1
    /**
     * A non-empty value is placed in the field as its initial text; an empty one makes the field
     * show hint.
     */
    internal var editName: String
    internal var hint: String

    private var mTextWatcher: TextWatcher? = null
    private var mInputFilter: Array<InputFilter>? = null

    constructor(context: Context, hint: String, editName: String, inputType: Int) : super(
        context,
        R.layout.uispecs_dialog_custom_password_view,
        null
    ) {
        this.hint = hint
        this.editName = editName
        mInputType = inputType
        initView()
    }

    constructor(context: Context, hint: String, editName: String, inputType: Int, textWatcher: TextWatcher, inputFilters: Array<InputFilter>) : super(
        context,
        R.layout.uispecs_dialog_custom_password_view,
        null
    ) {
        this.hint = hint
        this.editName = editName
        mInputType = inputType
        mTextWatcher = textWatcher
        this.mInputFilter = inputFilters
        initView()
    }

    /**
     * Must run after the super constructor, because it reads the inherited mContentView and
     * activityWeakReference.
     */
    private fun initView() {
        mEtContent = mContentView!!.findViewById(R.id.et_content)

        mEtContent!!.setOnRightListener(object : CleanEditText.RightDrawableListener {
            override fun onRightDrawableClick(view: View?) {
                mEtContent!!.setText("")
            }
        })
        // Forwards each event to the optional external watcher, so a caller's watcher sees the
        // same calls as the field.
        mEtContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (mTextWatcher != null) {
                    mTextWatcher!!.beforeTextChanged(s, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon is shown only while the field holds text.
                if (s.length > 0) {
                    mEtContent!!.showRight(true)
                } else {
                    mEtContent!!.showRight(false)
                }
                if (mTextWatcher != null) {
                    mTextWatcher!!.onTextChanged(s, start, before, count)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (mTextWatcher != null) {
                    mTextWatcher!!.afterTextChanged(s)
                }
                // The listener gets the full text after the external watcher's afterTextChanged
                // has run.
                if (listener != null) {
                    listener!!.onTextChange(s.toString())
                }
            }
        })
        if (mInputFilter != null) {
            // Assigning filters replaces any filters from the layout rather than adding to them.
            mEtContent!!.filters = mInputFilter
        }

        if (TextUtils.isEmpty(editName)) {
            mEtContent!!.hint = hint
            mEtContent!!.requestFocus()
        } else {
            mEtContent!!.setText(editName)
            mEtContent!!.requestFocus()
            // Moves the cursor to the end of the prefilled text.
            mEtContent!!.setSelection(mEtContent!!.text!!.toString().length)
        }

        if (mInputType != -1) {
            mEtContent!!.inputType = mInputType
        }

        // The Handler runs on the activity's main looper; the application context is captured now,
        // so the keyboard request does not keep the activity itself.
        val mainHandler = Handler(activityWeakReference!!.get()?.mainLooper)
        val applicationContext = activityWeakReference!!.get()?.applicationContext
        // The keyboard request runs 100 ms after setup, and the focus was requested earlier in
        // initView.
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                focus(applicationContext)
            }
        }, 100)
    }

    fun setListener(listener: TextChangeListener) {
        this.listener = listener
    }

    interface TextChangeListener {
        fun onTextChange(text: String)
    }

    /**
     * 弹出键盘
     */
    fun focus(context: Context?) {
        // Does nothing if the field was never found.
        if (mEtContent != null) {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                mEtContent,
                0
            )
        }
    }

    /**
     * Clearing the reference does not cancel a pending keyboard request, which uses the captured
     * application context.
     */
    override fun onDestroy() {
        if (activityWeakReference != null) {
            activityWeakReference!!.clear()
            activityWeakReference = null
        }
    }

    override fun getContentView(dialog: Dialog): View? {
        return mContentView
    }

    override fun getData(): Any {
        // Returns the current text as typed, including any prefilled editName, after the input
        // filters have applied.
        return mEtContent!!.text!!.toString()
    }
}
