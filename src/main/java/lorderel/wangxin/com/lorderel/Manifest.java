/*
 * Exposes one custom permission name as a constant for code that declares or checks it.
 */
package lorderel.wangxin.com.lorderel;

public final class Manifest {
    public static final class permission {

        /**
         * The permission JPUSH_MESSAGE
         */
        public static final java.lang.String JPUSH_MESSAGE="com.baochuang.dafeng.permission.JPUSH_MESSAGE";
    }
}
