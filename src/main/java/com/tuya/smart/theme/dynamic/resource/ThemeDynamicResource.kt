/*
 * Registers a view attribute transformer with a service found through MicroContext, so that
 * inflated views get their color, tint, background, card and action bar title attributes resolved
 * again through OptToolBox and applied after inflation. The transformer does anything only when
 * TyTheme.isDebug is true and the view has a nonempty attribute set. It picks at most one type
 * handler by view class, and handleBackground then runs on every view that gets that far. Each
 * handler walks the raw attribute list by name and sets a value only when OptToolBox returns
 * non-null. Style attributes are read through obtainStyledAttributes against DynamicThemeStyle,
 * with DefaultDynamicThemeStyle as the default style.
 */
package com.tuya.smart.theme.dynamic.resource

import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.ActionBarContainer
import androidx.cardview.widget.CardView

import com.tuya.android.dynamic_resource_api.AbsTransformerManagerService
import com.tuya.android.dynamic_resource_api.ViewAttributesTransformer
import com.tuya.smart.api.MicroContext
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.dynamic.resource.core.OptToolBox
import com.tuya.smart.theme.dynamic.resource.util.Logger
import com.tuya.smart.theme.dynamic.resource.util.ReflectionUtil

object ThemeDynamicResource {
    /**
     * Compared with == against AttributeSet.getAttributeName, so each name is listed in both its
     * bare and its prefixed spelling. A name that matches neither spelling is ignored.
     */
    private var attributeTextColor = "textColor"
    private var attributeAndroidTextColor = "android:textColor"
    private var attributeTextColorHint = "textColorHint"
    private var attributeAndroidTextColorHint = "android:textColorHint"
    private var attributeDrawableTint = "drawableTint"
    private var attributeAndroidDrawableTint = "android:drawableTint"
    private var attributeTint = "tint"
    private var attributeAndroidTint = "android:tint"
    private var attributeAppTint = "app:tint"

    private var attributeCardCornerRadius = "cardCornerRadius"
    private var attributeCardBackgroundColor = "cardBackgroundColor"

    private var attributeStyle = "style"
    private var attributeBackground = "background"
    private var attributeAndroidBackground = "android:background"
    private var attributeBackgroundTint = "backgroundTint"
    private var attributeAndroidBackgroundTint = "android:backgroundTint"
    private var attributeForegroundTint = "foregroundTint"
    private var attributeAndroidForegroundTint = "android:foregroundTint"

    /**
     * If the service lookup returns null, the safe call skips registration and no view is ever
     * transformed. Logger is enabled either way.
     */
    fun openDynamicTheme() {
        Logger.setEnable(true)
        val absTransformerManagerService =
            MicroContext.findServiceByInterface<AbsTransformerManagerService>(AbsTransformerManagerService::class.java.name)
        absTransformerManagerService?.register(object : ViewAttributesTransformer {
            // Returns the base View class, and transform narrows the type itself with the
            // is-checks below.
            override fun getViewType(): Class<out View> {
                return View::class.java
            }

            override fun transform(view: View?, attrs: AttributeSet?): View? {
                // With debug off, views pass through untouched, even when they carry matching
                // attributes.
                if (!TyTheme.isDebug) {
                    return view
                }
                if (view == null || attrs == null || attrs?.attributeCount == 0) {
                    return view
                }

                // The branches are exclusive and TextView is tested first, so an EditText takes
                // the TextView path. A view that matches no branch still gets the background pass
                // below.
                if (isTextView(view)) {
                    handleTextView(view, attrs)
                } else if (isActionBarContainer(view)) {
                    handleActionBarContainer(view, attrs)
                } else if (isImageView(view)) {
                    handleImageView(view, attrs)
                } else if (isCardView(view)) {
                    handleCardView(view, attrs)
                }

                // Runs after the type handler. A background taken from a style by setTextStyle is
                // set again here from the same style, or replaced by an explicit background
                // attribute.
                handleBackground(view, attrs)
                return view
            }
        })
    }

    /**
     * Callers must have checked isCardView, because both branches cast without checking. When an
     * attribute appears more than once, the last occurrence in attribute order wins.
     */
    internal fun handleCardView(view: View, attrs: AttributeSet) {
        val count = attrs.attributeCount
        for (i in 0 until count) {
            val attributeName = attrs.getAttributeName(i)
            if (attributeName == attributeCardCornerRadius) {
                val attributeValue = attrs.getAttributeValue(i)
                // OptToolBox.optPx turns the raw attribute string into pixels, and the result
                // becomes the Float radius that CardView expects.
                val radius = OptToolBox.optPx(view.context, attributeValue).toFloat()
                (view as CardView).radius = radius
            } else if (attributeName == attributeCardBackgroundColor) {
                val attributeValue = attrs.getAttributeValue(i)
                val colors =
                    OptToolBox.optColor(view.context, attributeValue, view.context.theme)
                (view as CardView).setCardBackgroundColor(colors)
            }
        }
    }

