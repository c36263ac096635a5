/*
 * Maps code strings to display text: isOpen turns a visibility code into a label, and
 * iphoneVersion turns the leading major number of a version string into a four-digit code.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.util.Log;

public class DaiMaValue {


    private static DaiMaValue instance=new DaiMaValue();


    public static DaiMaValue getInstance(){

        return instance;

    }

    /**
     * Only exactly "01" gives 公开; any other value, null included, gives 不公开.
     */
    public String isOpen(String value){

        if("01".equals(value)){
            return "公开";
        }else{
            return "不公开";
        }

    }

    public String iphoneVersion(String str){

        String httpversion="0306";

        // The leading digits are read, e.g. "8.1" gives 8 and "0305", "10.3" gives 10 and "0307".
        // Null throws NullPointerException, empty input a StringIndexOutOfBoundsException, and a
        // non-digit a NumberFormatException.
        String trimmed = str.trim();
        // The first character is always taken even if it is not a digit, so "-5" parses as -5 and
        // falls to the default.
        int end = 1;
        while (end < trimmed.length() && Character.isDigit(trimmed.charAt(end))) {
            end++;
        }
        int i = Integer.valueOf(trimmed.substring(0,end));


        Log.e("httpversion====",""+i);

        // Majors 4 to 12 each map to their own code except 9, which, like any unlisted number,
        // keeps the initial "0306".
        switch (i) {
            case 4 :
                httpversion = "0301";
                break;
            case 5 :
                httpversion = "0302";
                break;
            case 6 :
                httpversion = "0303";
                break;
            case 7 :
                httpversion = "0304";
                break;
            case 8 :
                httpversion = "0305";
                break;
            case 9 :
                break;
            case 10 :
                httpversion= "0307";
                break;
            case 11 :
                httpversion = "0308";
                break;
            case 12 :
                httpversion = "0309";
                break;
            default :
                break;
        }

        return httpversion;
    }



}
