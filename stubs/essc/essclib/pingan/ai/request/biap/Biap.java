// Stand-in for the e-social-security-card SDK's essclib.pingan.ai.request.biap.Biap: the SDK's
// page addresses under the base URL given to EsscSDK.init.
package essclib.pingan.ai.request.biap;

public class Biap {
    private static final Biap INSTANCE = new Biap();
    public String baseUrl = "";

    public static Biap getInstance() {
        return INSTANCE;
    }

    public String getMainUrl() {
        return baseUrl + "/essc/index";
    }

    public String getPwdValidate() {
        return baseUrl + "/essc/pwdValidate";
    }

    public String getFaceValidate() {
        return baseUrl + "/essc/faceValidate";
    }

    public String getSmsValidate() {
        return baseUrl + "/essc/smsValidate";
    }
}
