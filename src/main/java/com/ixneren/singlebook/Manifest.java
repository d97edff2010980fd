/*
 * Exposes one permission name string as a constant in a nested permission class.
 */
package com.ixneren.singlebook;

public final class Manifest {
    public static final class permission {
        public static final String singlebook60430839 = "getui.permission.GetuiService.com.ixneren.singlebook60430839";
    }
}
