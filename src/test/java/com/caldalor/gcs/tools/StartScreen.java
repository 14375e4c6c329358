package com.caldalor.gcs.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.main.activities.LauncherActivity;
import com.caldalor.gcs.stubservers.StubServers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app's start under Robolectric (not a test: surefire's name patterns skip it; {@link Start}
 * runs it). Creates the manifest's application, starts LauncherActivity as the launcher would and
 * follows every activity it starts, tapping through the first-run guide, then prints what the last
 * screen shows and draws it to a PNG. The stand-in servers run meanwhile, started before the
 * application is created (as on a phone, where the servers are up before the app starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi") // the screen the PNG is drawn at
@LazyApplication(LazyApplication.LazyLoad.ON) // the application is created on first use, after the servers start
public class StartScreen {

    @Test
    public void start() throws Exception {
        StubServers.start();
        Activity activity = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int hops = 0; hops < 8; hops++) {
            idle();
            View enter = activity.findViewById(R.id.guide_enter);
            if (enter != null) {
                ViewPager pager = activity.findViewById(R.id.guide_view_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                idle();
                System.out.println("start: " + activity.getClass().getSimpleName() + " (guide), tapping enter");
                Thread.sleep(1000); // the enter button ignores a tap that follows another too fast
                enter.performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                if (next != null) {
                    System.out.println("start: " + activity.getClass().getSimpleName() + " asked for " + next);
                }
                break;
            }
            System.out.println("start: " + activity.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        for (int i = 0; i < 30; i++) { // let the stand-in servers answer
            idle();
            Thread.sleep(100);
        }
        idle();
        System.out.println("screen: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    System.out.println("fragment: " + f.getClass().getName());
                }
            }
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("texts: " + texts);
        File out = new File(System.getProperty("start.png", "target/start.png"));
        View root = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) { // pull-to-refresh lists take their height on the second pass
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            idle();
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        StubServers.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
