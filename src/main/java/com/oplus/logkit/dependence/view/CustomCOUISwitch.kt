/*
 * Adds a way to set the switch's checked state with the animation optionally suppressed. When
 * isAnimation is false, the inherited mIsAttachedToWindow field is forced to false through
 * ReflectHelper around the base setChecked call.
 */
package com.oplus.logkit.dependence.view

import android.content.Context
import android.util.AttributeSet
import com.garberex.appcompat.couiswitch.COUISwitch
import com.oplus.logkit.dependence.helper.ReflectHelper

/**
 * 修改系统自带的设置开关，增加设置开关状态的方法，设置的时候不会影响view的变化
 *
 */
class CustomCOUISwitch : COUISwitch {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 设置开关的状态，isAnimation为true的时候会显示动画，false的时候不会显示动画
     * @param checked   状态
     * @param isAnimation 是否显示动画
     */
    fun setCheckedQuietly(checked: Boolean, isAnimation: Boolean) {
        //这里通过反射直接进行操作mIsAttachedToWindow属性
        val isAttachedToWindowValue =
            ReflectHelper.of(this)
                .getField("mIsAttachedToWindow")
        if (!isAnimation) {
            ReflectHelper.of(this).setField("mIsAttachedToWindow", false)
        }
        super.setChecked(checked)
        if (!isAnimation) {
            // Writes back the value read before the call, so the switch's attach flag ends up as
            // it was.
            ReflectHelper.of(this).setField("mIsAttachedToWindow", isAttachedToWindowValue)
        }
    }

}
