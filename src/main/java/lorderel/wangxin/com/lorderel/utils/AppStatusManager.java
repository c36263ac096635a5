package lorderel.wangxin.com.lorderel.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App start status (WelcomeActivity sets 1), the account types of User.usertype, the company
 * status that blocks the company functions and the list time format.
 */
public class AppStatusManager {

    public static final String loginUserType = "1";
    public static final String loginCompanyType = "2";
    /**
     * cd01.eae052 of a company whose information is not approved yet.
     */
    public static final String CompanyStatus1 = "0";

    private static final AppStatusManager instance = new AppStatusManager();

    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * Shows a "yyyy-MM-dd HH:mm[:ss]" time as its "HH:mm" when it is today, otherwise as its date.
     */
    public void TimeCompare(String time, TextView view) {
        if (time == null || time.length() < 16) {
            view.setText(time);
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        view.setText(time.startsWith(today) ? time.substring(11, 16) : time.substring(0, 10));
    }
}
