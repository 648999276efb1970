package com.sp.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sp.sdk.SdkTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program (README): the Application and a demo screen under Robolectric, with the
 * server stand-in, then prints what the screen shows. -Dscreen=web opens com.sp.sdk.demo.MasterActivity.
 */
public class DemoStart extends SdkTestCase {
    @Test
    public void start() {
        Class<? extends Activity> screen = "web".equals(System.getProperty("screen"))
                ? com.sp.sdk.demo.MasterActivity.class : cc.sp.app_spgame.MasterActivity.class;
        Activity activity = open(screen);
        idleFor(2500);
        System.out.println("== " + screen.getName());
        print(activity.getWindow().getDecorView());
        System.out.println("== last toast: " + toast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== open dialog " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth-first and prints each visible TextView, buttons and edit fields
     * included. Empty text is shown as its hint in parentheses. A view that is not VISIBLE ends
     * the walk for its whole subtree, so children of a hidden group are never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + text.getText() + (text.getText().length() == 0 ? "(" + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
