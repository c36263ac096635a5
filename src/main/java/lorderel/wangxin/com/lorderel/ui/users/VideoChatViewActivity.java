/*
 * Runs a one-to-one video interview over the Agora RtcEngine next to a panel of company and
 * position details. onCreate reads the "roomName" extra, which is split at "@" into the channel id
 * and ecd200, and requests details from positionInfoPresenter. Only when record-audio, camera and
 * storage permissions are all granted does it create the engine, configure video, show the local
 * preview and join the channel. Otherwise onRequestPermissionsResult either continues or leaves.
 * Engine callbacks are posted to the UI thread to add, hide or remove the single remote view.
 * Double taps on either video container switch it between full screen and a half-width tile, and
 * the chat tab opens TalkActivity.
 */
package lorderel.wangxin.com.lorderel.ui.users;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norronix.library.tools.toast.ToastUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.users.CourseImageBinder;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfoPositionBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.TalkActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.positionInfoPresenter;
import lorderel.wangxin.com.lorderel.utils.AESUtils;
import lorderel.wangxin.com.lorderel.utils.DaiMaValue;
import lorderel.wangxin.com.lorderel.utils.PxUtils;
import lorderel.wangxin.com.lorderel.utils.ScreenUtils;
import lorderel.wangxin.com.lorderel.utils.inface.SingleDoubleClickListener;

/**
 * 视频面试界面
 */
@ContentView(R.layout.activity_video_chat_view)
public class VideoChatViewActivity extends OldActivity implements positionInfoPresenter.View, SingleDoubleClickListener.MyClickCallBack {
    /**
     * Tag for the engine-creation error log.
     */
    private static final String LOG_TAG = VideoChatViewActivity.class.getSimpleName();

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's request.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * Requested together, and indexed 0 to 2 both in onCreate and in grantResults, so the order
     * must stay the same in both places.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @ViewInject(R.id.infoNS)
    NestedScrollView infoNS;
    @ViewInject(R.id.company_dep)
    TextView company_dep;
    @ViewInject(R.id.jobDep)
    TextView jobDep;
    @ViewInject(R.id.imgViewRc)
    RecyclerView imgViewRc;
    @ViewInject(R.id.comTv)
    TextView comTv;
    @ViewInject(R.id.chatTv)
    TextView chatTv;
    @ViewInject(R.id.masterTv)
    TextView masterTv;
    /**
     * Container for the local camera preview; its first child is the SurfaceView added in
     * setupLocalVideo.
     */
    @ViewInject(R.id.local_video_view_container)
    FrameLayout myself;
    /**
     * Container for the remote user's video; it holds at most one SurfaceView, tagged with that
     * user's uid.
     */
    @ViewInject(R.id.remote_video_view_container)
    FrameLayout container;
    /**
     * Resized and hidden by mySelfShow when the remote video goes full screen.
     */
    @ViewInject(R.id.remoteLl)
    LinearLayout remoteLl;
    positionInfoPresenter presenter;
    /**
     * Taken from the company info in onLoadResult and passed to TalkActivity; it stays null until
     * that result arrives.
     */
    private String ecd001;
    private String ecd200;
    private String userId;
    private String version;
    /**
     * Screen size in pixels, read once in initView; doubleClick uses it for full-screen and
     * half-width sizes.
     */
    private int width = 0;
    private int height = 0;
    private MultiTypeAdapter imgAdap;
    /**
     * Stays null until onLoadResult; imageAdapter is only called when it holds at least one image.
     */
    private List<MapCompanyInfo.ImagesBean> banner = null;
    private String roomName;
    /**
     * Full-screen toggles for the local and remote containers, flipped on each double tap of the
     * matching view.
     */
    private boolean isMySelf = false;
    private boolean isYourSelf = false;
    /**
     * The channel name passed to joinChannel; roomidAndEcd200 keeps the raw extra it was split
     * from.
     */
    private String roomid;
    private String roomidAndEcd200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();

