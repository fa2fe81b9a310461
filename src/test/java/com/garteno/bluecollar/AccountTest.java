/*
 * Robolectric tests of the account flows. Each test starts on the screen a user would start from,
 * opens each following activity from the Intent the previous one started, types into fields and
 * clicks. It then checks server.store rows, saved preferences and LlptApplication's logged-in
 * user. Activities are opened one at a time by the test, so results are handed back by hand with
 * receiveResult. The helpers at the end wrap typing, clicking, reading text and preferences, the
 * SMS code step and the ID photo; user() seeds an account that is not logged in on the device.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.easemob.chat.EMChatManager;
import com.garteno.bluecollar.activity.AgainPasswordActivity;
import com.garteno.bluecollar.activity.AppStartActivity;
import com.garteno.bluecollar.activity.CheckCodeActivity;
import com.garteno.bluecollar.activity.LoginFragment;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.PasswordChangeActivity;
import com.garteno.bluecollar.activity.PersonInfoCompleteActivity;
import com.garteno.bluecollar.activity.RegisterActivity;
import com.garteno.bluecollar.activity.RegisterCompleteActivity;
import com.garteno.bluecollar.activity.RegisterNextActivity;
import com.garteno.bluecollar.activity.RegistrationAgreementActivity;
import com.garteno.bluecollar.activity.RetrievePasswordActivity;
import com.garteno.bluecollar.activity.SetUpActivity;
import com.garteno.bluecollar.activity.TypeChoiceActivity;
import com.garteno.bluecollar.activity.TypesActivity;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.stub.StubServer;
import com.garteno.bluecollar.util.CityAsyncTask;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.smssdk.SMSSDK;

/**
 * Accounts: register, log in (by hand and automatically at launch), recover and change the password, log out, and
 * the expired token, each from the screen a user starts it on, against the stub server.
 */
public class AccountTest extends AppTestCase {

    /**
     * An 11-digit number used as the login name of every user these tests create.
     */
    private static final String PHONE = "13812345678";
    /**
     * An 18-character ID number ending in X, typed on the completion screen and expected back in
     * cardnum.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    /**
     * Runs before each test, so only the screens the current test opens react to SMS events.
     */
    @Before
    public void forgetEarlierScreens() throws Exception {
        // Screens of earlier tests are never destroyed: their SMS handlers would still listen.
        SMSSDK.unregisterAllEventHandler();
    }

    /**
     * Full worker registration: choose the type, enter the phone and confirm, enter the SMS code,
     * set the password twice, fill name, city and profession, then the ID number and photo. It
     * ends logged in on MainActivity with every field stored on the server.
     */
    @Test
    public void registerAWorkerFromTheMeTabAndLandLoggedIn() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        meTab(main).getView().findViewById(R.id.login_register).performClick();
        TypeChoiceActivity choice = open(TypeChoiceActivity.class, next(main));
        click(choice, R.id.worker);
        RegisterActivity register = open(RegisterActivity.class, next(choice));
        click(register, R.id.register_agreement_text);
        // The agreement link is checked only by the Intent it starts; that screen is not opened.
        assertEquals(RegistrationAgreementActivity.class.getName(), next(register).getComponent().getClassName());
        type(register, R.id.phone, PHONE);
        click(register, R.id.button_blue);
        clickInDialog(R.id.positiveButton);

        // The Intent that confirming the dialog started goes to the code screen, whose own next
        // Intent opens the password screen.
        RegisterNextActivity password = open(RegisterNextActivity.class, enterSmsCode(next(register)));
        type(password, R.id.phone, "secret1");
        click(password, R.id.button_blue);
        AgainPasswordActivity again = open(AgainPasswordActivity.class, next(password));
        type(again, R.id.message_authentication, "secret1");
        click(again, R.id.button_blue);

        PersonInfoCompleteActivity info = open(PersonInfoCompleteActivity.class, next(again));
        type(info, R.id.info_person_name, "赵六");
        click(info, R.id.info_team_group_person_place);
        // The city Intent is taken before the city list is loaded, and the city screen is opened
        // only once LlptApplication.CityList is filled.
        Intent toCity = next(info);
        new CityAsyncTask(info).execute("");
        waitUntil("city list", () -> LlptApplication.CityList != null);
        SelectWorkActitiy city = open(SelectWorkActitiy.class, toCity);
        // Searching "cd" must give exactly one result. Clicking it sets the city screen's result,
        // which is then passed to the info screen.
        type(city, R.id.ed_input, "cd");
        waitUntil("search result", () -> city.findViewById(R.id.cityresult_listview) != null
                && ((ListView) city.findViewById(R.id.cityresult_listview)).getCount() == 1);
        ((ListView) city.findViewById(R.id.cityresult_listview)).performItemClick(null, 0, 0);
        shadowOf(info).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("成都市", text(info, R.id.info_team_group_person_place));

