/*
 * Maps a numeric tip code to a short Chinese prompt, such as guidance on face position, lighting,
 * blur or distance, or a liveness action; any code not listed returns an empty string, never null.
 */
package hc.mhis.paic.com.essclibrary.common;

public class Tips {

    public static String getDescription(int tipCode) {
        // Starts empty so that any unmatched code, for example 1002, 1015 or 3000, returns "" and
        // callers can pass the result straight to a view.
        String description = "";
        switch (tipCode) {

            case 1001:
                description = "人脸检测中";
                break;
            // Codes 1004 to 1007 and 1016 all give the same "face the camera" prompt; each case
            // breaks on its own, so there is no fall-through between them.
            case 1004:
                description = "请正对摄像头";
                break;
            case 1005:
                description = "请正对摄像头";
                break;
            case 1006:
                description = "请正对摄像头";
                break;
            case 1007:
                description = "请正对摄像头";
                break;
            case 1008:
                description = "请稍微低头";
                break;
            case 1009:
                description = "请稍微抬头";
                break;
            case 1010:
                description = "光线太暗,请调整";
                break;
            case 1011:
                description = "光线太亮,请调整";
                break;
            case 1012:
                description = "图像模糊,请调整";
                break;
            case 1013:
                description = "手机拿远一点";
                break;
            case 1014:
                description = "手机拿近一点";
                break;
            case 1016:
                description = "请正对摄像头";
                break;
            // The braces only scope the assignment; the break after them still ends the case, so
            // 1017 does not run into 1018.
            case 1017: {
                description = "请保持单人脸";
            }
            break;
            case 1018: {
                description = "请进行真人采集";
            }
            break;
            // Codes in the 2000 range step by 10, and each asks for one action: blink, open mouth,
            // shake head, turn right, turn left.
            case 2000:
                description = "请缓慢眨眼";
                break;
            case 2010:
                description = "请缓慢张嘴";
                break;
            case 2020:
                description = "请缓慢摇头";
                break;
            case 2030:
                description = "向右缓慢转头";
                break;
            case 2040:
                description = "向左缓慢转头";
                break;
        }
        return description;
    }
}
