/*
 * Turns message text into styled text: insertGif scans for the face codes that faceCode builds and
 * lays an ImageSpan of the matching FACES image over each one. The code characters stay in the
 * text underneath the images.
 */
package com.galriro.rtjf.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galriro.rtjf.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that shows face codes "[f0]".."[f7]" as the face images and other text as is.
 */
public class MyTextView extends TextView {
    /** Face images, face i written as faceCode(i) in a message. */
    public static final int[] FACES = {R.mipmap.face_0, R.mipmap.face_1, R.mipmap.face_2, R.mipmap.face_3,
            R.mipmap.face_4, R.mipmap.face_5, R.mipmap.face_6, R.mipmap.face_7};
    private static final Pattern CODE = Pattern.compile("\\[f(\\d+)\\]");

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String faceCode(int i) {
        return "[f" + i + "]";
    }

    public void insertGif(String text) {
        // A null text is shown as empty.
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = CODE.matcher(sb);
        while (m.find()) {
            // Codes whose index is FACES.length or more, such as [f9], stay as plain text; a digit
            // run too long for an int makes parseInt throw.
            int i = Integer.parseInt(m.group(1));
            if (i < FACES.length) {
                sb.setSpan(new ImageSpan(getContext(), FACES[i]), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(sb);
    }
}
