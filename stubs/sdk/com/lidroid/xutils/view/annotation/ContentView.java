/*
 * Small working replacement of xUtils 2 (com.lidroid.xutils), written for this project from the
 * way the app uses it. Marks an activity (or fragment) class with its layout resource id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	/** Layout resource id passed to setContentView. */
	int value();
}
