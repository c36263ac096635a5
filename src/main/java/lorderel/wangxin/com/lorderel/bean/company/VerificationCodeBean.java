package lorderel.wangxin.com.lorderel.bean.company;

/**
 * The company's audit status (company/eae052).
 */
public class VerificationCodeBean {

    public String eae052;
}
