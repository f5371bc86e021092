/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package net.solriro.ahajpart1;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="net.solriro.ahajpart1.permission.C2D_MESSAGE";
    }
}
