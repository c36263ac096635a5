/*
 * Runs a company-side video interview. It sets the title from the intent and loads the candidate's
 * resume page into the WebView. It then asks the presenter to start the interview and waits for
 * the room in onLoadVideo. Once every permission is granted, it joins that room with the Agora
 * RtcEngine, shows the local preview and shows the first remote user who sends video. onDestroy
 * leaves the room and frees the engine. The list and other presenter callbacks are left empty
 * here.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.com.norronix.library.tools.toast.ToastUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.VideoRoomInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyRemoteInterviewPresenter;

/**
 * 企业端视频面试: calls the candidate (pushed to the "registrationid" device), joins the video
 * room the server returns and shows the candidate's resume page below the video.
 */
@ContentView(R.layout.activity_video_chat_resume_view)
public class VideoChatResumeViewActivity extends OldActivity implements CompanyRemoteInterviewPresenter.View {
    /**
     * Request code checked in onRequestPermissionsResult to find this request's answer.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * All three are asked for together, and joining needs every one granted.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @ViewInject(R.id.wv_ad)
    WebView webView;
    @ViewInject(R.id.local_video_view_container)
    FrameLayout myself;
    @ViewInject(R.id.remote_video_view_container)
    FrameLayout container;
    /**
     * Stays null until joinChannel runs, which is why onDestroy checks it.
     */
    private RtcEngine mRtcEngine;
    /**
     * Set in onLoadVideo before any join, so the permission-result path also has it.
     */
    private String roomid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(intent.getStringExtra("roomname"));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        // With a WebViewClient set, pages and links open inside this WebView rather than handing
        // off to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The query string is added with "?", so the url extra is expected to carry no query of
        // its own.
        webView.loadUrl(intent.getStringExtra("url") + "?userid=" + User.get().getUserid() + "&baseinfoid="
                + User.get().getBaseinfoid() + "&eec001=" + intent.getStringExtra("eec001"));
        // The presenter is not kept; its room answer arrives in onLoadVideo and failures in
        // onError or onErrorResult.
        new CompanyRemoteInterviewPresenter(this).loadInterview(intent.getStringExtra("eec034"),
                intent.getStringExtra("ecd001"), intent.getStringExtra("registrationid"));
    }

    @Override
    public void onLoadVideo(VideoRoomInfoBean bean) {
        roomid = bean.room;
        // The first missing permission triggers a request for all three and returns; the join then
        // happens in onRequestPermissionsResult.
        for (String permission : REQUESTED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, PERMISSION_REQ_ID);
                return;
            }
        }
        joinChannel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_ID) {
            // One denied permission is enough to show the toast and leave the screen.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("需要录音、相机和存储权限");
                    onBackPressed();
                    return;
                }
            }
            joinChannel();
        }
    }

    /**
     * Engine, local preview, then the room; the first remote user is shown in container.
     */
    private void joinChannel() {
        try {
            mRtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", mRtcEventHandler);
        } catch (Exception e) {
            // A failure to create the engine is rethrown unchecked and ends the activity.
            throw new RuntimeException(e);
        }
        mRtcEngine.enableVideo();
        // Encodes at 1280x720 and 15 fps with a fixed portrait orientation.
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        // Draws the local preview above other surfaces where they overlap.
        surface.setZOrderMediaOverlay(true);
        myself.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // A uid of 0 lets the engine assign one.
        mRtcEngine.joinChannel(null, roomid, null, 0);
    }

    /**
     * The engine calls these handlers off the main thread, so each view change goes through
     * runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> {
                // Only the first decoded remote video is shown; later users are ignored while the
                // container holds a view.
                if (container.getChildCount() == 0) {
                    SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
                    container.addView(surface);
                    mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Any user leaving clears the container, and the next remote video decoded can fill
            // it.
            runOnUiThread(() -> container.removeAllViews());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRtcEngine != null) {
            // Leaves the room before destroying the engine, and nulls the field so it is not used
            // again.
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onErrorResult(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * This screen does nothing with these presenter results.
     */
    @Override
    public void onLoadResult(Items items, boolean isLast) {
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isLast) {
    }

    @Override
    public void onLoadYaoqing(String msg) {
    }
}
