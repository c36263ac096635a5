package cn.com.norronix.library.presenter;

import android.app.Activity;
import android.view.View;

public interface IViewDelegate {
    /**
     * Value of getRootLayoutId meaning the delegate gives no layout resource id.
     */
    int View_ROOT_LAYOUT_ID_NONE = -1;
    //获取当前上下文
    Activity getContext();
    //加载布局
    int getRootLayoutId();
    //获取根视图
    View getRootLayout();
    //view视图初始化
    void initWidget(View view);
    //处理进度条变化
    void onProgressStatus(Object tag, boolean progress);
    //View 销毁
    void onDestroy();
    //生命周期 onResume
    void onResume();
    //生命周期 onPause
    void onPause();
}