        // Because && short-circuits, the first missing permission triggers a request for all three
        // and stops the checks. The engine then starts from onRequestPermissionsResult instead of
        // here.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID)) {
            initAgoraEngineAndJoinChannel();
        }

    }

    private void initView() {
        width = ScreenUtils.getScreenWidth(this);
        height = ScreenUtils.getScreenHeight(this);
        // Both containers report to this activity, and doubleClick tells them apart by view id.
        myself.setOnTouchListener(new SingleDoubleClickListener(this));
        container.setOnTouchListener(new SingleDoubleClickListener(this));
        roomidAndEcd200 = getIntent().getStringExtra("roomName");
        // The extra must be non-null and contain "@". For example, "r42@X9" gives roomid "r42" and
        // ecd200 "X9"; without a second part, split[1] throws.
        String[] split = roomidAndEcd200.split("@");
        roomid = split[0];
        ecd200 = split[1];
        roomName = getIntent().getStringExtra("username");
        masterTv.setText(roomName);
        //设置用户id
        userId = User.get().getUserid();
        //设置手机系统环境
        version = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
        presenter = new positionInfoPresenter(this);
        // The company and position details arrive in onLoadResult.
        presenter.load(userId, version, ecd200);
    }

    /**
     * One grid column per image, so every image sits on a single row; 3 images give 3 spans, each
     * item taking 1.
     */
    private void imageAdapter() {
        imgAdap = new MultiTypeAdapter();
        imgAdap.register(MapCompanyInfo.ImagesBean.class, new CourseImageBinder());
        imgAdap.setItems(banner);
        GridLayoutManager manager = new GridLayoutManager(this, banner.size());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                // Each non-null entry takes one span; a null entry would take the whole row.
                return banner.get(position) instanceof MapCompanyInfo.ImagesBean?1:banner.size();
            }
        });
        imgViewRc.setLayoutManager(manager);
        imgViewRc.setAdapter(imgAdap);
    }

    /**
     * The engine must exist before the video profile, the local canvas and the join call that use
     * it.
     */
    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        setupVideoProfile();
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Returns true when the permission is already granted; otherwise it asks for all three
     * permissions at once and returns false.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQ_ID) {
            // Results follow the order of REQUESTED_PERMISSIONS, and all three must be granted
            // before the call starts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                initAgoraEngineAndJoinChannel();
                return;
            }
            // If any permission is refused, the user is told which ones are needed and the screen
            // closes.
            showLongToast("Need permissions " + Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            onBackPressed();
        }
    }

    public final void showLongToast(final String msg) {
        // Posted to the UI thread, so it can be called from any thread.
        this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the engine is only created once all permissions were granted
        if (mRtcEngine != null) {
            leaveChannel();
        }
        // The static destroy runs even when no engine was created, and the field is cleared
        // afterwards.
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    public void onSwitchCameraClicked(View view) {
        // Uses mRtcEngine, which exists only after the permissions were granted.
        mRtcEngine.switchCamera();
    }

    public void onEncCallClicked(View view) {
        onBackPressed();
    }

    /**
     * real agora work
     */

    private RtcEngine mRtcEngine;

    private void initializeAgoraEngine() {
        try {
            // The engine is created with the event handler below; a failure is logged and then
            // rethrown, which ends the activity.
            mRtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", mRtcEventHandler);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        mRtcEngine.enableVideo();
        //设置视频分辨率
        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    private void setupLocalVideo() {
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        // Puts the local preview surface above the remote one so the small tile draws over the
        // other video; mySelfShow turns this off when the local view is hidden.
        surface.setZOrderMediaOverlay(true);
        myself.addView(surface);
        // RENDER_MODE_HIDDEN crops the video to fill the view; uid 0 refers to the local user.
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    private void joinChannel() {
        // Joins the channel named by roomid with no token; uid 0 lets the SDK assign one.
        mRtcEngine.joinChannel(null, roomid, null, 0);
    }

    private void setupRemoteVideo(int uid) {
        int count = container.getChildCount();
        // Only the first remote video is shown; later remote users are ignored while a view is
        // present.
        if (count >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // The uid tag lets the offline and mute callbacks check that an event concerns the user on
        // screen.
        surface.setTag(uid);
    }

    private void leaveChannel() {
        mRtcEngine.leaveChannel();
    }

    /**
     * Engine callbacks arrive off the UI thread, so each one posts its view changes through
     * runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(() -> setupRemoteVideo(uid));
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(() -> {
                View child = container.getChildAt(0);
                // The remote view is cleared only when the user who left is the one displayed.
                if (child != null && Integer.valueOf(uid).equals(child.getTag())) {
                    onRemoteUserLeft();
                }
            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            runOnUiThread(() -> onRemoteUserVideoMuted(uid, muted));
        }
    };

    private void onRemoteUserLeft() {
        // Looks up the same view the container field holds.
        FrameLayout container = findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
    }

    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = findViewById(R.id.remote_video_view_container);

        SurfaceView surface = (SurfaceView) container.getChildAt(0);
        if (surface == null) {
            return;
        }

        Object tag = surface.getTag();
        // The tag holds the Integer set in setupRemoteVideo; a muted stream hides only that user's
        // surface.
        if (tag != null && (Integer) tag == uid) {
            surface.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onLoadResult(MapCompanyInfo cominfo, CompanyInfoPositionBean info) {
        if (cominfo != null) {
            String ecc106 = cominfo.cd01.ecc106;
            ecd001 = cominfo.cd01.ecd001;
            banner = cominfo.images;
            company_dep.setText(ecc106 + "");
            // a grid needs at least one column
            if (banner != null && !banner.isEmpty()) {
                imageAdapter();
            }
        }
        if (info != null) {
            // Removes "<br/>" tags before showing the position text.
            String acb216 = info.acb216.replace("<br/>", "");
            jobDep.setText(acb216);
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onErrorResult(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void doubleClick(View v) {
        // Both sets of params are read up front, because each case may resize both containers.
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        ViewGroup.LayoutParams layoutParams1 = myself.getLayoutParams();
        switch (v.getId()) {
            case R.id.local_video_view_container:
                // The first tap enlarges the local view to the screen and hides the info panel and
                // remote view. The next tap restores both to half width and 250 dp high; on a 1080
                // px wide screen each becomes 540 px.
                isMySelf = !isMySelf;
                if (isMySelf) {
                    layoutParams1.width = width;
                    layoutParams1.height = height;
                    infoNS.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                } else {
                    layoutParams.width = width / 2;
                    layoutParams.height = PxUtils.dip2px(this, 250);
                    layoutParams1.width = width / 2;
                    layoutParams1.height = PxUtils.dip2px(this, 250);
                    infoNS.setVisibility(View.VISIBLE);
                    container.setVisibility(View.VISIBLE);
                    container.setLayoutParams(layoutParams);
                }
                myself.setLayoutParams(layoutParams1);
                break;
            case R.id.remote_video_view_container:
                // The remote view goes full screen and mySelfShow hides the local preview; a
                // second tap returns it to half width and shows the preview again.
                isYourSelf = !isYourSelf;
                if (isYourSelf) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    infoNS.setVisibility(View.GONE);
                    mySelfShow(true);
                } else {
                    layoutParams.width = width / 2;
                    layoutParams.height = PxUtils.dip2px(this, 250);
                    infoNS.setVisibility(View.VISIBLE);
                    mySelfShow(false);
                }
                container.setLayoutParams(layoutParams);
                break;
        }
    }

    /**
     * Bound by xUtils to both tabs: comTv only restyles the tabs, while chatTv also opens
     * TalkActivity with ecd001 and the caller name.
     */
    @Event(value = {R.id.chatTv, R.id.comTv}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.comTv:
                comTv.setBackgroundResource(R.drawable.shape_blue_bg_open);
                chatTv.setBackgroundResource(R.drawable.shape_hui_bg_open);
                break;
            case R.id.chatTv:
                comTv.setBackgroundResource(R.drawable.shape_hui_bg_right);
                chatTv.setBackgroundResource(R.drawable.shape_blue_bg_right);
                Intent intent = new Intent();
                intent.setClass(this, TalkActivity.class);
                intent.putExtra("ecd001", ecd001);
                intent.putExtra("name", roomName);
                startActivity(intent);
                break;
        }
    }

    /**
     * Expects setupLocalVideo to have added the surface, since getChildAt(0) is used directly. It
     * hides or shows the local surface, its container and remoteLl together, and resets remoteLl
     * to half the screen width.
     */
    private void mySelfShow(boolean isShow) {
        SurfaceView surface = (SurfaceView) myself.getChildAt(0);
        surface.setZOrderMediaOverlay(!isShow);
        surface.setVisibility(isShow ? View.GONE : View.VISIBLE);
        myself.setVisibility(isShow ? View.GONE : View.VISIBLE);
        remoteLl.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParams2 = remoteLl.getLayoutParams();
        layoutParams2.width = width / 2;
        remoteLl.setLayoutParams(layoutParams2);
    }
}
