package com.garteno.bluecollar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.bluecollar.activity.HomePagerActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.db.entity.UserInfo;
import com.garteno.bluecollar.stub.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: the stub server runs (its store empty at each test), and the main looper, where Volley
 * answers arrive, is run until what a test waits for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    /** The shared progress dialog outlives a test's screen: close it, or the next test's window breaks. */
    @After
    public void closeProgressDialog() {
        com.garteno.bluecollar.util.Utils.closeDialog();
    }

    /**
     * A user the server holds (row of its "users" table), logged in on the phone as a log-in leaves it: the user
     * info (with the token) in the application, the user type as its power.
     */
    protected UserInfo loggedIn(String phone, int usertype, String nickname) {
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", phone,
                "loginpasswd", "123456", "usertype", String.valueOf(usertype), "nickname", nickname, "status", "1",
                "tokenId", "token-" + phone));
        u.put("userid", u.get("id"));
        UserInfo info = new Gson().fromJson(new Gson().toJson(u), UserInfo.class);
        LlptApplication.getInstance().setMyUserInfo(info);
        LlptApplication.getInstance().setPower(usertype);
        return info;
    }

    /** Logs in on the login form of the 我的 tab and waits for the personal centre in its place. */
    protected void logIn(final MainActivity main, View form, String phone, String password) {
        ((EditText) form.findViewById(R.id.login_et_account_number)).setText(phone);
        ((EditText) form.findViewById(R.id.login_et_password)).setText(password);
        form.findViewById(R.id.button_blue).performClick();
        waitUntil("personal centre", () -> main.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof HomePagerActivity);
    }

    /** Runs the main looper until the condition holds; fails after thirty seconds. */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Waits until a view showing the text is in the screen, and gives it. */
    protected View waitForText(Activity screen, String text) {
        return waitForView(screen, 0, text);
    }

    /** Waits until a view of that id (0: any) showing the text is in the screen, and gives it. */
    protected View waitForView(final Activity screen, final int id, final String text) {
        final View[] found = new View[1];
        waitUntil(text, () -> (found[0] = find(screen.getWindow().getDecorView(), id, text)) != null);
        return found[0];
    }

    /** The project's one trade is paid as agreed: the server gives its price as "0.0". */
    @SuppressWarnings("unchecked")
    protected static void negotiable(Map<String, Object> project) {
        ((Map<String, Object>) ((List<?>) project.get("professionList")).get(0)).put("price", "0.0");
    }

    /** Waits until the progress dialog shown last has closed: the answer it waited for came. */
    protected void progressClosed() {
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the view of that id in the dialog shown last, once one that has it shows (a progress dialog may come first). */
    protected void clickInDialog(final int id) {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Starts an Activity with the Intent its caller puts together, up to resumed and visible. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /** The Activity that the given one started last (and removes it from the queue), as an Intent. */
    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The first shown view in the tree whose text is the given one, or null. */
    public static View find(View root, String text) {
        return find(root, 0, text);
    }

    /** The same, among the views with that id (0: any id). */
    public static View find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && (id == 0 || root.getId() == id)
                && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The texts shown in a view tree, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
