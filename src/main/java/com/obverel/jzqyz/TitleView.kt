/*
 * A RelativeLayout that inflates the title bar layout into itself and sets up its left, centre and
 * right parts from the app_title_bar XML attributes when it is built. During construction,
 * setStyle reads each attribute once and passes the value to the same public setters that code can
 * call later. Each setter returns this, so calls can be chained. An absent attribute falls back to
 * a default of -1, 0, 0f or null and is skipped. The exceptions are left text and title
 * visibility, which default to GONE, and the left text style, which defaults to NORMAL.
 */
package com.obverel.jzqyz

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes

import com.blankj.utilcode.util.SizeUtils
import com.obverel.jzqyz.databinding.ViewTitleBinding

class TitleView constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    /**
     * Inflating with this as parent attaches the layout's views to this view. mBinding must be
     * ready before the init block runs setStyle, which holds because property initializers run
     * first, in declaration order.
     */
    private val mBinding: ViewTitleBinding =
        ViewTitleBinding.inflate(LayoutInflater.from(context), this)

    init {
        setStyle(context, attrs)
    }

    /**
     * With null attrs, as when the view is created in code, nothing is applied and the layout's
     * own defaults stay.
     */
    private fun setStyle(context: Context, attrs: AttributeSet?) = attrs?.let {
        val array = context.obtainStyledAttributes(it, R.styleable.app_title_bar)
        array.getResourceId(R.styleable.app_title_bar_app_left_src, -1)
            .takeIf { it != -1 }?.let(::setLeftImgSrc)
        // Visibility attributes use the integer values of View.VISIBLE, INVISIBLE and GONE (0, 4,
        // 8). Any other value is ignored.
        array.getInt(R.styleable.app_title_bar_app_left_img_vis, -1).takeIf { it != -1 }
            ?.let {
                when (it) {
                    0 -> setLeftImgVis(View.VISIBLE)
                    4 -> setLeftImgVis(View.INVISIBLE)
                    8 -> setLeftImgVis(View.GONE)
                }
            }
        array.getString(R.styleable.app_title_bar_app_left_text)
            ?.let(::setLeftText)
        // Dimensions are read in pixels and converted to sp, because the TextView.textSize setter
        // interprets its value as sp.
        array.getDimension(R.styleable.app_title_bar_app_left_textSize, 0f)
            .takeIf { it != 0f }?.let { setLeftTextSize(SizeUtils.px2sp(it).toFloat()) }
        array.getColorStateList(R.styleable.app_title_bar_app_left_textColor)
            ?.let(::setLeftTextColor)
        // Unlike the image visibilities, a missing left text visibility is not skipped. It applies
        // GONE.
        setLeftTextVis(
            array.getInt(R.styleable.app_title_bar_app_left_text_vis, View.GONE)
        )
        // The style is applied on top of the current typeface. Without the attribute it is NORMAL.
        mBinding.leftText.setTypeface(
            mBinding.leftText.typeface, array.getInt(
                R.styleable.app_title_bar_app_left_text_style, Typeface.NORMAL
            )
        )
        array.getResourceId(R.styleable.app_title_bar_app_left_background, 0)
            .takeIf { it != 0 }?.let(mBinding.titleLeft::setBackgroundResource)
        setTitle(array.getString(R.styleable.app_title_bar_app_title))
        array.getColorStateList(R.styleable.app_title_bar_app_title_textColor)?.let {
            mBinding.titleCenterText.setTextColor(it)
        }
        // An absent size reads as 0f and converts to 0 sp, which setTitleTextSize then drops by
        // its under-1 check.
        setTitleTextSize(
            SizeUtils.px2sp(
                array.getDimension(
                    R.styleable.app_title_bar_app_title_textSize, 0f
                )
            ).toFloat()
        )
        setTitleTextVis(
            array.getInt(
                R.styleable.app_title_bar_app_title_text_vis, View.GONE
            )
        )
        val right_src =
            array.getResourceId(R.styleable.app_title_bar_app_right_background, -1)
        array.getInt(R.styleable.app_title_bar_app_right_left_img_vis, -1).takeIf { it != -1 }
            ?.let {
                when (it) {
                    0 -> setRightLeftImgtVis(View.VISIBLE)
                    4 -> setRightLeftImgtVis(View.INVISIBLE)
                    8 -> setRightLeftImgtVis(View.GONE)
                }
            }
        if (right_src != -1) {
            mBinding.titleRight.setBackgroundResource(right_src)
        }
        array.getResourceId(R.styleable.app_title_bar_app_right_left_src, -1)
            .takeIf { it != -1 }
            ?.let(::setRightLeftImgSrc)
        // An empty right text is skipped just like a missing one, because setRightText applies
        // whatever non-null string it gets.
        array.getString(R.styleable.app_title_bar_app_right_text)?.takeIf { it.isNotEmpty() }
            ?.let(::setRightText)
        array.getInt(R.styleable.app_title_bar_app_right_text_vis, -1)
            .takeIf { it != -1 }?.let(::setRightTextVis)
        array.getDimension(R.styleable.app_title_bar_app_right_textSize, 0f)
            .takeIf { it != 0f }?.let { setRightTextSize(SizeUtils.px2sp(it).toFloat()) }
        // The default of 0 is treated as "not set" by setRightTextColor, so the colour int 0 can
        // never be applied through this attribute.
        setRightTextColor(
            array.getColor(
                R.styleable.app_title_bar_app_right_textColor, 0
            )
        )

        array.getResourceId(R.styleable.app_title_bar_app_right_right_src, -1)
            .takeIf { it != -1 }?.let(::setRightRightImgSrc)
        array.getResourceId(R.styleable.app_title_bar_app_right_right_background, -1)
            .takeIf { it != -1 }?.let(mBinding.titleRightRightImg::setBackgroundResource)
        array.getInt(R.styleable.app_title_bar_app_right_right_img_vis, -1)
            .takeIf { it != -1 }?.let {
                when (it) {
                    0 -> setRightRightImgVis(View.VISIBLE)
                    4 -> setRightRightImgVis(View.INVISIBLE)
                    8 -> setRightRightImgVis(View.GONE)
                }
            }
        // Recycling hands the TypedArray back for reuse. No attribute may be read from it after
        // this point.
        array.recycle()

    }

    /**
     * 左边图片点击事件
     */
    fun setLeftListener(listener: OnClickListener): TitleView {
        // The listener is set on titleLeft rather than on leftImg or leftText.
        mBinding.titleLeft.setOnClickListener(listener)
        return this
    }

    fun setLeftImgSrc(@DrawableRes src: Int): TitleView {
        mBinding.leftImg.setImageResource(src)
        return this
    }

    fun setLeftImgVis(vis: Int): TitleView {
        mBinding.leftImg.visibility = vis
        return this
    }

    fun setLeftText(text: String?): TitleView {
        // Null or empty text is ignored, so this method cannot clear the previous text.
        if (text.isNullOrEmpty()) return this
        mBinding.leftText.text = text
        return this
    }

    fun setLeftTextColor(color: ColorStateList): TitleView {
        mBinding.leftText.setTextColor(color)
        return this
    }

    /**
     * The value is interpreted as sp by TextView.textSize.
     */
    fun setLeftTextSize(sizeSp: Float): TitleView {
        mBinding.leftText.textSize = sizeSp
        return this
    }


    fun setLeftTextVis(vis: Int): TitleView {
        mBinding.leftText.visibility = vis
        return this
    }

    fun setTitle(title: String?): TitleView {
        if (title.isNullOrEmpty()) return this
        mBinding.titleCenterText.text = title
        return this
    }

    fun setTitleTextSize(textSize: Float): TitleView {
        // Sizes below 1 sp are ignored, including the 0 produced by a missing attribute.
        if (textSize < 1) return this
        mBinding.titleCenterText.textSize = textSize
        return this
    }

    fun setTitleTextVis(vis: Int): TitleView {
        mBinding.titleCenterText.visibility = vis
        return this
    }

    /**
     * The listener is set on titleRight rather than on one of its images or its text.
     */
    fun setRightListener(listener: OnClickListener): TitleView {
        mBinding.titleRight.setOnClickListener(listener)
        return this
    }

    fun setRightLeftImgtVis(vis: Int): TitleView {
        mBinding.titleRightLeftImg.visibility = vis
        return this
    }


    fun setRightLeftImgSrc(src: Int): TitleView {
        mBinding.titleRightLeftImg.setImageResource(src)
        return this
    }

    fun setRightRightImgSrc(src: Int): TitleView {
        mBinding.titleRightRightImg.setImageResource(src)
        return this
    }

    fun setRightRightImgVis(vis: Int): TitleView {
        mBinding.titleRightRightImg.visibility = vis
        return this
    }

    /**
     * Unlike setLeftText and setTitle, this method applies any string, including an empty one.
     */
    fun setRightText(text: String): TitleView {
        mBinding.titleRightText.text = text
        return this
    }

    fun setRightTextVis(vis: Int): TitleView {
        mBinding.titleRightText.visibility = vis
        return this
    }

    fun setRightTextColor(color: Int): TitleView {
        // A value of 0 keeps the current colour. Any other colour int is applied as is.
        if (color == 0) return this
        mBinding.titleRightText.setTextColor(color)
        return this
    }

    /**
     * The value is in sp, the same as setLeftTextSize.
     */
    fun setRightTextSize(sizeSp: Float): TitleView {
        mBinding.titleRightText.textSize = sizeSp
        return this
    }

}