    /**
     * Matches three spellings of tint. If several are present, each one overwrites the image tint
     * list, so the last one in attribute order is what remains.
     */
    internal fun handleImageView(view: View, attrs: AttributeSet) {
        val count = attrs.attributeCount
        for (i in 0 until count) {
            val attributeName = attrs.getAttributeName(i)
            if (attributeName == attributeTint || attributeName == attributeAndroidTint || attributeName == attributeAppTint) {
                val attributeValue = attrs.getAttributeValue(i)
                // setImageTintList needs API 21. On older devices the attribute is read and then
                // dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val color = OptToolBox.optColor(view.context, attributeValue, view.context.theme)
                    color?.let {
                        (view as ImageView).setImageTintList(it)
                    }
                }
            }
        }
    }

    /**
     * Covers text color, hint color, compound drawable tint and style. The style case hands over
     * the whole attribute set, not the single value.
     */
    internal fun handleTextView(view: View, attrs: AttributeSet) {
        val count = attrs.attributeCount
        for (i in 0 until count) {
            val attributeName = attrs.getAttributeName(i)
            if (attributeName == attributeTextColor || attributeName == attributeAndroidTextColor) {
                val attributeValue = attrs.getAttributeValue(i)
                setTextColor(view, attributeValue)
            } else if (attributeName == attributeTextColorHint || attributeName == attributeAndroidTextColorHint) {
                val attributeValue = attrs.getAttributeValue(i)
                val textColor =
                    OptToolBox.optColor(view.context, attributeValue, view.context.theme)
                if (textColor != null) {
                    (view as TextView).setHintTextColor(textColor)
                }
            } else if (attributeName == attributeDrawableTint || attributeName == attributeAndroidDrawableTint) {
                setTextDrawableTint(view, attrs.getAttributeValue(i))
            } else if (attributeName == attributeStyle) {
                // Called once for each style entry, which in practice is at most one per view.
                setTextStyle(view, attrs)
            }
        }
    }

    private fun setTextColor(
        view: View,
        attributeValue: String
    ) {
        val textColor =
            OptToolBox.optColor(view.context, attributeValue, view.context.theme)

        if (textColor != null) {
            (view as TextView).setTextColor(textColor)
        }
    }

    /**
     * setCompoundDrawableTintList needs API 23. Below that level the call does nothing at all.
     */
    private fun setTextDrawableTint(view: View, attributeValue: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            val textColor =
                OptToolBox.optColor(view.context, attributeValue, view.context.theme)
            if (textColor != null) {
                (view as TextView).setCompoundDrawableTintList(textColor)
            }

        }
    }

    /**
     * Passing 0 as defStyleAttr and DefaultDynamicThemeStyle as defStyleRes means that any
     * attribute the view's style leaves unset falls back to that default style.
     */
    private fun setTextStyle(view: View, attrs: AttributeSet) {
        val typedArray = view.context.obtainStyledAttributes(
            attrs,
            R.styleable.DynamicThemeStyle,
            0,
            R.style.DefaultDynamicThemeStyle
        )

        // One TypedValue is reused: getValue overwrites it with the background entry before the
        // second lookup.
        var typedValue = TypedValue()
        var index = R.styleable.DynamicThemeStyle_android_textColor
        typedArray.getValue(index, typedValue)
        val textColor = OptToolBox.optColor(view.context, typedValue)
        if (textColor != null) {
            (view as TextView).setTextColor(textColor)
        }

        index = R.styleable.DynamicThemeStyle_android_background
        typedArray.getValue(index, typedValue)
        val drawable = OptToolBox.optDrawable(view.context, typedValue, view.context.theme)
        if (drawable != null) {
            view.background = drawable
        }
        // Every read happens before recycle, because a TypedArray must not be used after it is
        // recycled.
        typedArray.recycle()
    }

    /**
     * Handles backgrounds for any view type. Background tint needs API 21 and foreground tint
     * needs API 23, and the API level is checked after the color is resolved.
     */
    internal fun handleBackground(view: View, attrs: AttributeSet) {
        val count = attrs.attributeCount
        for (i in 0 until count) {
            val attributeName = attrs.getAttributeName(i)
            if (attributeName == attributeBackground || attributeName == attributeAndroidBackground) {
                val attributeValue = attrs.getAttributeValue(i)

                val drawable =
                    OptToolBox.optDrawable(view.context, attributeValue, view.context.theme)
                if (drawable != null) {
                    view.background = drawable
                }
            } else if (attributeName == attributeBackgroundTint || attributeName == attributeAndroidBackgroundTint) {
                val attributeValue = attrs.getAttributeValue(i)
                val textColor = OptToolBox.optColor(
                    view.context,
                    attributeValue,
                    view.context.theme
                )
                if (textColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.backgroundTintList = textColor
                }
            } else if (attributeName == attributeForegroundTint || attributeName == attributeAndroidForegroundTint) {
                val attributeValue = attrs.getAttributeValue(i)
                val textColor = OptToolBox.optColor(
                    view.context,
                    attributeValue,
                    view.context.theme
                )
                if (textColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    view.foregroundTintList = textColor
                }
            } else if (attributeName == attributeStyle) {
                // Only the style's background is read again here. Style text color is handled by
                // setTextStyle for TextViews.
                val typedArray = view.context.obtainStyledAttributes(
                    attrs,
                    R.styleable.DynamicThemeStyle,
                    0,
                    R.style.DefaultDynamicThemeStyle
                )

                var typedValue = TypedValue()
                val index = R.styleable.DynamicThemeStyle_android_background
                typedArray.getValue(index, typedValue)
                val drawable = OptToolBox.optDrawable(view.context, typedValue, view.context.theme)
                if (drawable != null) {
                    view.background = drawable
                }
                typedArray.recycle()
            }
        }
    }

    /**
     * Reads the title text style reference and the background from the container's style. It then
     * installs a layout listener that styles the Toolbar whose id is action_bar.
     */
    internal fun handleActionBarContainer(view: View, attrs: AttributeSet) {
        val count = attrs.attributeCount
        for (i in 0 until count) {
            val attributeName = attrs.getAttributeName(i)
            if (attributeName == attributeStyle) {
                val typedArray = view.context.obtainStyledAttributes(
                    attrs,
                    R.styleable.DynamicThemeStyle,
                    0,
                    R.style.DefaultDynamicThemeStyle
                )

                val typedValue = TypedValue()
                // titleTextStyle is followed only when it resolves to a resource reference. Any
                // other type leaves the toolbar unstyled.
                val index = R.styleable.DynamicThemeStyle_android_titleTextStyle
                typedArray.getValue(index, typedValue)

                val actionBarBackTypedValue = TypedValue()
                val actionBarBackIndex = R.styleable.DynamicThemeStyle_android_background
                typedArray.getValue(actionBarBackIndex, actionBarBackTypedValue)

                // Recycling here is allowed because getValue copied the entries into the two
                // TypedValue objects, and those stay valid afterwards.
                typedArray.recycle()

                if (typedValue.type == TypedValue.TYPE_REFERENCE ) {
                    val resId = typedValue.resourceId
                    val typedArray = view.context.obtainStyledAttributes(
                        resId,
                        R.styleable.DynamicTitleTextStyle
                    )
                    val titleTextIndex = R.styleable.DynamicTitleTextStyle_android_textColor
                    // From this point typedValue holds the title text color instead of the style
                    // reference, and the listener captures it in that form.
                    typedArray.getValue(titleTextIndex, typedValue)
                    // The listener is never removed, so the title color, the background and the
                    // cleared title background are applied again on every layout pass of the
                    // container.
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The color is resolved again from the captured TypedValue on each
                            // call, not cached once.
                            val textColor = OptToolBox.optColor(view.context, typedValue)
                            val toolbar = view.findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar)
                            if (textColor != null) {
                                toolbar.setTitleTextColor(textColor)
                            }

                            val drawable = OptToolBox.optDrawable(view.context, actionBarBackTypedValue, view.context.theme)
                            if (drawable != null) {
                                toolbar.background = drawable
                            }

                            //清除标题 TextView 自身的背景
                            var mTitleTextViewField = ReflectionUtil.getFieldValue(toolbar, "mTitleTextView")
                            // The field is read by name through reflection. Anything other than a
                            // TextView, such as null before a title exists, is skipped.
                            if (mTitleTextViewField is TextView) {
                                mTitleTextViewField.background = null
                            }
                        }
                    })
                    // The inner TypedArray can be recycled now, because the listener reads only
                    // the copied TypedValue.
                    typedArray.recycle()
                }
            }
        }
    }

    /**
     * EditText extends TextView, so this check matches it too.
     */
    internal fun isTextView(view: View): Boolean {
        return view is TextView
    }

    internal fun isImageView(view: View): Boolean {
        return view is ImageView
    }

    private fun isEditText(view: View): Boolean {
        return view is EditText
    }

    internal fun isCardView(view: View): Boolean {
        return view is CardView
    }

    /**
     * Matches the AppCompat action bar container, which is where the title style handling in
     * handleActionBarContainer applies.
     */
    internal fun isActionBarContainer(view: View): Boolean {
        return view is ActionBarContainer
    }
}
