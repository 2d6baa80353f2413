package com.aldera.cdjww;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldera.cdjww.entity.UserDto;
import com.aldera.cdjww.stub.Account;
import com.aldera.cdjww.stub.StubServer;
import com.aldera.cdjww.utils.UserUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start share: the stand-in server, waiting for replies, reading and driving a screen. */
public class Screens {
    /** Starts the stand-in server (once) and points the app at it. */
    public static StubServer server() {
        try {
            // A start failure becomes unchecked, so callers need not declare IOException.
            return StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A registered user with a session on the stand-in, stored as the app's user (as after login). */
    public static Account loggedIn(String mobile, String nickName) {
        StubServer stub = server();
        // Every account gets the password abc123, and the password tests depend on it.
        Account account = stub.accounts.login(stub.accounts.register(mobile, "abc123", nickName));
        // A round trip through JSON turns the stub's account data into the app's UserDto type.
        UserUtils.setUser(new Gson().fromJson(stub.gson.toJson(account.toUserDto()), UserDto.class));
        return account;
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the callbacks queued on the main thread, such as request replies, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The short sleep gives network threads time to answer between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    /** Lets the requests in flight answer: waits until the server has been quiet for a moment. */
    public static void settle() {
        StubServer stub = server();
        // Single-element arrays let the lambda keep state. Because seen starts at -1, the first
        // poll always resets quietSince.
        int[] seen = {-1};
        long[] quietSince = {0};
        waitFor(() -> {
            int count = stub.server().getRequestCount();
            if (count != seen[0]) {
                seen[0] = count;
                quietSince[0] = System.currentTimeMillis();
            }
            // The wait is done once the request count has stayed the same for over 300 ms. If
            // requests keep coming, waitFor gives up after ten seconds and settle returns anyway.
            return System.currentTimeMillis() - quietSince[0] > 300;
        });
    }

    /** Runs the step while the stand-in fails the endpoint (its path in lower case), and lets it answer. */
    public static void down(String path, Runnable step) {
        StubServer stub = server();
        stub.down.add(path);
        try {
            step.run();
            // Settling inside the try keeps the endpoint failing until the step's replies have
            // arrived.
            settle();
        } finally {
            stub.down.remove(path);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible. settle() then lets the screen's first
        // requests answer.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The next activity the given one started, started in turn; null if it started none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // An intent with no component (the login guide's permission request) is no screen.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        return start(type, next);
    }

    public static View view(Activity activity, String idName) {
        // Looks the id up by name, so steps and tests can refer to layout ids as strings.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        settle();
    }

    public static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the screen shows: each shown view with an id or a text, one a line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A hidden view's whole subtree is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's resource package, are named. Framework and
        // generated ids stay unnamed.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (view instanceof EditText) {
            // An edit field shows as [text|hint], even when it is empty.
            text = "[" + text + "|" + ((EditText) view).getHint() + "]";
        } else if (view instanceof ImageView) {
            text = "(image)";
        }
        if (id != null || (text != null && !text.isEmpty())) {
            out.append(indent).append(id == null ? "" : "#" + id + " ").append(text == null ? "" : text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are indented only below a named view, so unnamed layout wrappers add no
                // depth.
                describe(group.getChildAt(i), indent + (id != null ? "  " : ""), out);
            }
        }
    }
}