        click(info, R.id.info_person_team_type_content);
        Intent toTypes = next(info);
        TypesActivity types = open(TypesActivity.class, toTypes);
        final ListView list = (ListView) types.findViewById(R.id.type_listview);
        waitUntil("professions", () -> list.getAdapter() != null && list.getCount() == 10);
        // A ListView makes its rows only when laid out, so getChildAt(0) needs this first. The
        // second layout follows the tick before saving.
        layout(list);
        list.getChildAt(0).findViewById(R.id.types_item_check).performClick();
        layout(list);
        click(types, R.id.button_blue);
        shadowOf(info).receiveResult(toTypes, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("木工", text(info, R.id.info_person_team_type_content));
        click(info, R.id.button_blue);

        RegisterCompleteActivity complete = open(RegisterCompleteActivity.class, next(info));
        type(complete, R.id.construction_team_person_message_modification_identity_account, ID_NUMBER);
        pickIdPhoto(complete);
        click(complete, R.id.button_blue);
        // Completion logs in on its own; the wait ends once the application holds the user.
        waitUntil("logged in", () -> LlptApplication.getInstance().getMyUserInfo() != null);

        Map<String, Object> u = server.store.first("users", "loginname", PHONE);
        assertEquals("secret1", u.get("loginpasswd"));
        assertEquals("赵六", u.get("nickname"));
        assertEquals("5", u.get("usertype"));
        assertEquals("成都市", u.get("cityname"));
        assertEquals("木工", u.get("profession"));
        assertEquals(ID_NUMBER, u.get("cardnum"));
        // The ID photo was uploaded, and the address the server gave it was stored in cardurl.
        assertTrue(String.valueOf(u.get("cardurl")).startsWith("http://api.example/"));
        assertEquals(u.get("tokenId"), LlptApplication.getInstance().getMyUserInfo().getTokenId());
        // The power held by the application equals the stored usertype, 5.
        assertEquals(5, LlptApplication.getInstance().getPower());
        assertEquals(MainActivity.class.getName(), next(complete).getComponent().getClassName());
    }

    /**
     * The account already exists on the server. The saved preferences and the extras give the
     * completion screen the state the earlier steps would leave. A 5-digit referrer phone is
     * refused on the device. With the field empty, the server refuses the phone as taken and still
     * holds only one user with it.
     */
    @Test
    public void registrationChecksTheReferrerPhoneAndIsRefusedForAPhoneAlreadyRegistered() throws Exception {
        user("secret1", "5");
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveType(c, "type", "5");
        SharedPreferencesUtil.saveType(c, "loginname", PHONE);
        SharedPreferencesUtil.saveType(c, "loginpasswd", "secret1");
        RegisterCompleteActivity complete = open(RegisterCompleteActivity.class, new Intent().putExtra("type", "5")
                .putExtra("IsRegist", "0").putExtra("name", "赵六").putExtra("place", "成都市")
                .putExtra("teamType", "木工").putExtra("professionList", "1").putExtra("number", "1"));
        type(complete, R.id.construction_team_person_message_modification_identity_account, ID_NUMBER);
        pickIdPhoto(complete);
        type(complete, R.id.construction_team_person_message_modification_phone, "12345");
        click(complete, R.id.button_blue);
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());

