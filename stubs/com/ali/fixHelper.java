/*
 * Stand-in for com.ali.fixHelper, the hot-fix runtime that the app's classes call from their static
 * blocks (anonymous classes from their initializers). The runtime is outside code that no registry
 * serves; it would patch the numbered methods at run time. Here there is nothing to patch: the
 * app's methods have their bodies, so the numbers are taken and nothing else happens.
 */
package com.ali;

public class fixHelper {
    public static void fixfunc(int[] ids) {
    }
}
