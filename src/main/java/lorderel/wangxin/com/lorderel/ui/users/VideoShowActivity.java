/*
 * Shows an incoming video interview call with the caller's name and vibrates until the user
 * answers or declines. initView also sends the "eec034" extra through
 * VideoRecordInfoPresenter.loadUpd, whose reply is only logged. Answering opens
 * VideoChatViewActivity with the "roomid" extra passed on as "roomName" and closes this screen.
 * Declining, or pressing back, stops the vibration, shows a toast and closes.
 */
package lorderel.wangxin.com.lorderel.ui.users;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norronix.api.EPApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.users.VideoRecordInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.VideoRecordInfoPresenter;
import lorderel.wangxin.com.lorderel.utils.Vibrate;

/**
 * 视频面试的主方显示 界面
 */
@ContentView(R.layout.activity_video_show)
public class VideoShowActivity extends OldActivity implements VideoRecordInfoPresenter.View {
    @ViewInject(R.id.userNameTv)
    TextView userNameTv;
    /**
     * True while vibration is running, so it is cancelled only once, whether the call is answered
     * or ended.
     */
    private boolean isVirating;
    private String roomMaster;
    private String roomId;
    private String eec034;
    private String type;
    private VideoRecordInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        presenter = new VideoRecordInfoPresenter(this);
        roomMaster = getIntent().getStringExtra("username");
        roomId = getIntent().getStringExtra("roomid");
        eec034 = getIntent().getStringExtra("eec034");
        userNameTv.setText(roomMaster);
        isVirating = true;
        // The vibration started here lasts until answer or getFinish cancels it.
        Vibrate.getVibrate(this, new long[]{1000, 1000, 1000, 1000}, 0);
        EPApi.getStore().set(true, "chat_roomid", "");
        presenter.loadUpd(eec034);
    }

    @Event(value = {R.id.refuseTv,R.id.answerTv},type = View.OnClickListener.class)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.refuseTv:
                getFinish();
                break;
            case R.id.answerTv:
                if (isVirating){
                    isVirating = false;
                    Vibrate.getVirateCancle(this);
                }
                //跳转到视频通话界面
                Intent intent = new Intent(this, VideoChatViewActivity.class);
                // VideoChatViewActivity splits this value at "@", so the roomid extra must carry
                // both parts.
                intent.putExtra("roomName",roomId);
                intent.putExtra("username",roomMaster);
                startActivity(intent);
                // Calls the superclass back action directly, so answering closes the screen
                // without the hang-up toast from getFinish.
                super.onBackPressed();
                break;
        }
    }
    private void getFinish(){
        if (isVirating){
            isVirating = false;
            Vibrate.getVirateCancle(this);
        }
        Toast.makeText(this, "已挂断", Toast.LENGTH_LONG).show();
        // Uses super, because this class's onBackPressed calls getFinish and would loop back into
        // it.
        super.onBackPressed();
    }
    @Override
    public void onBackPressed() {
        getFinish();
    }
    @Override
    public void onLoadResult(VideoRecordInfoBean info) {

    }

    @Override
    public void onLoadUpd(String s) {
        Log.v("http123",s);
    }

    @Override
    public void onError(String message) {

    }
}
