package cn.com.norronix.dfjy.model;

/**
 * Result the e-social-security-card SDK hands back.
 */
public class DzsbkAction {
    public String actionType;
}
