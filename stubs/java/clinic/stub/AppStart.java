/*
 * Keeps a stack of Robolectric activity controllers as the app's back stack. idle advances the
 * main looper, then pushes each in-app activity the top one started and pops each one that is
 * finishing. act and show drive and print whichever activity is on top.
 */
package clinic.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import brabedex.inncom.cloud.Common.Constants;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app here: Robolectric plays the Android host. It starts the clinic API
 * stand-in, routes Constants.API_DOMAIN to it, opens the manifest's launcher activity and prints
 * what each screen shows. Lines on standard input then drive the app:
 * tap ID | type ID TEXT | menu ID | ok | cancel | back | wait SECONDS | outbox | show | quit.
 * Run through the README's start command (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private ClinicServer server;

    @Test
    public void run() throws Exception {
        server = new ClinicServer(Integer.getInteger("clinic.port", 0));
        server.start();
        ApiRouting.pointAt(Constants.API_DOMAIN, server);
        System.out.println("clinic API stand-in at " + server.baseUrl());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "brabedex.inncom.cloud.firebaseinitprovider");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        show();
        idle(Duration.ofSeconds(2));
        show();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (!line.trim().isEmpty()) {
                act(line.trim());
                show();
            }
        }
        server.stop();
    }

    private void act(String line) throws Exception {
        String[] parts = line.split(" ", 3);
        Activity top = top();
        Dialog dialog = ShadowDialog.getLatestDialog();
        switch (parts[0]) {
            case "tap": top.findViewById(id(parts[1])).performClick(); break;
            case "type": ((TextView) top.findViewById(id(parts[1]))).setText(parts.length > 2 ? parts[2] : ""); break;
            case "menu": navigationMenu(top.getWindow().getDecorView()).performIdentifierAction(id(parts[1]), 0); break;
            case "ok":
            case "cancel":
                if (dialog instanceof AlertDialog && dialog.isShowing()) {
                    ((AlertDialog) dialog).getButton(parts[0].equals("ok")
                            ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                }
                break;
            case "back": top.onBackPressed(); break;
            case "wait": idle(Duration.ofSeconds(Long.parseLong(parts[1]))); break;
            case "outbox": for (String[] sms : server.outbox()) System.out.println("SMS to " + sms[0] + ": " + sms[1]); break;
            case "show": break;
            default: System.out.println("? " + line);
        }
        // The app's requests run on background threads and post back to the main looper.
        for (int i = 0; i < 50; i++) {
            idle(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for this long, following the activities the app starts and finishes. */
    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        Intent next;
        while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(top().getPackageName())) {
                // The activity below is paused and stopped before the next one is created, whereas
                // Android stops it only after the new activity has resumed.
                stack.get(stack.size() - 1).pause().stop();
                open(next);
            } else {
                // An intent for another package is only printed and never launched, unlike
                // Android, which would start the matching activity of the other app.
                System.out.println("-> outside the app: " + next);
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "brabedex.inncom.cloud");
        if (id == 0) throw new IllegalArgumentException("no view id " + name);
        return id;
    }

    private void show() {
        if (stack.isEmpty()) {
            System.out.println("== the app has closed");
            return;
        }
        Activity top = top();
        System.out.println("== " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView());
        Menu menu = navigationMenu(top.getWindow().getDecorView());
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            View count = item.getActionView();
            System.out.println("  menu " + name(item.getItemId()) + ": " + item.getTitle()
                    + (count instanceof TextView && count.getVisibility() == View.VISIBLE ? " (" + ((TextView) count).getText() + ")" : ""));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof NavigationView) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 || !(view instanceof EditText) ? text.getText().toString()
                    : "(" + (text.getHint() != null ? text.getHint() : "empty") + ")";
            if (!shown.isEmpty()) System.out.println("  " + name(view.getId()) + " " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static Menu navigationMenu(View view) {
        if (view instanceof NavigationView) return ((NavigationView) view).getMenu();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Menu menu = navigationMenu(((ViewGroup) view).getChildAt(i));
                if (menu != null) return menu;
            }
        }
        return null;
    }

    private static String name(int id) {
        if (id == View.NO_ID) return "-";
        try {
            return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "-";
        }
    }
}
