/*
 * Walks the target's class and its superclasses up to, but not including, stopClass, setting every
 * @ViewInject field to the view the finder returns for its id. A field marked click also gets
 * clickListener. When no view is found, the field is set to null and no listener is attached.
 */
package com.example.kj_frameforandroid.ui;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Sets the @ViewInject fields of a screen (its class and superclasses) from its views.
 */
public class ViewInjector {

    public interface ViewFinder {
        View find(int id);
    }

    public static void inject(Object target, Class<?> stopClass, ViewFinder finder, View.OnClickListener clickListener) {
        for (Class<?> type = target.getClass(); type != null && type != stopClass; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = finder.find(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    // An inaccessible field stops the injection with an unchecked error.
                    throw new IllegalStateException(e);
                }
                if (inject.click() && view != null) {
                    view.setOnClickListener(clickListener);
                }
            }
        }
    }
}
