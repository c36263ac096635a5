/*
 * Toolbar that inflates merge_tool_bar into itself and sends every title set through either
 * overload to the inflated titleTv, leaving the built-in title empty.
 */
package cn.com.norronix.dfjy.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.baochuang.dafeng.R;

public class CustomToolbar extends Toolbar {
    TextView titleTv;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.merge_tool_bar, this);
        titleTv = findViewById(R.id.titleTv);
        // A title set from attributes during super construction is moved into titleTv.
        setTitle(getTitle());
    }

    @Override
    public void setTitle(CharSequence title) {
        // Toolbar's own constructor may set a title before titleTv is assigned, so such a title
        // goes to the built-in title and the constructor moves it later.
        if (titleTv == null) {
            super.setTitle(title);
            return;
        }
        titleTv.setText(title);
        // Clearing the built-in title keeps the text from showing twice.
        super.setTitle("");
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }
}
