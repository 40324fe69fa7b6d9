/*
 * Invokes a page's JavaScript bridge object by reflection, matching on method name, argument count
 * and the JavascriptInterface annotation.
 */
package com.altetro.onecar.web;

import java.lang.reflect.Method;

/** Calls a page's bridge the way its script does: the @JavascriptInterface method by name and argument count. */
final class Bridges {
    private Bridges() {
    }

    /**
     * getMethods includes inherited public methods, and argument types are not compared, so among
     * same-arity overloads the first one returned is called. An exception thrown inside the bridge
     * is unwrapped and rethrown as its cause.
     */
    static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                m.setAccessible(true);
                try {
                    return m.invoke(bridge, args);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        // Reached only when nothing matched; the message reads as name and arity, e.g.
        // "closePop/1".
        throw new NoSuchMethodException(name + "/" + args.length);
    }
}
