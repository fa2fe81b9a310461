/*
 * Small working replacement of xUtils 2 (com.lidroid.xutils), written for this project from the
 * way the app uses it. Marks a method taking one View as the click handler of the given view ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/** Ids of the views whose clicks call the annotated method. */
	int[] value();
}
