/*
 * Keeps the fragments of one container in a stack and switches between them with hide and show
 * rather than replace. push hides every tracked fragment, then shows an existing instance of the
 * class or adds a new one on top. back removes the top fragment and reveals the one below it,
 * while backNoClose reveals the previous entry without removing anything. Each change is committed
 * with commitAllowingStateLoss.
 */
package cn.com.norronix.tools.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Stack;

/**
 * 个人Fragment堆栈管理，管理流程第一次运行判断是否添加新的fragment，管理层级关系通过堆栈方式管理
 * （创建时自动管理，无需外部添加忽略非本界面的堆栈）
 *
 * 添加[push]、显示[show]、移除[remove]Fragment
 */
public class FragmentStack<E extends Fragment> {
    FragmentManager mFragmentManager;
    @IdRes
    int mContainerViewId;

    /**
     * Insertion order is the layering order, and the last element is the most recently added
     * fragment.
     */
    Stack<Fragment> stackes = new Stack<>();

    public FragmentStack(FragmentManager fragmentManager, @IdRes int containerViewId) {
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerViewId;
    }

    public void push(Class<E> fragmentClass) {
        push(false, fragmentClass, null);
    }

    public void push(Class<E> fragmentClass, Bundle argument) {
        push(false, fragmentClass, argument);
    }

    /**
     * isReset forces a new instance even when one of the class exists, so the stack can hold
     * duplicates, and lookups by class then find the oldest one. Failures, such as a class without
     * a usable no-argument constructor, are printed and nothing is committed.
     */
    public void push(boolean isReset, Class<E> fragmentClass, Bundle argument) {
        try {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            hideAll(ft);
            Fragment fragment = isExist(fragmentClass);
            if (isReset || fragment == null) {
                fragment = fragmentClass.newInstance();
                stackes.add(fragment);
                if (argument != null) {
                    fragment.setArguments(argument);
                }
                ft.add(mContainerViewId, fragment);
            } else {
                if (argument != null) {
                    fragment.setArguments(argument);
                }
                ft.show(fragment);
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the first fragment of the class without hiding the others.
     */
    public void show(Class<E> c) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment item : stackes) {
            if (item.getClass().equals(c)) {
                ft.show(item);
                break;
            }
        }
        ft.commitAllowingStateLoss();
    }


    public void remove(Class<E> fragmentClass) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (Fragment item : stackes) {
            if (item.getClass().equals(fragmentClass)) {
                ft.remove(item);
                stackes.remove(item);
                break;
            }
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * With one or no fragment tracked it returns false and changes nothing, so the last fragment
     * stays.
     */
    public boolean back() {
        if (stackes.size() > 1) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(stackes.lastElement());
            stackes.remove(stackes.size() - 1);
            ft.show(stackes.lastElement());
            ft.commitAllowingStateLoss();
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public boolean backNoClose() {
        int index = stackes.indexOf(getCurrent());
        if (index > 0) {
            push((Class<E>) stackes.get(index - 1).getClass());
            return true;
        }
        return false;
    }

    /**
     * Returns the first visible fragment in stack order, or the top of the stack when none is
     * visible.
     */
    public Fragment getCurrent() {
        for (Fragment item : stackes) {
            if (item.isVisible()) {//由于Container是一个堆，因此是不可见即为隐藏了的
                return item;
            }
        }
        return stackes.lastElement();
    }

    public int holdCount() {
        return stackes == null ? 0 : stackes.size();
    }

    private void hideAll(FragmentTransaction ft) {
        for (Fragment item : stackes) {
            ft.hide(item);
        }
    }

    private Fragment isExist(Class<?> c) {
        if (stackes != null) {
            for (Fragment item : stackes) {
                if (item.getClass().equals(c)) {
                    return item;
                }
            }
        }
        return null;
    }
}
