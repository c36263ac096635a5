/*
 * Models the signed-in account and keeps it in EPApi's store under the key "user_1". get reads it
 * back, save writes it, and loginOut blanks token and then writes it again. Being logged in
 * depends only on token being non-empty, and isCompany, getUserid and getBaseinfoid each go
 * through that check. The display helpers getTitle, getSubTitle and getAvatar choose between the
 * company details and the personal details according to isCompany, and fall back to "" or to
 * avatar when the chosen details are missing.
 */
package lorderel.wangxin.com.lorderel.bean;

import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.model.DzsbkInfo;
import cn.com.norronix.library.tools.ValidateUtils;

import com.google.gson.annotations.SerializedName;

import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;

public class User {

    /**
     * 用户
     */
    static final String TYPE_USER = "1";
    /**
     * 企业
     */
    static final String TYPE_COMPANY = "2";


    public String name;
    /**
     * A new User counts as a plain user until the stored or parsed value says "2"; isCompany
     * treats any value other than "2" the same as "1".
     */
    public String usertype = TYPE_USER;//用户类型 1=用户，2=企业
    public String tel;

    private String email;//邮箱
    private String userid;
    public String lastlogintime;
    public String isblacklist;
    public String logintimes;
    private String baseinfoid;
    public String token;
    /**
     * Gson reads this field from either "token2" or "webToken" and writes it back as "token2".
     */
    @SerializedName(value = "token2",alternate = {"webToken"})
    public String webToken;


    public String getUsername() {
        return username;
    }

    private String username;

    /**
     * A logged-out company account is not isCompany, so it takes the personal branch whenever
     * personalInfo is set; with neither info object set the result is "".
     */
    public String getTitle(){
      if (isCompany()&&companyInfo!=null){
          return companyInfo.cd01.aab004;
      }else if (!isCompany()&&personalInfo!=null){
          return personalInfo.aac003;
      }else {
          return "";
      }
    }

    public String getSubTitle(){
        if (isCompany()&&companyInfo!=null){
            return companyInfo.cd01.aab003;
        }else if (!isCompany()&&personalInfo!=null){
            return ValidateUtils.getEncryptStr(personalInfo.aae005,4,10);
        }else {
            return "";
        }
    }
    /**
     * An explicitly set avatar always wins. Only when it is null or empty does the company or
     * personal logo stand in, and if neither branch applies the empty avatar is returned
     * unchanged.
     */
    public String getAvatar(){
        if (TextUtils.isEmpty(avatar)){
            if (isCompany()&&companyInfo!=null){
                return companyInfo.cd01.logo_url;
            }else if (!isCompany()&&personalInfo!=null){
                return personalInfo.logo_url;
            }
        }
        return avatar;
    }

    /**
     * The setters here return this so that calls can be chained, for example new
     * User().setPhone(p).setAvatar(a).
     */
    public User setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    /**
     * Gson accepts either "phone" or "mobile" for this field and writes it as "phone".
     */
    @SerializedName(value = "phone",alternate = {"mobile"})
    public String phone;
    public String avatar;


    public User setBaseinfoid(String baseinfoid) {
        this.baseinfoid = baseinfoid;
        return this;
    }

    public User setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * Returns "" instead of the stored id once the token is blank, so callers see no id after
     * loginOut even though userid is still kept.
     */
    public String getUserid() {
        if (!isLogined()) {
            return "";
        }
        return userid;
    }

    public String getBaseinfoid() {
        if (!isLogined()) {
            return "";
        }
        return baseinfoid;
    }

    /**
     * Goes through getPersonalInfo, so it never sees a null UserInfo and creates an empty one as a
     * side effect; when aac002 is empty it falls back to username.
     */
    public String getIdCard() {

        String aac002 = getPersonalInfo().aac002;

        if (TextUtils.isEmpty(aac002)) {
            return username;
        }
        return aac002;
    }

    /**
     * Creates the UserInfo lazily in the same way as getIdCard; when aac003 is empty, email is
     * returned instead.
     */
    public String getRealName() {

        String aac003 = getPersonalInfo().aac003;

        if (TextUtils.isEmpty(aac003)) {
            return email;
        }
        return aac003;
    }

    private UserInfo personalInfo;
    public DzsbkInfo dzsbkInfo;
    private MeCompanyInfoBean companyInfo;

    public void setPersonalInfo(UserInfo personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void setCompanyInfo(MeCompanyInfoBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Creates an empty UserInfo on first use and keeps it, so later getTitle and getSubTitle calls
     * treat the personal details as present.
     */
    public UserInfo getPersonalInfo() {
        if (personalInfo==null){
            personalInfo=new UserInfo();
        }
        return personalInfo;
    }

    public MeCompanyInfoBean getCompanyInfo() {
        if (companyInfo==null){
            companyInfo=new MeCompanyInfoBean();
        }
        return companyInfo;
    }

    /**
     * Lists only the account fields; username, phone, avatar, webToken and the nested info objects
     * are left out.
     */
    @Override
    public String toString() {
        return "User{" +
                "name='" + name + '\'' +
                ", usertype='" + usertype + '\'' +
                ", tel='" + tel + '\'' +
                ", email='" + email + '\'' +
                ", userid='" + userid + '\'' +
                ", lastlogintime='" + lastlogintime + '\'' +
                ", isblacklist='" + isblacklist + '\'' +
                ", logintimes='" + logintimes + '\'' +
                ", baseinfoid='" + baseinfoid + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * 是否为已登录的企业账号
     */
    public boolean isCompany() {
        return isLogined() && TYPE_COMPANY.equals(usertype);
    }

    /**
     * token is the only field cleared. Everything else stays in the store, so get still returns
     * the same user data, only with isLogined false.
     */
    public void loginOut() {
        this.token = "";
        EPApi.getStore().set(true, "user_1", this);
    }

    public boolean isLogined() {
        return !TextUtils.isEmpty(this.token);
    }


    /**
     * Must use the same key as save and loginOut, otherwise a saved user is never read back.
     */
    public static User get() {
        return EPApi.getStore().getObject(User.class, "user_1");
    }

    public void save() {
        EPApi.getStore().set(true, "user_1", this);
    }

}
