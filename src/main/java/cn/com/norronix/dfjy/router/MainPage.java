/*
 * Holds the route path constants and permission bit flags shared by the router and its
 * interceptors. The interceptors compare paths such as "/public/web" and "/service/goToEssc" as
 * literal strings, so changing a prefix here also affects those comparisons.
 */
package cn.com.norronix.dfjy.router;

public class MainPage {
    public interface PPublic {
        String PATH_PREFIX = "/public";
        String PATH_MAIN_NAVIGATION = PATH_PREFIX + "/navigation";
        String PATH_PERSONAL_REGISTER = PATH_PREFIX + "/personalRegister";
        String PATH_WEB = PATH_PREFIX + "/web";
        String PATH_SCAN_IT = PATH_PREFIX + "/scanIt";
    }

    public interface RoutePermission {
        short LOGIN = 0x0001;
        /**
         * 0x0005 is 0x0001 | 0x0004, which matches both LoginInterceptor.PERMISSION and
         * RealPersonInterceptor.PERMISSION. A route with this extra is therefore checked by both
         * interceptors.
         */
        short REAL_PERSON = 0x0005;
    }
    public interface PService{
        String PATH_PREFIX = "/service";
        String PATH_DEMO = PATH_PREFIX + "/demo";
        String PATH_GOTO_ESSC=PATH_PREFIX+"/goToEssc";
    }
}
