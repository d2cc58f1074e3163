/*
 * Checks runtime permissions for one activity or fragment and requests the missing ones through a
 * headless RequestFragment added to the matching fragment manager. requestPermissions at once
 * emits granted results for permissions already held and hands the rest to the fragment. It then
 * turns the system's answer into one PermissionResult per permission before completing; the other
 * two request methods reduce results to a single Boolean. The fragment keeps one listener at a
 * time, so a second request made before the first is answered replaces the first listener.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Runtime permissions of a screen: tells whether they are granted and asks the user for them through a
 * headless fragment, answering with Rx observables.
 */
public class PermissionChecker2 {
    private static final String TAG = "PermissionChecker2";
    /**
     * RequestFragment passes on only the answers that carry this code.
     */
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public PermissionChecker2(Fragment fragment) {
        this.activity = fragment.requireActivity();
        // The child manager ties the headless fragment to this fragment rather than to the whole
        // activity.
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public PermissionChecker2(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions not yet granted; emits one result per permission, then completes. */
    public Observable<PermissionResult> requestPermissions(String... permissions) {
        // The work runs on subscribe, so nothing is asked until someone subscribes, and it runs
        // again for each new subscriber. Subscribe on the main thread, because commitNow in
        // getRequestFragment requires it.
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (hasPermission(permission)) {
                    emitter.onNext(new PermissionResult(permission, true));
                } else {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onComplete();
                return;
            }
            getRequestFragment().request(missing.toArray(new String[0]), (names, grants) -> {
                // The system answers with empty arrays when the request is cancelled. Every
                // missing permission is then reported as denied, and the loop below does nothing.
                if (names.length == 0) {
                    for (String permission : missing) {
                        emitter.onNext(new PermissionResult(permission, false));
                    }
                }
                for (int i = 0; i < names.length; i++) {
                    // If the grant array is shorter than the names, the permissions without a
                    // grant entry count as denied instead of throwing.
                    emitter.onNext(new PermissionResult(names[i],
                            i < grants.length && grants[i] == PackageManager.PERMISSION_GRANTED));
                }
                emitter.onComplete();
            });
        });
    }

    /** Asks for the permissions; emits true when all of them are granted. */
    public Observable<Boolean> requestPermissionsObservable(String[] permissions) {
        // all() waits for completion and yields true only if every result is granted; an empty
        // permission array completes at once and yields true.
        return requestPermissions(permissions).all(result -> result.granted).toObservable();
    }

    /**
     * Emits true when the system would still show its request for every permission not granted (the user
     * declined without "don't ask again"), false when one of them is denied for good.
     */
    public Observable<Boolean> requestPermissionsFallback(Activity activity, String[] permissions) {
        // The rationale is read from the activity argument, while hasPermission checks against the
        // stored activity.
        for (String permission : permissions) {
            // A granted permission is passed over, and the first missing one that shows no
            // rationale ends the check with false. The system also shows no rationale for a
            // permission that was never asked, so such a permission gives false as well.
            if (!hasPermission(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    private RequestFragment getRequestFragment() {
        // Reusing the tagged fragment keeps one request fragment per fragment manager across
        // calls.
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment at once, so requestPermissions can be called on it
            // right away.
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    interface ResultListener {
        void onResult(String[] permissions, int[] grantResults);
    }

    /** Headless fragment that makes the system request and hands its answer back. */
    public static class RequestFragment extends Fragment {
        private ResultListener listener;

        void request(String[] permissions, ResultListener listener) {
            this.listener = listener;
            // Fragment.requestPermissions sends the answer back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE && listener != null) {
                ResultListener current = listener;
                // The listener is cleared before it runs, so a repeated or late answer is not
                // delivered twice.
                listener = null;
                current.onResult(permissions, grantResults);
            }
        }
    }
}
