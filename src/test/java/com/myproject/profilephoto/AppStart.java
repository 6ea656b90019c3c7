package com.myproject.profilephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefsStore;
import unnamed.StickerServer;

/**
 * The host's part of starting the app (Robolectric plays Android here). Run by the README's start
 * command with -Dstart="[Activity] [key=value | key:int=1 | key:uri=/file | key:list=a,b]...
 * [pick=/picture]... [stickers=/folder] [click=view_id | type=view_id:words]...". It starts the named activity (else the manifest's
 * launcher) with those extras, answers image picks with the pictures in turn as the gallery
 * would, serves the sticker folder through the stand-in sticker server (its address stored under
 * "url"), allows the permissions it asks for as the user would, follows the screens the app opens,
 * clicks the views named and types the words into the fields named, in turn, then saves a PNG of the last
 * screen to target/screen.png and prints the texts shown on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Deque<Integer> requests = new ArrayDeque<>();
    private final Deque<String> pictures = new ArrayDeque<>();
    private PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        ArrayList<String> clicks = new ArrayList<>();
        for (String arg : System.getProperty("start", "").trim().split("\\s+")) {
            int eq = arg.indexOf('=');
            String key = eq < 0 ? arg : arg.substring(0, eq), value = arg.substring(eq + 1);
            if (arg.isEmpty()) continue;
            if (eq < 0) {
                String name = arg.contains(".") ? arg : "com.myproject.profilephoto.activities." + arg;
                intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            } else if (key.equals("pick")) {
                pictures.add(value);
            } else if (key.equals("stickers")) {
                new PrefsStore(RuntimeEnvironment.getApplication()).putValue("url", new StickerServer(new File(value)).getUrl());
            } else if (key.equals("click") || key.equals("type")) {
                clicks.add(arg);
            } else if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":uri")) {
                intent.putExtra(key.substring(0, key.length() - 4), Uri.fromFile(new File(value)).toString());
            } else if (key.endsWith(":list")) {
                intent.putStringArrayListExtra(key.substring(0, key.length() - 5), new ArrayList<>(Arrays.asList(value.split(","))));
            } else {
                intent.putExtra(key, value);
            }
        }
        open(intent, -1);
        for (String step : clicks) {
            String id = step.substring(step.indexOf('=') + 1).split(":")[0];
            View view = find(screens.peek().getWindow().getDecorView(), id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (view == null && dialog != null) view = find(dialog.getWindow().getDecorView(), id);
            if (view == null) throw new IllegalArgumentException("no view " + id);
            if (step.startsWith("type=")) {
                ((TextView) view).setText(step.substring(step.indexOf(':') + 1));
            } else {
                view.performClick();
            }
            follow();
        }
        show(screens.peek());
    }

    private void open(Intent intent, int request) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup().get());
        requests.push(request);
        follow();
    }

    /** Answers what the screen on top started, and hands a finished screen's result back. */
    private void follow() throws Exception {
        for (int i = 0; i < 20; i++) { // lets background work (RxJava, AsyncTask) come back
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Activity top = screens.peek();
        PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            // The user allows it in the system's dialog (PERMISSION_GRANTED is 0).
            answered = asked;
            shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            follow();
            return;
        }
        IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        shadowOf(top).getNextStartedActivity();
        if (top.isFinishing() && screens.size() > 1) {
            screens.pop();
            int request = requests.pop();
            if (request >= 0) {
                shadowOf(screens.peek()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            if (started == null) {
                follow();
                return;
            }
        }
        if (started == null) return;
        Intent next = started.intent;
        String action = next.getAction();
        if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            if (!pictures.isEmpty()) {
                Intent data = new Intent().setData(Uri.fromFile(new File(pictures.poll())));
                shadowOf(top).receiveResult(next, Activity.RESULT_OK, data);
            }
            follow();
        } else if (next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
            open(next, started.requestCode);
        } else {
            System.out.println("started outside the app: " + next);
        }
    }

    private static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File(System.getProperty("user.dir"), "target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + out);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
