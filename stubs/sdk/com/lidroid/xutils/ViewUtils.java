/*
 * Small working replacement of xUtils 2 (com.lidroid.xutils), written for this project from the
 * way the app uses it. Reads @ContentView, @ViewInject and @OnClick by reflection: the layout is
 * set, annotated fields get their views and annotated methods become click listeners. Fields and
 * methods of the target's own superclasses are handled too, up to (not including) the first
 * android.* / java.* class.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

	private ViewUtils() {
	}

	/** Looks a view up by id in an activity or below a root view. */
	private interface ViewFinder {
		View findViewById(int id);
	}

	/**
	 * Sets the layout named by the class's @ContentView (if any), then fills the @ViewInject
	 * fields and binds the @OnClick methods against the activity's views.
	 */
	public static void inject(final Activity activity) {
		ContentView contentView = findContentView(activity.getClass());
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		injectObject(activity, new ViewFinder() {
			@Override
			public View findViewById(int id) {
				return activity.findViewById(id);
			}
		});
	}

	/**
	 * For fragments and view holders: fills the target's @ViewInject fields and binds its
	 * @OnClick methods with views found below root.
	 */
	public static void inject(Object target, final View root) {
		injectObject(target, new ViewFinder() {
			@Override
			public View findViewById(int id) {
				return root.findViewById(id);
			}
		});
	}

	private static boolean isAppClass(Class<?> cls) {
		if (cls == null) {
			return false;
		}
		String name = cls.getName();
		return !(name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax."));
	}

	private static ContentView findContentView(Class<?> cls) {
		for (Class<?> c = cls; isAppClass(c); c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null) {
				return contentView;
			}
		}
		return null;
	}

	private static void injectObject(Object target, ViewFinder finder) {
		// Base classes first, so a subclass's binding of the same view wins.
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (Class<?> c = target.getClass(); isAppClass(c); c = c.getSuperclass()) {
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			injectFields(target, c, finder);
			bindOnClick(target, c, finder);
		}
	}

	private static void injectFields(Object target, Class<?> cls, ViewFinder finder) {
		for (Field field : cls.getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject == null) {
				continue;
			}
			View view = finder.findViewById(viewInject.value());
			if (view == null) {
				continue;
			}
			try {
				field.setAccessible(true);
				field.set(target, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException("cannot inject field " + cls.getName() + "." + field.getName(), e);
			} catch (IllegalArgumentException e) {
				throw new RuntimeException("view " + view.getClass().getName() + " does not fit field "
						+ cls.getName() + "." + field.getName(), e);
			}
		}
	}

	private static void bindOnClick(final Object target, Class<?> cls, ViewFinder finder) {
		for (final Method method : cls.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						method.invoke(target, v);
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					} catch (InvocationTargetException e) {
						Throwable cause = e.getCause();
						if (cause instanceof RuntimeException) {
							throw (RuntimeException) cause;
						}
						if (cause instanceof Error) {
							throw (Error) cause;
						}
						throw new RuntimeException(cause);
					}
				}
			};
			for (int id : onClick.value()) {
				View view = finder.findViewById(id);
				if (view != null) {
					view.setOnClickListener(listener);
				}
			}
		}
	}
}
