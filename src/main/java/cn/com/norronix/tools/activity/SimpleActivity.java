/*
 * Hosts one fragment, chosen by class, inside a generic activity reached through the
 * "/base/simple" route. newIntent stores the fragment class name under "fragmentClz". initData
 * passes the intent extras to SimpleDataBinder, and setPage puts a fragment in the container and
 * keeps only a weak reference to it. The static helpers scan ActivitiesManager's stack for
 * SimpleActivity instances whose current fragment is exactly a given class, then report or finish
 * them. Back presses are offered to a BaseFragment first.
 */
package cn.com.norronix.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.norronix.api.R;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.tools.presenter.module.SimpleDataBinder;
import cn.com.norronix.tools.presenter.view.SimpleViewDelegate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 通用容器
 */
@Route(path = "/base/simple")
public class SimpleActivity extends BaseActivity<SimpleViewDelegate, SimpleDataBinder> {

    /**
     * Weak, so this reference can be cleared, and every reader checks get() for null.
     */
    private WeakReference<Fragment> mFragment;

    public static final String FRAGMENT_NOT_FOUND = "/base/notFound";

    /**
     * Returns true as soon as any SimpleActivity on the managed stack shows exactly clz. A
     * subclass of clz does not match.
     */
    public static boolean isExistFragment(Class<?> clz) {
        if (ActivitiesManager.getInstance().getActivityStack() != null) {
            for (Activity activity : ActivitiesManager.getInstance().getActivityStack()) {
                if (activity instanceof SimpleActivity) {
                    if (showsFragment((SimpleActivity) activity, clz)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finishes every matching activity, including the one in front.
     */
    public static void finishAllCls(Class<?> clz) {
        Stack<Activity> stack = getActivitesByFragment(clz);
        if (stack != null && !stack.empty()) {
            ActivitiesManager.getInstance().finishActivity(stack);
        }
    }

    /**
     * get the stack holds the fragment specified {@param clz}.
     *
     * @param clz the fragment should find the stack
     * @return the stack with the type designated {@param clz}
     */
    private static Stack<Activity> getActivitesByFragment(Class<?> clz) {
        if (ActivitiesManager.getInstance().getActivityStack() != null) {
            Stack<Activity> stack = new Stack<>();
            for (Activity activity : ActivitiesManager.getInstance().getActivityStack()) {
                if (activity instanceof SimpleActivity) {
                    if (showsFragment((SimpleActivity) activity, clz)) {
                        stack.push(activity);
                    }

                }
            }
            return stack;
        }
        return null;
    }


    /**
     * Uses an exact class comparison, and gives false when the reference was never set or has been
     * cleared.
     */
    private static boolean showsFragment(SimpleActivity activity, Class<?> clz) {
        WeakReference<Fragment> ref = activity.mFragment;
        Fragment fragment = ref != null ? ref.get() : null;
        return fragment != null && fragment.getClass().equals(clz);
    }

    /**
     * Returns null for any context that is not a SimpleActivity.
     */
    public static Fragment getFragment(Context context) {
        if (context instanceof SimpleActivity) {
            return ((SimpleActivity) context).getCurrentFragment();
        }
        return null;
    }


    /**
     * Removes the current foreground activity from the matches first, so only the other instances
     * showing clz are finished.
     */
    public static void finishInCls(Class<?> clz) {
        Stack<Activity> stack = getActivitesByFragment(clz);
        if (stack != null && !stack.empty()) {
            stack.remove(ActivitiesManager.getInstance().currentActivity());
            ActivitiesManager.getInstance().finishActivity(stack);
        }
    }

    /**
     * 创建跳转意图
     *
     * @param context      上下文
     * @param fragmentClz 要展示的界面
     * @return 意图
     */
    public static Intent newIntent(Context context, Class<?> fragmentClz) {
        Intent intent = new Intent(context, SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragmentClz", fragmentClz.getName());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 创建跳转意图
     *
     * @param context      上下文
     * @param fragmentClz 要展示的界面
     * @param bundle       参数
     * @return 意图
     */
    public static Intent newIntent(Context context, Class<?> fragmentClz, Bundle bundle) {
        Intent intent = new Intent(context, SimpleActivity.class);
        bundle.putString("fragmentClz", fragmentClz.getName());
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected Class<SimpleViewDelegate> getViewDelegateClass() {
        return SimpleViewDelegate.class;
    }

    @Override
    protected Class getDataBinderClass() {
        return SimpleDataBinder.class;
    }

    @Override
    public void initData() {
        //界面初始化就携带有意图值
        Intent intent = getIntent();
        // The hosted page depends entirely on the extras, so a missing intent throws here.
        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        } else {
            getDataBinder().loadData(intent.getExtras());
        }
    }

    /**
     * 设置跳转后界面
     */
    public void setPage(Fragment fragment, Bundle bundle) {
        // A null fragment is replaced by the page routed at "/base/notFound", so the container is
        // not left empty.
        if (fragment == null) {
            fragment = (Fragment) ARouter.getInstance().build(FRAGMENT_NOT_FOUND).navigation();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Arguments are set before the transaction is committed, so the fragment sees them when it
        // is created.
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment, "simpleFrag");
        transaction.commit();
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void onBackPressed() {
        //判断当前界面是否消费了返回键
        if (mFragment != null && mFragment.get() != null) {
            if (mFragment.get() instanceof BaseFragment) {
                // If the fragment returns true it has handled the back press, and the activity
                // stays open.
                if (((BaseFragment) mFragment.get()).onBackPressed()) {
                    return;
                }
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Puts an empty Fragment in the container before the default back handling runs.
        transaction.replace(R.id.container, new Fragment(), "simpleFrag");
        transaction.commit();
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the hosted fragment, which may not be the one that started the
        // request.
        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().onActivityResult(requestCode, resultCode, data);
        } else {
            super.onBackPressed();
        }
    }

    public Fragment getCurrentFragment() {
        if (mFragment != null) {
            return mFragment.get();
        } else {
            super.onBackPressed();
            return null;
        }
    }
}
