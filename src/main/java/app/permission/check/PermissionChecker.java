/*
 * Runtime permission helper for either an activity or a fragment host, one of which each
 * constructor sets. isGranted and its aliases check synchronously through ContextCompat. request
 * returns an Observable that, on each subscription, adds a headless RequestFragment to the host's
 * fragment manager. That fragment launches the system request from onCreate, emits one boolean,
 * completes, and removes itself.
 */
package app.permission.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * 运行时权限：request 通过无界面的 Fragment 申请，全部授予时发出 true，否则发出 false
 */
public class PermissionChecker {
    public FragmentActivity activity;
    public Fragment fragment;

    public PermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionChecker(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isGranted(String permission) {
        // The fragment host is used first; requireContext throws if the fragment is not attached.
        Context context = fragment != null ? fragment.requireContext() : activity;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(String permission) {
        return isGranted(permission);
    }

    public boolean check(String permission) {
        return isGranted(permission);
    }

    public Observable<Boolean> request(String... permissions) {
        // Nothing happens until subscription. commitNow must run on the main thread, so
        // subscription has to happen there.
        return Observable.create(emitter -> {
            FragmentManager manager = fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
            RequestFragment requestFragment = new RequestFragment();
            // Both fields are set before commitNow, because onCreate runs during that commit and
            // needs them.
            requestFragment.permissions = permissions;
            requestFragment.emitter = emitter;
            manager.beginTransaction().add(requestFragment, null).commitNow();
        });
    }

    public static class RequestFragment extends Fragment {
        public String[] permissions;
        public ObservableEmitter<Boolean> emitter;
        /**
         * Registered in a field initialiser so it exists before the fragment is created, which
         * registerForActivityResult requires.
         */
        public final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    // The result is true only for a non-empty map with no denial. Example:
                    // {CAMERA=true, RECORD_AUDIO=false} gives false, and an empty result also
                    // gives false.
                    emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                    emitter.onComplete();
                    // Allowing state loss lets the removal go through even if the host has already
                    // saved its state.
                    getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 进程重建后没有待申请的权限，直接移除
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                launcher.launch(permissions);
            }
        }
    }
}
