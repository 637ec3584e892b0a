package com.peltador.pk.ninethclasspastpapers.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A screen that a fling to the right dismisses. Other touches go on as usual.
 */
public class SwipeDismissBaseActivity extends AppCompatActivity {
    /**
     * How far, in pixels, a fling must travel to the right.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                if (dx > SWIPE_MIN_DISTANCE && dx > Math.abs(e2.getY() - e1.getY())) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