        type(complete, R.id.construction_team_person_message_modification_phone, "");
        click(complete, R.id.button_blue);
        waitForToast("该手机号已注册");
        assertEquals(1, server.store.where("users", "loginname", PHONE).size());
    }

    /**
     * A type-3 user logs in, and the third tab reads "记工". The preferences then hold the account,
     * the password, "1" under key "0", the token, the user id, loginstate 3 and the chat
     * credentials as id + ",,," + password.
     */
    @Test
    public void logInShowsThePersonalCentreAndTheTabsOfTheUsersType() {
        Map<String, Object> u = user("secret1", "3");
        MainActivity main = open(MainActivity.class, new Intent());
        View form = meTab(main).getView();
        logIn(main, form, PHONE, "secret1");

        String token = String.valueOf(u.get("tokenId"));
        assertFalse(token.isEmpty());
        assertEquals(token, LlptApplication.getInstance().getMyUserInfo().getTokenId());
        assertEquals("记工", text(main, R.id.bottom_third));
        assertEquals(PHONE, pref("useraccount"));
        assertEquals("secret1", pref("userpwd"));
        assertEquals("1", pref("0"));
        assertEquals(token, pref("tokenid"));
        assertEquals(u.get("id"), pref("userid"));
        assertEquals(3, SharedPreferencesUtil.getIntFromFile(main, "loginstate"));
        assertEquals(u.get("id") + ",,,secret1", pref("huanxinzhusera"));
    }

    /**
     * Checks come in order: phone, then password locally, then a wrong password from the server.
     * After unticking remember password, a successful login saves the account but empty password
     * and chat credentials.
     */
    @Test
    public void logInRefusesEmptyFieldsAndAWrongPasswordAndForgetsAnUntickedPassword() {
        user("secret1", "5");
        MainActivity main = open(MainActivity.class, new Intent());
        View form = meTab(main).getView();
        form.findViewById(R.id.button_blue).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.login_et_account_number)).setText(PHONE);
        form.findViewById(R.id.button_blue).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.login_et_password)).setText("wrong12");
        form.findViewById(R.id.button_blue).performClick();
        waitForToast("密码错误");

        // The box's own picture unticks "remember password", as its row does.
        form.findViewById(R.id.checkbox_image).performClick();
        logIn(main, form, PHONE, "secret1");
        assertEquals(PHONE, pref("useraccount"));
        assertEquals("", pref("userpwd"));
        assertEquals("", pref("huanxinzhusera"));
    }

    /**
     * The preferences are those a remembered login leaves behind, so launching logs in without the
     * form. The located city is saved under Utils.location_city_key before the main screen opens.
     */
    @Test
    public void launchWithARememberedPasswordLogsInAndSavesTheLocatedCity() {
        Map<String, Object> u = user("secret1", "5");
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveToFile(c, "useraccount", PHONE);
        SharedPreferencesUtil.saveToFile(c, "userpwd", "secret1");
        SharedPreferencesUtil.saveToFile(c, "0", "1");
        SharedPreferencesUtil.saveToFile(c, "guidanceversion", "1");
        LocationClient.setLocation("成都市", 30.66, 104.07);
        try {
            final AppStartActivity start = open(AppStartActivity.class,
                    c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
            assertEquals("成都市", pref(Utils.location_city_key));
            final Intent[] main = new Intent[1];
            // A lambda can capture only effectively final locals, so the Intent it finds is kept
            // in a one-element array.
            waitUntil("main screen", () -> (main[0] = next(start)) != null);
            assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        } finally {
            // Restores the location in finally, so a failed assertion does not leave the changed
            // city for later tests.
            LocationClient.setLocation("北京市", 39.915, 116.404);
        }
        assertEquals(u.get("tokenId"), LlptApplication.getInstance().getMyUserInfo().getTokenId());
        assertEquals(5, LlptApplication.getInstance().getPower());
    }

    /**
     * Password recovery: phone, confirm, SMS code, then the new password twice. A 24-character
     * repeat is refused as outside 6 to 22 characters. The 8-character one resets the server row
     * and leads to MainActivity.
     */
    @Test
    public void aForgottenPasswordIsResetAfterTheSmsCode() {
        Map<String, Object> u = user("secret1", "5");
        MainActivity main = open(MainActivity.class, new Intent());
        meTab(main).getView().findViewById(R.id.forget_password).performClick();
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class, next(main));
        type(retrieve, R.id.phone, PHONE);
        click(retrieve, R.id.button_blue);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent[] check = new Intent[1];
        waitUntil("code screen", () -> (check[0] = next(retrieve)) != null);

        RegisterNextActivity password = open(RegisterNextActivity.class, enterSmsCode(check[0]));
        type(password, R.id.phone, "newpass1");
        click(password, R.id.button_blue);
        AgainPasswordActivity again = open(AgainPasswordActivity.class, next(password));
        type(again, R.id.message_authentication, "newpass1newpass1newpass1");
        click(again, R.id.button_blue);
        assertEquals("请再次输入密码长度为6-22", ShadowToast.getTextOfLatestToast());
        type(again, R.id.message_authentication, "newpass1");
        click(again, R.id.button_blue);
        // u is the row map user() returned, and the wait reads loginpasswd from it.
        waitUntil("reset", () -> "newpass1".equals(u.get("loginpasswd")));
        waitUntil("main screen", () -> {
            Intent i = next(again);
            return i != null && MainActivity.class.getName().equals(i.getComponent().getClassName());
        });
    }

    /**
     * The remembered password is set to 123456, the server password of a loggedIn user (see the
     * last assertion of the expired-token test). The server refuses a wrong old password. After
     * the right one, the dialog's negative button is clicked, and both the preference and the
     * server row hold the new password.
     */
    @Test
    public void changeThePasswordFromTheSettings() {
        loggedIn(PHONE, 5, "李四");
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveToFile(c, "0", "1");
        SharedPreferencesUtil.saveToFile(c, "userpwd", "123456");
        SetUpActivity setUp = open(SetUpActivity.class, new Intent());
        click(setUp, R.id.password_change);
        PasswordChangeActivity change = open(PasswordChangeActivity.class, next(setUp));
        type(change, R.id.Oldpassword, "654321");
        type(change, R.id.Newpassword, "abcdef");
        type(change, R.id.setNewpassword, "abcdef");
        click(change, R.id.button_blue);
        waitForToast("原密码错误");

        type(change, R.id.Oldpassword, "123456");
        click(change, R.id.button_blue);
        clickInDialog(R.id.negativeButton);
        assertEquals("abcdef", pref("userpwd"));
        assertEquals("abcdef", server.store.first("users", "loginname", PHONE).get("loginpasswd"));
    }

    /**
     * MainActivity is opened first so it is there to show the login form after logout. The chat
     * login lets the test check that logout also clears the chat user.
     */
    @Test
    public void logOutFromTheSettingsReturnsToTheMainScreenLoggedOut() {
        MainActivity main = open(MainActivity.class, new Intent());
        loggedIn(PHONE, 5, "李四");
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveToFile(c, "useraccount", PHONE);
        SharedPreferencesUtil.saveToFile(c, "userpwd", "123456");
        SharedPreferencesUtil.saveToFile(c, "0", "1");
        EMChatManager.getInstance().login(PHONE, "123456", null);
        SetUpActivity setUp = open(SetUpActivity.class, new Intent());
        click(setUp, R.id.registered);
        waitUntil("login form", () -> main.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof LoginFragment);
        assertNull(LlptApplication.getInstance().getMyUserInfo());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        assertEquals("", pref("useraccount"));
        assertEquals("", pref("userpwd"));
        // Logout empties the account and password and sets the remember flag under "0" back to
        // "0".
        assertEquals("0", pref("0"));
        assertTrue(setUp.isFinishing());
    }

    /**
     * Replacing the token on the server makes the next request carry a token the server does not
     * know. The change is refused and the expired-login dialog appears. Confirming it logs out,
     * and the password on the server stays 123456.
     */
    @Test
    public void anUnknownTokenShowsTheLoginExpiredDialogWhoseConfirmLogsOut() {
        MainActivity main = open(MainActivity.class, new Intent());
        loggedIn(PHONE, 5, "李四");
        server.store.first("users", "loginname", PHONE).put("tokenId", "given-to-another-phone");
        PasswordChangeActivity change = open(PasswordChangeActivity.class, new Intent());
        type(change, R.id.Oldpassword, "123456");
        type(change, R.id.Newpassword, "abcdef");
        type(change, R.id.setNewpassword, "abcdef");
        click(change, R.id.button_blue);
        waitUntil("expired dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                        .contains("用户登录已失效,请重新登录"));
        clickInDialog(R.id.positiveButton);
        waitUntil("login form", () -> main.getSupportFragmentManager().findFragmentById(R.id.content)
                instanceof LoginFragment);
        assertNull(LlptApplication.getInstance().getMyUserInfo());
        assertEquals("123456", server.store.first("users", "loginname", PHONE).get("loginpasswd"));
    }

    /** A user the server holds, not logged in on the phone. */
    private Map<String, Object> user(String password, String usertype) {
        Map<String, Object> u = server.store.insert("users", StubServer.row("loginname", PHONE,
                "loginpasswd", password, "usertype", usertype, "nickname", "张三", "status", "1", "tokenId", ""));
        u.put("userid", u.get("id"));
        return u;
    }

    /**
     * Pending fragment transactions are run so the fragment for the me tab is attached before the
     * lookup. It is a LoginFragment only while nobody is logged in.
     */
    private static LoginFragment meTab(MainActivity main) {
        main.findViewById(R.id.bottom_my).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (LoginFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** On the code screen opened by that Intent: types the code the SMS stand-in sent; the next screen opens once. */
    private Intent enterSmsCode(Intent toCheck) {
        final CheckCodeActivity check = open(CheckCodeActivity.class, toCheck);
        type(check, R.id.message_authentication, SMSSDK.getSentCode(toCheck.getStringExtra("phone")));
        click(check, R.id.button_blue);
        final Intent[] started = new Intent[1];
        waitUntil("password screen", () -> (started[0] = next(check)) != null);
        assertNull("opened twice", next(check));
        return started[0];
    }

    /** Picks a picture from the gallery as the ID photo. */
    static void pickIdPhoto(RegisterCompleteActivity complete) throws Exception {
        click(complete, R.id.id_card_image);
        complete.pw.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        File photo = new File(complete.getCacheDir(), "idcard.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(complete).receiveResult(next(complete), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(((android.widget.ImageView) complete.findViewById(R.id.id_card_image)).getDrawable() != null);
    }

    /**
     * Waits instead of asserting at once, because the toast comes after the server answers.
     */
    private void waitForToast(final String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads from the same preference file that saveToFile writes to in these tests.
     */
    private static String pref(String key) {
        return SharedPreferencesUtil.getFromFile(RuntimeEnvironment.getApplication(), key);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays a list out on a phone-sized screen, so that it makes its rows. */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }
}
