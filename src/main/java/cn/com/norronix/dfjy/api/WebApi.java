/*
 * Returns URL templates for pages of one hosted web app. Each template has exactly one %s, in the
 * userInfo query parameter, for the caller to fill, for example with String.format. The part after
 * # selects the page route, so templates differ only in that route and in whether they ask for
 * permissions.
 */
package cn.com.norronix.dfjy.api;

public class WebApi {
    /**
     * No permissions parameter. guide, localInstitution, organizationSearch, newsInfo,
     * refinedHerbs, notice and statute pass only userInfo, while every other template also sends
     * permissions=login,realPerson. For example, String.format(guide(), "abc") gives a URL ending
     * in ?userInfo=abc#/guide. The argument is inserted as is, so any URL encoding must already be
     * applied by the caller.
     */
    public static String guide() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s#/guide";
    }

    /**
     * The permissions parameter sits after userInfo and before the # route, so %s stays the only
     * format argument.
     */
    public static String indiInsur() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/indiInsur";
    }

    /**
     * The four payment templates differ only in their route suffix: 0, 10, 20 and B.
     */
    public static String payment_0() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/payment_0";
    }

    public static String payment_10() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/payment_10";
    }

    public static String payment_20() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/payment_20";
    }

    public static String payment_B() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/payment_B";
    }

    public static String localInstitution() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s#/localInstitution";
    }


    public static String birthInfo_df() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/birthInfo_df";
    }

    public static String unemployInfo_df() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/unemployInfo_df";
    }

    public static String examRegist() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/examRegist";
    }

    public static String injuryInfo() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/injuryInfo";
    }

    /**
     * Getter names do not always match the route. getPensionAccount opens pensionAccount,
     * getMedicalInsurance_df opens medicalInsurance_df, getMine opens mine, and getInsureInfo
     * opens insureInfo.
     */
    public static String getPensionAccount() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/pensionAccount";
    }

    public static String getMedicalInsurance_df() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/medicalInsurance_df";
    }

    public static String employment() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/employment";
    }

    public static String breakInsure() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/breakInsure";
    }

    public static String organizationSearch() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s#/organizationSearch";
    }

    public static String getMine() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/mine";
    }

    public static String newsInfo() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s#/newsInfo";
    }

    public static String refinedHerbs() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s#/refinedHerbs";
    }

    /**
     * Separate route from indiInsur; both send the same permissions, so only the fragment differs.
     */
    public static String indiInsur_new() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/indiInsur_new";
    }

    public static String wsbsfwsx() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/wsbsfwsx";
    }

    public static String pensionChoose() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/pensionChoose";
    }

    public static String notice() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s#/notice";
    }

    public static String feedbackList() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/feedbackList";
    }

    public static String queryHandleList() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/queryHandleList";
    }

    public static String statute() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s#/statute";
    }

    /**
     * Like every method here, it builds a fresh string each call with no state, so the templates
     * can be used from any thread.
     */
    public static String getInsureInfo() {
        return "https://www.dfhrss.cn/dfrs/?userInfo=%s&permissions=login,realPerson#/insureInfo";
    }

}
