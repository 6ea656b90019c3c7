/*
 * Drives the app from a command-line script inside Robolectric: start() parses the start property
 * into launch extras, setup work and a list of UI steps, then launches one screen and replays the
 * steps in order. The screens and requests stacks move together, one request code per open screen,
 * and open() and follow() keep them in step as screens start and finish. After every launch or
 * step, follow() lets time pass and then answers whatever the top screen asked for, recursing
 * until nothing is pending; show() reports the final state.
 */
package com.myproject.profilephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsStore;
import unnamed.StickerServer;

/**
 * The host's part of starting the app (Robolectric plays Android here). Run by the README's start
 * command with -Dstart="[Activity] [key=value | key:int=1 | key:uri=/file | key:list=a,b]...
 * [pick=/picture]... [gallery=/picture]... [stickers=/folder] [click=view_id[@N] | type=view_id:words |
 * seek=view_id:N | touch=view_id:x,y;x,y... | back]...". It puts the gallery pictures into the phone's
 * image store, starts the named activity (else the manifest's launcher) with those extras, answers
 * image picks with the pictures in turn as the gallery would, serves the sticker folder through the
 * stand-in sticker server (its address stored under "url"), allows the permissions it asks for as
 * the user would, follows the screens the app opens (pausing the one below and resuming it when the
 * top one finishes), lets a little time pass after each step, clicks, types, moves seek bars, draws
 * finger paths and presses back, in turn, then saves a PNG of the last screen to target/screen.png
 * and prints the texts shown on it, those of the dialogs that closed on the way and the last toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Open screens, top first; always the same size as requests.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Request code each open screen was started with; a negative code means no result is owed to
     * the screen below.
     */
    private final Deque<Integer> requests = new ArrayDeque<>();
    /**
     * Pictures that answer image picks, used once each, in the order given.
     */
    private final Deque<String> pictures = new ArrayDeque<>();
    /**
     * The last permission request already granted, so a later follow() that sees the same request
     * object does not answer it again.
     */
    private PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Default launch intent, replaced if an activity name appears among the arguments.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        ArrayList<String> steps = new ArrayList<>();
        // An empty property splits into one empty string, which the check below skips.
        for (String arg : System.getProperty("start", "").trim().split("\\s+")) {
            int eq = arg.indexOf('=');
            // "count:int=3" gives key "count:int" and value "3"; without '=', eq is -1 and both
            // key and value are the whole argument.
            String key = eq < 0 ? arg : arg.substring(0, eq), value = arg.substring(eq + 1);
            if (arg.isEmpty()) continue;
            if (arg.equals("back")) {
                steps.add(arg);
            } else if (eq < 0) {
                String name = arg.contains(".") ? arg : "com.myproject.profilephoto.activities." + arg;
                intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            } else if (key.equals("pick")) {
                pictures.add(value);
            } else if (key.equals("gallery")) {
                // Inserted at once, before any screen starts, so the app finds it already in the
                // store.
                addToGallery(new File(value));
            } else if (key.equals("stickers")) {
                // The server starts and its address is stored before launch, so the first screen
                // can already read "url".
                new PrefsStore(RuntimeEnvironment.getApplication()).putValue("url", new StickerServer(new File(value)).getUrl());
            } else if (Arrays.asList("click", "type", "seek", "touch").contains(key)) {
                steps.add(arg);
            } else if (key.endsWith(":int")) {
                // Strips the four characters of ":int": "visiPosition:int=3" puts the int 3 under
                // "visiPosition".
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":uri")) {
                intent.putExtra(key.substring(0, key.length() - 4), Uri.fromFile(new File(value)).toString());
            } else if (key.endsWith(":list")) {
                // Strips ":list" (five characters); "names:list=a,b" puts the String list [a, b]
                // under "names".
                intent.putStringArrayListExtra(key.substring(0, key.length() - 5), new ArrayList<>(Arrays.asList(value.split(","))));
            } else {
                intent.putExtra(key, value);
            }
        }
        // The first screen has no screen below to receive a result, hence -1.
        open(intent, -1);
        for (String step : steps) {
            // Read afresh for every step because the previous step may have opened or closed
            // screens.
            Activity top = screens.peek().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (step.equals("back")) {
                // A showing dialog takes the back press before the activity does.
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else top.onBackPressed();
                follow();
                continue;
            }
            // "type=name:hello" gives target "name" and words "hello"; a click keeps its whole
            // target, "@N" included; words cannot hold spaces because arguments are split on
            // whitespace.
            String target = step.substring(step.indexOf('=') + 1), words = "";
            if (!step.startsWith("click=")) {
                words = target.substring(target.indexOf(':') + 1);
                target = target.substring(0, target.indexOf(':'));
            }
            // The activity's views are searched first, then those of the latest dialog.
            View view = find(top.getWindow().getDecorView(), target);
            if (view == null && dialog != null) view = find(dialog.getWindow().getDecorView(), target);
            if (view == null) throw new IllegalArgumentException("no view " + target);
            if (step.startsWith("type=")) {
                ((TextView) view).setText(words);
            } else if (step.startsWith("seek=")) {
                // A finger put down and lifted where the value lies on the bar, as a drag ends.
                SeekBar bar = (SeekBar) view;
                // Example: a bar 300 wide with padding 10 on each side has a track of 280; value
                // 50 on a 0..100 bar gives x = 10 + 280 * 50 / 100 = 150.
                float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
                float x = bar.getPaddingLeft() + track * (Integer.parseInt(words) - bar.getMin()) / (bar.getMax() - bar.getMin());
                // The point is halfway down the bar, in the bar's own coordinates.
                touch(bar, x + "," + bar.getHeight() / 2f);
            } else if (step.startsWith("touch=")) {
                touch(view, words);
            } else {
                view.performClick();
            }
            // Every step is followed by the same waiting and answering as a launch.
            follow();
        }
        // Reports whichever screen is on top once all steps have run.
        show(screens.peek().get());
    }

    private void open(Intent intent, int request) throws Exception {
        // Needs an explicit component; the class is loaded by name from it.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Android's order: the screen below pauses, the new one is created, started and resumed,
        // and only then does the one below stop.
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) below.pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent).setup();
        if (below != null) below.stop();
        // Its request code is popped with it, keeping both stacks the same size.
        if (below != null && below.get().isFinishing()) { // it started this screen as it closed
            screens.pop();
            if (requests.pop() >= 0) {
                // The closing screen's own launch intent identifies which started request this
                // result answers.
                shadowOf(screens.peek().get()).receiveResult(below.get().getIntent(), shadowOf(below.get()).getResultCode(), shadowOf(below.get()).getResultIntent());
            }
            // Destroyed only after its result has been read.
            below.destroy();
        }
        screens.push(next);
        // Pushed together with the screen, so the top request code always belongs to the top
        // screen.
        requests.push(request);
        // Handles whatever the new screen did while it was created, such as asking for permissions
        // or finishing.
        follow();
    }

    /**
     * Answers what the screen on top started, and hands a finished screen's result back to the one
     * below, which comes back to the front.
     */
    private void follow() throws Exception {
        for (int i = 0; i < 20; i++) { // lets background work (RxJava, AsyncTask) come back and time pass
            Thread.sleep(50);
            // Twenty rounds of 50 ms real sleep and 20 ms of main-looper time: about one second of
            // wall time and 400 ms of simulated time per call.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        Activity top = screens.peek().get();
        PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        // The last request keeps being returned until another is made, so identity with answered
        // tells a new request from one already handled.
        if (asked != null && asked != answered) {
            // The user allows it in the system's dialog (PERMISSION_GRANTED is 0).
            answered = asked;
            shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
            // A freshly made int array is all zeros, one entry per requested permission.
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            // Handles whatever the grant led to, then stops, as that call has already done the
            // rest.
            follow();
            return;
        }
        IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        // Every start is recorded in both lists; the plain one is drained so it never builds up
        // stale entries.
        shadowOf(top).getNextStartedActivity();
        // A finishing screen that started nothing is closed here; one that started a screen as it
        // closed is handled in open().
        if (top.isFinishing() && screens.size() > 1 && started == null) {
            ActivityController<? extends Activity> done = screens.pop().pause();
            // The screen below resumes before the finished one stops, as on Android; its result is
            // handed over only when a non-negative request code was stored.
            resume(requests.pop() >= 0 ? top.getIntent() : null, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            done.stop().destroy();
            follow();
            return;
        }
        // Nothing left to answer: this ends the recursion.
        if (started == null) return;
        Intent next = started.intent;
        String action = next.getAction();
        if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
            // With no pictures left the pick stays unanswered and the picking screen stays where
            // it is.
            if (!pictures.isEmpty()) {
                // Paused and stopped as if the gallery had covered it, then resumed with the
                // picture's file URI and RESULT_OK.
                screens.peek().pause().stop();
                resume(next, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(pictures.poll()))));
            }
            follow();
        } else if (next.getComponent() != null && next.getComponent().getPackageName().equals(top.getPackageName())) {
            // A start within the app becomes a real screen, keeping its request code for the
            // result later.
            open(next, started.requestCode);
        } else {
            // Starts leaving the app, such as a store page, are only reported.
            System.out.println("started outside the app: " + next);
        }
    }

    /**
     * Brings the screen on top back to the front, first handing it the result of the screen it
     * started with the given intent (none when that is null).
     */
    private void resume(Intent started, int resultCode, Intent data) {
        // restart() runs onRestart and onStart; the result comes before resume(), as
        // onActivityResult does on Android.
        screens.peek().restart();
        if (started != null) shadowOf(screens.peek().get()).receiveResult(started, resultCode, data);
        screens.peek().resume();
    }

    /**
     * The view named "id", "android:id" or "id@N": the Nth shown view with the id, or where one
     * view has it, the Nth clickable view inside it (a list's items).
     */
    private static View find(View root, String target) {
        // "photo@2" splits into ["photo", "2"]; a plain id gives one element.
        String[] name = target.split("@");
        int id = root.getResources().getIdentifier(name[0], "id", root.getContext().getPackageName());
        // 0 means no such id in the app's resources.
        if (id == 0) return null;
        // Without "@N" the first matching view in the tree is used, shown or not.
        if (name.length == 1) return root.findViewById(id);
        // Only shown views count, so views on hidden pages or gone rows are skipped.
        List<View> found = collect(root, view -> view.getId() == id && view.isShown(), new ArrayList<>());
        // A single container match, such as a list, is replaced by the clickable views inside its
        // children, in child order.
        if (found.size() == 1 && found.get(0) instanceof ViewGroup) {
            ViewGroup list = (ViewGroup) found.remove(0);
            for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), view -> view.isClickable() && view.isShown(), found);
        }
        // N counts from 1: "list@3" is the third entry found; past the end gives null.
        int n = Integer.parseInt(name[1]);
        return n <= found.size() ? found.get(n - 1) : null;
    }

    private static List<View> collect(View view, Predicate<View> wanted, List<View> found) {
        // A matching view is kept and its children are not searched, so nested matches are
        // skipped; order is a depth-first walk of the layout.
        if (wanted.test(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), wanted, found);
        }
        return found;
    }

    /**
     * A finger put down at the first "x,y" point, moved through the others and lifted at the last,
     * in the view's own coordinates.
     */
    private static void touch(View view, String path) {
        String[] points = path.split(";");
        long down = SystemClock.uptimeMillis();
        // Runs one step past the last point, so the finger lifts where it last was.
        for (int i = 0; i <= points.length; i++) {
            String[] xy = points[Math.min(i, points.length - 1)].split(",");
            // "10,10;50,10" gives DOWN at (10,10), MOVE to (50,10) and UP at (50,10); a single
            // point gives DOWN and UP at the same place, a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 10 ms apart, all timed from the same down time.
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0);
            view.dispatchTouchEvent(event);
            // Returned to the shared event pool once dispatched.
            event.recycle();
        }
    }

    /**
     * Puts the picture into the phone's image store, as a taken photo is.
     */
    private static void addToGallery(File picture) throws Exception {
        ContentValues values = new ContentValues();
        // Only the display name is set; the store fills in the rest.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The picture's bytes are copied into the entry the insert returned.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            Files.copy(picture.toPath(), out);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog still showing covers the activity, so it is what gets captured and read.
        if (dialog != null && dialog.isShowing()) root = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a view not laid out yet still yields a 1x1
        // image.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Resolved against the working directory; the target folder must already exist.
        File out = new File(System.getProperty("user.dir"), "target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : "") + " -> " + out);
        printTexts(root, "text: ");
        // Dialogs shown during the run that are now closed, whose texts would otherwise be lost.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (!shown.isShowing()) printTexts(shown.getWindow().getDecorView(), "closed dialog: ");
        }
        // Only the most recent toast is kept by the shadow.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void printTexts(View view, String label) {
        // A view that is not VISIBLE hides its whole subtree, which is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so their labels print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(label + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), label);
        }
    }
}
