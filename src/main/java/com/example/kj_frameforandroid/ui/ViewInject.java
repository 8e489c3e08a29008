package com.example.kj_frameforandroid.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a KJActivity or SupportFragment to be set to the view with this id once the
 * content is in place; with click = true the screen also becomes that view's click listener
 * (its widgetClick).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id();

    boolean click() default false;
}
