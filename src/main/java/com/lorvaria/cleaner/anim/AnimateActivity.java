/*
 * Shows a flipbook in a bare ImageView. onCreate reads the frame paths and the interval from the
 * intent, registers the handler with AnimateManager and shows the first frame. Each showFrame
 * decodes the current path, advances position and, when the interval is positive, posts itself
 * again on the same handler. Frames therefore loop until a message stops them or the activity is
 * destroyed.
 */
package com.lorvaria.cleaner.anim;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.ArrayList;

import unnamed.AnimateManager;
import unnamed.StringLookup;

/**
 * Plays an animation started by {@link AnimateManager#startAnimation}: the image files it is given, shown one after
 * the other at the given interval, until the manager asks it to pause, cancel, stop or finish.
 */
public class AnimateActivity extends Activity {

    /**
     * One main-looper handler does two jobs: it runs the nextFrame posts and it receives
     * AnimateManager's messages. Code 50101 removes the pending frame so the current image stays
     * on screen; 50102, 50103 and 50105 finish the activity.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 50101:
                    removeCallbacks(nextFrame);
                    break;
                case 50102:
                case 50103:
                case 50105:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            showFrame();
        }
    };

    private ImageView imageView;
    private ArrayList<String> frames;
    private long interval;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        setContentView(imageView);
        frames = getIntent().getStringArrayListExtra(StringLookup.decodeText(""));
        // A missing interval reads as 0, in which case only the first frame is shown.
        interval = getIntent().getLongExtra(StringLookup.decodeText(""), 0);
        AnimateManager.getInstance(this).registerHandler(handler);
        showFrame();
    }

    private void showFrame() {
        if (frames == null || frames.isEmpty()) {
            return;
        }
        // The modulo wraps position back to the start: with 3 frames, position 4 shows index 1.
        imageView.setImageBitmap(BitmapFactory.decodeFile(frames.get(position % frames.size())));
        position++;
        if (interval > 0) {
            handler.postDelayed(nextFrame, interval);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears both the pending frames and any queued manager messages, so nothing runs against
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
