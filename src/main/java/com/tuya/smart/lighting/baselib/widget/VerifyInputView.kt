/*
 * Shows a titled text field that checks the length of the typed text against a minimum and a
 * maximum, and shows or hides an error line. The constructor inflates the layout and reads the
 * title, hint and error text from XML attributes. It then attaches a watcher whose
 * afterTextChanged sets the validity flag, updates the error line through setErrorMsg and reports
 * the result to the listener. setErrorConfig changes the bounds that the watcher reads on the next
 * edit.
 */
package com.tuya.smart.lighting.baselib.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.lighting.baselib.R

/**
 *@description 校验输入框
 *
 */
class VerifyInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Format pattern that takes the minimum and then the maximum length; it is loaded on first
     * use.
     */
    val rangeString: String by lazy { context.getString(R.string.cl_text_input_range) }
    /**
     * Format pattern that takes only the maximum length.
     */
    val rangeMaxString: String by lazy { context.getString(R.string.cl_text_input_limit_upper) }

    /**
     * The bounds are inclusive: valid text has from mMinLength to mMaxLength characters.
     */
    private var mMaxLength: Int = 50
    private var mMinLength: Int = 1
    private var isEffective: Boolean = false
    private var title: String = ""
    private var hint: String = ""
    private var errorMsg: String = ""

    /**
     * Called after every edit with the validity flag and the full text.
     */
    private var mOnEffectiveChangeListener: ((isEffective: Boolean, text: String) -> Unit)? = null
    private var etInput: EditText? = null
    private var tvErrorMsg: TextView? = null
    private var tvTitle: TextView? = null

    init {
        View.inflate(context, R.layout.lighting_widget_verify_input_view, this)
        context.obtainStyledAttributes(attrs, R.styleable.VerifyInputView).apply {
            // Each attribute may be a string resource reference or a literal string; a missing
            // attribute gives an empty string.
            getResourceId(R.styleable.VerifyInputView_title, 0).also {
                title = if (it != 0) resources.getString(it) else getString(R.styleable.VerifyInputView_title) ?: ""
            }
            getResourceId(R.styleable.VerifyInputView_hint, 0).also {
                hint = if (it != 0) resources.getString(it) else getString(R.styleable.VerifyInputView_hint) ?: ""
            }
            getResourceId(R.styleable.VerifyInputView_error_msg, 0).also {
                errorMsg = if (it != 0) resources.getString(it) else getString(R.styleable.VerifyInputView_error_msg) ?: ""
            }
            recycle()
        }
        setErrorMsg(errorMsg)
        etInput = findViewById(R.id.et_input_verify)
        tvErrorMsg = findViewById(R.id.tv_input_verify_error)
        tvTitle = findViewById(R.id.tv_input_verify_title)
        etInput?.hint = hint
        tvTitle?.text = title

        etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // With bounds 1 and 50, clearing the field gives length 0, so the range message is
                // formatted with 1 and 50 and the text is marked invalid.
                if (s.toString().length < mMinLength) {
                    isEffective = false
                    rangeString.run {
                        String.format(
                            this,
                            mMinLength,
                            mMaxLength
                        )
                    }.also {
                        setErrorMsg(it)
                    }
                } else {
                    // Here the length is at least mMinLength, so this branch runs only when the
                    // length exceeds mMaxLength. For example, 51 characters with a maximum of 50
                    // shows the upper-limit message formatted with 50.
                    if (mMinLength > s.toString().length || mMaxLength < s.toString().length) {
                        if (s.toString().length > mMaxLength) {
                            isEffective = false
                            rangeMaxString.run {
                                String.format(
                                    this,
                                    mMaxLength
                                )
                            }.also {
                                setErrorMsg(it)
                            }
                        }
                    } else {
                        isEffective = true
                        setErrorMsg("")
                    }
                }
                // Fires after every edit, valid or not, so the listener sees each change.
                mOnEffectiveChangeListener?.invoke(isEffective, s.toString())
            }

        })
    }

    private fun setErrorMsg(error: String) {
        // Blank text hides the error line instead of showing an empty one.
        if (error.isBlank()) {
            tvErrorMsg?.visibility = View.GONE
        } else {
            tvErrorMsg?.visibility = View.VISIBLE
            tvErrorMsg?.text = error
        }
    }

    fun setErrorConfig(max: Int, min: Int) {
        this.mMaxLength = max
        // The minimum can only rise: with the default of 1, setErrorConfig(20, 0) keeps 1, while
        // the maximum is taken as given. The new bounds apply from the next edit, and the current
        // text is not checked again.
        this.mMinLength = Math.max(min, this.mMinLength)
    }

    fun getInputValue(): String {
        return etInput?.text.toString()
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    fun setHint(hint: String) {
        etInput?.hint = hint
    }

    fun setOnEffectiveChangeListener(listener: (isEffective: Boolean, text: String) -> Unit) {
        mOnEffectiveChangeListener = listener
    }
}
