package com.melvodor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvodor.activity.MyToolBarActivity;
import com.melvodor.common.AccessTokenKeeper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: start pages as the app starts them, log in a seed user, read what a screen shows. */
public final class Pages {
    private Pages() {}

    /** Starts an edition from its launcher entry ("Main" or "Zhinan"). */
    public static MyToolBarActivity launch(String alias) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.melvodor.control", "com.melvodor.control." + alias));
        return start(intent);
    }

    public static MyToolBarActivity start(Intent intent) throws Exception {
        MyToolBarActivity act = Robolectric.buildActivity(MyToolBarActivity.class, intent).setup().visible().get();
        Loopers.framesUntil(() -> false, 200);
        return act;
    }

    /** Opens a page as MyPageHelper does: its name, and its args under "BUNDLE_KEY_ARGS". */
    public static MyToolBarActivity open(String page, android.os.Bundle args) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), MyToolBarActivity.class)
                .putExtra("page", page).putExtra("BUNDLE_KEY_ARGS", args));
    }

    /** Starts the page that the given activity opened last. */
    public static MyToolBarActivity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no page was opened");
        }
        return start(intent);
    }

    /** Keeps a seed user's login as AccountLoginResponseHandler does. */
    public static void login(String uid) {
        Context ctx = RuntimeEnvironment.getApplication();
        AccessTokenKeeper.keepAccessToken(ctx, new AccessTokenKeeper(uid, String.valueOf(Long.MAX_VALUE), uid));
    }

    /** Visible texts of a view tree, joined by '|'. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
