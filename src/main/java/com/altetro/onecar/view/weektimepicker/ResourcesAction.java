/*
 * Gives any implementer resource lookups for strings, drawables, colors and system services as
 * default methods. Each default routes through getContext(), so that is the only method an
 * implementer must write.
 */
package com.altetro.onecar.view.weektimepicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ResourcesAction {

    /**
     * 获取 Resources 对象
     */
     default Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 获取 String
     */
     default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * 获取 String
     */
     default String getString(@StringRes int id, Object... formatArgs) {
        // Goes through getResources() instead of the Context, so an implementer that overrides
        // getResources() also changes this formatted lookup.
        return getResources().getString(id, formatArgs);
    }

    /**
     * 获取 Drawable
     */
     default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat covers platform differences for this lookup and the color and service
        // lookups below.
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 获取 Color
     */
     default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取服务
     */
     default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }

    /**
     * 获取 Context 对象
     */
    Context getContext();
}
