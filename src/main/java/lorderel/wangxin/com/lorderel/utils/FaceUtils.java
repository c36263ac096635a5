/*
 * Turns emoji codes written as "<:" digits ":>" inside a TextView's text into scaled image spans.
 * updateFacesForTextView splits the text around the codes and rebuilds the view piece by piece.
 * getResourceIDFromName looks up each drawable id by field name through reflection and returns -1
 * when none exists, so that code is kept as plain text.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorderel.wangxin.com.lorderel.R;

/**
 * Face Utils to generate and find the corresponding Emoji
 */
public class FaceUtils {

    public static final String FACE_TEXT_PREFIX = "<:";
    public static final String FACE_TEXT_LEFT = "[:";

    public static final String FACE_TEXT_SUFFIX = ":>";
    public static final String FACE_TEXT_RIGHT = ":]";


    /**
     * Reads the public static int field with the given name, such as "emoji_7" on R.drawable; any
     * failure, such as a missing field, leaves the result at -1.
     */
    public static int getResourceIDFromName(Class iddateClass,String name) {
        int id = -1;
        try {
            id = iddateClass.getField(name).getInt(null);
        } catch (Exception e) {
        }
        return id;
    }



    /**
     * Replace the emoji codes in the TextView with their images.
     */

    public static void updateFacesForTextView(Context context, TextView textView) {
        String matchReg = "<:\\d+:>";
        Pattern p = Pattern.compile(matchReg);
        String content = textView.getText().toString();
        textView.setText("");
        // The text pieces between codes, in order; String.split drops trailing empty pieces, and
        // the check after the loop relies on that.
        String[] normalText = content.split(matchReg);
        Matcher m = p.matcher(content);
        int i = 0;
        int position = 0;

        // Each pass appends the piece before the current code, then the code as an image or as
        // text; setting position to m.end() makes the next search start after this code.
        while (m.find(position)) {

            if (i < normalText.length) {
                textView.append(normalText[i++]);
            }

            String emojiStrName = m.group();
            // Adding 2 skips the two-character prefix, so "<:12:>" yields "12".
            int beginIndex = emojiStrName.indexOf(FACE_TEXT_PREFIX) + 2;
            int endIndex = emojiStrName.indexOf(FACE_TEXT_SUFFIX);
            emojiStrName = emojiStrName.substring(beginIndex, endIndex);
            position = m.end();


            // parseInt drops leading zeros, so "<:007:>" looks up emoji_7. A digit run beyond int
            // range is shown as plain text.
            int emoji;
            try {
                emoji = getResourceIDFromName(R.drawable.class, "emoji_"
                        + Integer.parseInt(emojiStrName));
            } catch (NumberFormatException e) {
                emoji = -1;
            }

            /**
             * If there is no Emoji corresponding, than just show the text. Otherwise shows the Emoji.
             */
            if (emoji == -1) {
                textView.append(m.group());
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(
                        context.getResources(), emoji);

                /**
                 * scale the Emoji to right appearance.
                 */
                Matrix matrix = new Matrix();
                // Scales both sides to 30%, for example a 100x100 drawable becomes 30x30.
                float scale = 0.3f;
                matrix.postScale(scale, scale);

                Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                ImageSpan imageSpan = new ImageSpan(context, resizeBitmap);

                SpannableString spannableString = new SpannableString(
                        m.group());
                // The span covers the whole code text, so the view's text still holds the code
                // while the image is drawn in its place.
                spannableString.setSpan(imageSpan, 0, m.group().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.append(spannableString);
            }
        }

        // Appends the text after the last code. For "a<:1:>b", split gives ["a", "b"]; the loop
        // uses "a" and i ends at 1, so "b" is added here. For "a<:1:>", split gives only ["a"] and
        // nothing is added. Text with no codes is appended whole here.
        if (i == (normalText.length - 1)) {
            textView.append(normalText[i]);
        }
    }




}
