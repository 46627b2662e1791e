/*
 * Sends touch sequences to a view with increasing timestamps, and reads private fields by
 * reflection so the tests can check internal state.
 */
package com.lorvanix.rainbowcameraeffect;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Touches sent to a view as a finger would, and the private state the tests read.
 */
public class TestTouches {
    /**
     * Shared event clock, advanced 100 ms per event so every event has a later time than the one
     * before.
     */
    static long time = SystemClock.uptimeMillis();

    static boolean send(View view, int action, float x, float y) {
        // Down time and event time are both the current clock value, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        time += 100;
        return view.dispatchTouchEvent(event);
    }

    static void tap(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    static void drag(View view, float x, float y, float toX, float toY) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_MOVE, toX, toY);
        send(view, MotionEvent.ACTION_UP, toX, toY);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // The search walks up the superclasses, because the named field may be declared in a
        // parent class. Any failure becomes an AssertionError, so it shows as a test failure.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
