/*
 * Gives the app one shared instance of each API interface, copied lazily from a single
 * MainRetrofit that is built when this class is first loaded.
 */
package lorderel.wangxin.com.lorderel.http;

public class MainHttpApi {
    static final MainRetrofit retrofit = new MainRetrofit();

    private static CompanyHttpService company;

    /**
     * The check, lock and check only copy a service that MainRetrofit already created, so racing
     * threads end with the same object.
     */
    public static CompanyHttpService company() {
        if (company == null) {
            synchronized (MainHttpApi.class) {
                if (company == null) {
                    company = retrofit.getCompany();
                }
            }
        }
        return company;
    }


    private static UsersHttpService users;

    public static UsersHttpService users() {
        if (users == null) {
            synchronized (MainHttpApi.class) {
                if (users == null) {
                    users = retrofit.getUsers();
                }
            }
        }
        return users;
    }

}
