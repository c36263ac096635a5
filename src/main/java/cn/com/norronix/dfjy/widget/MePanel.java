/*
 * Panel that shows either a user block with avatar, name and subtitle or a login prompt, with one
 * of the two visible and the other hidden after each call. It starts in the login-prompt state;
 * setValue switches to the user block and enableLoginOut switches back. Taps on the user block and
 * on the login text are forwarded to an optional listener.
 */
package cn.com.norronix.dfjy.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.norronix.tools.glide.GlideApp;

import com.baochuang.dafeng.R;

import lorderel.wangxin.com.lorderel.bean.User;

public class MePanel extends RelativeLayout {
    View userRl;
    View loginLl;
    ImageView headIv;
    TextView nameTv;
    TextView subTitleTv;
    OnMeClickListener listener;


    public MePanel(@NonNull Context context) {
        this(context, null);
    }

    public MePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.merge_me, this);
        userRl = findViewById(R.id.userRl);
        loginLl = findViewById(R.id.loginLl);
        headIv = findViewById(R.id.headIv);
        nameTv = findViewById(R.id.nameTv);
        subTitleTv = findViewById(R.id.subTitleTv);
        // Taps are ignored until a listener is set with setOnMeClickLinstener.
        userRl.setOnClickListener(view -> {
            if (listener != null) {
                listener.onProfileClick();
            }
        });
        findViewById(R.id.loginTv).setOnClickListener(view -> {
            if (listener != null) {
                listener.onToLoginClick();
            }
        });
        // The login prompt is the initial state.
        enableLoginOut();
    }

    public void setValue(String name, boolean isVip, String headUrl, String infoSequence) {
        nameTv.setText(name);
        subTitleTv.setText(infoSequence);
        // Company accounts use the company avatar as placeholder and error image, while others
        // pass isVip to the GlideApp circle option.
        if (User.get().isCompany()) {
            GlideApp.with(getContext()).load(headUrl)
                    .error(R.drawable.ic_company_avatar)
                    .placeholder(R.drawable.ic_company_avatar)
                    .into(headIv);
        } else {
            GlideApp.with(getContext()).load(headUrl).circle(isVip).into(headIv);
        }
        userRl.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden block's space in the layout.
        loginLl.setVisibility(View.INVISIBLE);
    }

    public void enableLoginOut() {
        loginLl.setVisibility(View.VISIBLE);
        userRl.setVisibility(View.INVISIBLE);
    }

    public void setOnMeClickLinstener(OnMeClickListener meClickLinstener) {
        this.listener = meClickLinstener;
    }


    public interface OnMeClickListener {
        void onProfileClick();

        void onToLoginClick();
    }
}
