/*
 * Small working replacement of xUtils 2 (com.lidroid.xutils), written for this project from the
 * way the app uses it. Marks a field that ViewUtils fills with the view of the given id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/** Id of the view looked up with findViewById. */
	int value();
}
