/*
 * Runs the splash screen under Robolectric and advances the main looper two seconds so its delayed
 * start fires. It then builds the next screen from the captured intent and prints the text views
 * that have ids.
 */
package com.ss.myrechargedmt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The start: launches the manifest's launcher activity under Robolectric, lets its delay run and
 * prints the screen it reaches. Run with the README's start command.
 */
@RunWith(AppTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The intent is built into a Login, so this assumes the splash leads there.
        Activity screen = Robolectric.buildActivity(Login.class, next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Walks the views depth-first, recursing into each group's children in order. A leaf prints
     * only if it is a TextView (EditText and Button included) with an id, as its type, its id
     * name, its hint in brackets if any, then its text, for example "  EditText login_userid
     * [hint] value".
     */
    static void print(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof TextView && view.getId() != View.NO_ID) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId())
                    + (text.getHint() != null ? " [" + text.getHint() + "]" : "")
                    + " " + text.getText());
        }
    }
}
