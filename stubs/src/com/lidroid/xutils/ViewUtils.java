// Stand-in for xUtils' ViewUtils (com.lidroid.xutils): sets the content view from @ContentView,
// fills @ViewInject fields by id and wires @OnClick / @OnItemClick methods.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.IntFunction;

public class ViewUtils {

    public static void inject(Activity activity) {
        ContentView cv = activity.getClass().getAnnotation(ContentView.class);
        if (cv != null) {
            activity.setContentView(cv.value());
        }
        bind(activity, activity::findViewById);
    }

    public static void inject(Object handler, View view) {
        bind(handler, view::findViewById);
    }

    private static void bind(final Object handler, IntFunction<View> finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                if (vi == null) continue;
                View v = finder.apply(vi.value());
                if (v != null && f.getType().isInstance(v)) {
                    try {
                        f.setAccessible(true);
                        f.set(handler, v);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                OnClick oc = m.getAnnotation(OnClick.class);
                if (oc != null) {
                    m.setAccessible(true);
                    for (int id : oc.value()) {
                        View v = finder.apply(id);
                        if (v != null) {
                            v.setOnClickListener(view -> call(m, handler, view));
                        }
                    }
                }
                OnItemClick oi = m.getAnnotation(OnItemClick.class);
                if (oi != null) {
                    m.setAccessible(true);
                    for (int id : oi.value()) {
                        View v = finder.apply(id);
                        if (v instanceof AdapterView) {
                            ((AdapterView<?>) v).setOnItemClickListener(
                                    (parent, view, position, rowId) -> call(m, handler, parent, view, position, rowId));
                        }
                    }
                }
            }
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("java.");
    }

    private static void call(Method m, Object handler, Object... args) {
        try {
            m.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
