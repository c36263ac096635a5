// Stand-in for RxPermissions 2's com.tbruyelle.rxpermissions2.RxPermissions: hands on to
// Android's runtime permissions. Granted ones answer at once; the others are asked through a
// headless support Fragment (tag TAG) and answered from its onRequestPermissionsResult.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    public static final String TAG = "RxPermissionsFragment";
    public static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** true when all are granted. */
    public Observable<Boolean> request(String... permissions) {
        return ask(permissions).map(ps -> {
            for (Permission p : ps) if (!p.granted) return false;
            return true;
        });
    }

    /** One Permission: names joined with ", ", granted only if all are. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return ask(permissions).map(ps -> {
            List<String> names = new ArrayList<>();
            boolean granted = true, rationale = false;
            for (Permission p : ps) {
                names.add(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(TextUtils.join(", ", names), granted, rationale);
        });
    }

    private FragmentActivity activity() {
        return activity != null ? activity : fragment.getActivity();
    }

    private boolean granted(String p) {
        return ContextCompat.checkSelfPermission(activity(), p) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With no permissions at all, missing stays empty and an empty list is answered, so request
     * gives true and requestEachCombined a granted Permission with an empty name; RxPermissions
     * instead throws IllegalArgumentException when asked for none.
     */
    private Observable<List<Permission>> ask(String... permissions) {
        return Observable.create(e -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) if (!granted(p)) missing.add(p);
            if (missing.isEmpty()) {
                answer(e, permissions, new HashMap<>());
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                headless().ask(this, e, permissions, missing);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> headless().ask(this, e, permissions, missing));
            }
        });
    }

    private void answer(ObservableEmitter<List<Permission>> e, String[] permissions, Map<String, Boolean> results) {
        List<Permission> ps = new ArrayList<>();
        for (String p : permissions) {
            boolean ok = results.containsKey(p) ? results.get(p) : granted(p);
            ps.add(new Permission(p, ok, !ok && ActivityCompat.shouldShowRequestPermissionRationale(activity(), p)));
        }
        e.onNext(ps);
        e.onComplete();
    }

    private PermissionsFragment headless() {
        FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        PermissionsFragment f = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
        }
        return f;
    }

    /** The headless fragment that asks Android and holds the requests waiting for an answer. */
    public static class PermissionsFragment extends Fragment {
        private final List<Runnable> waiting = new ArrayList<>();
        private final Map<String, Boolean> results = new HashMap<>();

        void ask(RxPermissions owner, ObservableEmitter<List<Permission>> e, String[] all, List<String> missing) {
            waiting.add(() -> owner.answer(e, all, results));
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            List<Runnable> answers = new ArrayList<>(waiting);
            waiting.clear();
            for (Runnable r : answers) r.run();
            results.clear();
        }
    }
}
