/*
 * Drives the personal-centre screens under Robolectric against a stub server. Each test checks
 * what the screens show and what ends up on the stored user row. Each test first creates a
 * logged-in user through me(). The map it returns is the row held in server.store, so reading it
 * after a save shows what the screen sent. Screens are opened one at a time from the intents the
 * previous screen started, and results are passed back by hand with receiveResult. Photos come
 * from pickPhoto, which answers the gallery pick with a small PNG written to a temp file.
 */
package com.garteno.bluecollar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garteno.bluecollar.activity.CompletePersonMessageActivity;
import com.garteno.bluecollar.activity.ConstructionTeamPersonMessageModificationActivity;
import com.garteno.bluecollar.activity.GradeTypeActivity;
import com.garteno.bluecollar.activity.HomePagerActivity;
import com.garteno.bluecollar.activity.IntegrityEvaluateActivity;
import com.garteno.bluecollar.activity.MainActivity;
import com.garteno.bluecollar.activity.MyInformationActivity;
import com.garteno.bluecollar.activity.MyInformationDetailsActivity;
import com.garteno.bluecollar.activity.MyMessageActivity;
import com.garteno.bluecollar.activity.MyWorksActivity;
import com.garteno.bluecollar.activity.PersonCenterProjectDepartmentMessageActivity;
import com.garteno.bluecollar.activity.PersonInfoCompleteActivity;
import com.garteno.bluecollar.activity.PersonalCenterConstructionTeamActivity;
import com.garteno.bluecollar.activity.PersonalCenterTeamGroupActivity;
import com.garteno.bluecollar.activity.PersonalCenterWorkActivity;
import com.garteno.bluecollar.activity.RegisterCompleteActivity;
import com.garteno.bluecollar.activity.SetUpActivity;
import com.garteno.bluecollar.activity.ShareSoftwareActivity;
import com.garteno.bluecollar.activity.TeamGroupMessageModificationActivity;
import com.garteno.bluecollar.activity.TeamGroupPersonMessageModificationActivity;
import com.garteno.bluecollar.activity.WorkPersonMessageModificationActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.stub.StubServer;
import com.garteno.bluecollar.view.TitleBarView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * My personal centre (the me tab and the three centres of the tabs' title bars) with its head picture, my
 * information and its edits, the profile edits of each user type and the news.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterTest extends AppTestCase {

    /** A valid ID card number (its check digit is right). */
    private static final String ID_CARD = "11010519491231002X";

    @Test
    public void meTabShowsMeItsRowsOpenTheirScreensAndANewHeadPictureIsStored() throws Exception {
        // A worker, shown as (工人), with status 1, which the page is expected to show as 已实名; the
        // rating row below belongs to him through comment_userid.
        Map<String, Object> me = me(5, "王五", "status", "1");
        // This single rating, with scores 5, 4, 5, 4, is all the page has to work out 好评度100%
        // from.
        server.store.insert("ratings", StubServer.row("comment_userid", me.get("id"), "score_1", "5", "score_2", "4",
                "score_3", "5", "score_4", "4", "content", "好"));
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.bottom_my).performClick();
        // The me tab's views exist only once its fragment is in place, so the test waits for the
        // head picture view before reading its root.
        waitUntil("the me tab", () -> main.findViewById(R.id.person_homepage_img) != null);
        final View page = main.findViewById(R.id.person_homepage_img).getRootView();
        waitUntil("my profile", () -> texts(page).contains("王五"));
        assertTrue(texts(page).containsAll(Arrays.asList("(工人)", "好评度100%", "已实名")));
        assertEquals(View.GONE, main.findViewById(R.id.works_s).getVisibility());

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], so keep
        // both in the same length and order when a row is added.
        int[] rows = {R.id.works_then, R.id.hp_integrity, R.id.hp_my_message, R.id.zixun_layout,
                R.id.invite_friends_layout, R.id.other_set};
        Class<?>[] screens = {MyWorksActivity.class, IntegrityEvaluateActivity.class, MyMessageActivity.class,
                MyInformationActivity.class, ShareSoftwareActivity.class, SetUpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // The started intents are only inspected, never opened, so main stays in place for the
            // next tap.
            assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
        }

        // The photo popup pw belongs to the tab's fragment in the content container, not to
        // MainActivity.
        HomePagerActivity tab = (HomePagerActivity) main.getSupportFragmentManager().findFragmentById(R.id.content);
        main.findViewById(R.id.person_homepage_img).performClick();
        pickPhoto(main, tab.pw);
        // There are two separate waits: first the stored row gains a picture URL with head_ in it,
        // then the app's success toast appears.
        waitUntil("the head picture stored", () -> String.valueOf(me.get("picurl")).contains("head_"));
        waitUntil("the upload answered", () -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored URL uses the stub's picture prefix and a file name starting with head_.
        assertTrue(String.valueOf(me.get("picurl")).startsWith("http://api.example/pic/head_"));
        assertTrue(((ImageView) main.findViewById(R.id.person_homepage_img)).getDrawable() != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachTitleBarCentreShowsMeAndUploadsItsHeadPicture() throws Exception {
        // centres, types and heads are parallel: each centre is opened for a user of the matching
        // type and uses its own head picture view.
        Class<?>[] centres = {PersonalCenterConstructionTeamActivity.class, PersonalCenterTeamGroupActivity.class,
                PersonalCenterWorkActivity.class};
        int[] types = {1, 3, 5};
        int[] heads = {R.id.cper_pic_pro, R.id.riv_hqworker_icon, R.id.riv_worker_icon};
        for (int i = 0; i < centres.length; i++) {
            // Clearing the store before each round leaves only the current user. me() then finds
            // the right row, and no picurl from an earlier round can satisfy the wait.
            server.store.clear();
            // The trailing index keeps each round's nickname distinct, and me() looks the row up
            // by nickname.
            Map<String, Object> me = me(types[i], "李四" + i, "status", "1");
            final Activity centre = open((Class<Activity>) centres[i], new Intent().putExtra("name", "我的活"));
            // The phone follows me(): type 3 gives 手机号：13800000003.
            final String phone = "手机号：1380000000" + types[i];
            waitUntil("the centre shows me", () -> texts(root(centre)).contains(phone));
            assertTrue(texts(root(centre)).contains("李四" + i));
            centre.findViewById(heads[i]).performClick();
            // Each centre keeps its popup in a field named pw, read by reflection because the
            // three classes are handled as plain Activity here; getField only finds public fields.
            pickPhoto(centre, (PopupWindow) centre.getClass().getField("pw").get(centre));
            // picurl starts unset on the new row, so the wait passes only once the upload has
            // written it.
            waitUntil("the head picture stored", () -> me.get("picurl") != null
                    && String.valueOf(me.get("picurl")).contains("head_"));
        }
    }

    @Test
    public void myInfoEditedThroughTheRealNameFormShowsTheNewSize() throws Exception {
        // A construction team (type 1) with trades 21,22, 20 people and an empty cardurl; the
        // sentence awaited below is what my information builds from these fields.
        Map<String, Object> me = me(1, "张三", "status", "1", "city", "北京市", "cityid", "110000", "peoplenum", "20",
                "professionid", "21,22", "cardnum", ID_CARD, "cardurl", "");
        MyMessageActivity info = open(MyMessageActivity.class, new Intent());
        waitUntil("my information", () -> text(info, R.id.mymsg_content)
                .equals("我是张三,身份是施工队长,现在北京市,能干劳务分包丶专业分包,手头有20人"));

        info.findViewById(R.id.mymsg_update).performClick();
        // The update tap's intent opens the completion form, which shows the trade ids 21,22 by
        // their names.
        PersonInfoCompleteActivity form = open(PersonInfoCompleteActivity.class, next(info));
        assertEquals("劳务分包,专业分包", text(form, R.id.info_person_team_type_content));
        ((EditText) form.findViewById(R.id.person_team_content)).setText("30");
        form.findViewById(R.id.button_blue).performClick();
        // The completion form hands over to the ID card form, which comes prefilled with the
        // stored card number.
        RegisterCompleteActivity card = open(RegisterCompleteActivity.class, next(form));
        assertEquals(ID_CARD, text(card, R.id.construction_team_person_message_modification_identity_account));
        card.findViewById(R.id.id_card_image).performClick();
        pickPhoto(card, card.pw);
        card.findViewById(R.id.button_blue).performClick();
        // After the card form's save, peoplenum becomes 30 and cardurl a card_ picture URL, while
        // city and cityid stay as they were.
        waitUntil("the form stored", () -> "30".equals(me.get("peoplenum")));
        assertEquals("北京市", me.get("city"));
        assertEquals("110000", me.get("cityid"));
        assertTrue(String.valueOf(me.get("cardurl")).startsWith("http://api.example/pic/card_"));

        // The card form's next intent leads back to my information, which must now end with 手头有30人
        // instead of 20.
        MyMessageActivity again = open(MyMessageActivity.class, next(card));
        waitUntil("the new size shown", () -> text(again, R.id.mymsg_content).endsWith("手头有30人"));
    }

    @Test
    public void yearsAndCompanyAddedComeBackToMyInfo() throws Exception {
        Map<String, Object> me = me(1, "张三", "status", "1", "city", "北京市", "peoplenum", "20");
        MyMessageActivity info = open(MyMessageActivity.class, new Intent());
        waitUntil("my information", () -> !text(info, R.id.mymsg_content).isEmpty());
        info.findViewById(R.id.mymsg_add).performClick();
        // The add screen is started for a result, so its intent is kept to replay that result into
        // info later.
        Intent add = shadowOf(info).getNextStartedActivityForResult().intent;
        CompletePersonMessageActivity years = open(CompletePersonMessageActivity.class, add);

        // no years yet: the field is empty (not "null"), and the form asks for them
        years.findViewById(R.id.button_blue).performClick();
        assertEquals("请输入工作年限", ShadowToast.getTextOfLatestToast());
        // No update call reached the server, so the refusal happened on the device.
        assertFalse(server.calls().contains("mobi/personalCenter/updateMsgById"));

        ((EditText) years.findViewById(R.id.yearth)).setText("8");
        ((EditText) years.findViewById(R.id.company_edt)).setText("蓝领建设");
        years.findViewById(R.id.button_blue).performClick();
        // The form finishes itself once the server has accepted the years.
        waitUntil("the years stored", years::isFinishing);
        assertEquals("8", me.get("worktime"));
        assertEquals("蓝领建设", me.get("company"));
        // Robolectric does not deliver results between activities, so result code 11 and the
        // form's result intent are replayed into info by hand.
        assertEquals(11, shadowOf(years).getResultCode());
        shadowOf(info).receiveResult(add, 11, shadowOf(years).getResultIntent());
        waitUntil("the years shown", () -> "8".equals(text(info, R.id.mymsg_yearth)));
    }

    @Test
    public void aSpecialWorkerChangesGradeAndYearsAndSeesThemAgain() throws Exception {
        // A worker with status 2 and every photo already stored; skilllevel 1 is expected to read
        // as 初级.
        Map<String, Object> me = me(5, "赵六", "status", "2", "city", "北京市", "cityid", "110000",
                "cardnum", ID_CARD, "cardurl", "http://api.example/pic/card.png", "professionid", "1",
                "profession", "木工", "skilllevel", "1", "skillurl", "http://api.example/pic/skill.png",
                "specialurl", "http://api.example/pic/special.png", "worktime", "3");
        WorkPersonMessageModificationActivity edit = open(WorkPersonMessageModificationActivity.class, new Intent());
        waitUntil("my profile", () -> "初级".equals(text(edit, R.id.grade)));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.special_type).getVisibility());

        edit.findViewById(R.id.grade).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        GradeTypeActivity grades = open(GradeTypeActivity.class, pick);
        ListView list = grades.findViewById(R.id.ll_listview);
        waitUntil("the levels", () -> list.getAdapter() != null);
        // The list holds four levels; tapping position 3 gives 高级 and stores skilllevel 3, so here
        // position and level number match.
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(3);
        // The grade list's result reaches the profile screen only through this manual replay.
        shadowOf(edit).receiveResult(pick, shadowOf(grades).getResultCode(), shadowOf(grades).getResultIntent());
        assertEquals("高级", text(edit, R.id.grade));
        ((EditText) edit.findViewById(R.id.year)).setText("12");
        save(edit);
        waitUntil("the profile stored", () -> "12".equals(me.get("worktime")));
        assertEquals("3", me.get("skilllevel"));
        // No new special photo was picked, so specialurl must stay as it was.
        assertEquals("http://api.example/pic/special.png", me.get("specialurl"));

        // A fresh screen reads the saved row back, which shows the grade and years were stored and
        // not just left on the old screen.
        WorkPersonMessageModificationActivity again = open(WorkPersonMessageModificationActivity.class, new Intent());
        waitUntil("the profile again", () -> "高级".equals(text(again, R.id.grade)));
        assertEquals("12", text(again, R.id.year));
    }

    @Test
    public void aTeamLeaderNeedsAnIdPhotoTakesOneAndSavesHisProfile() throws Exception {
        // A team leader (type 3) with status 2 and no cardurl, so the first save is refused for
        // the missing ID photo.
        Map<String, Object> me = me(3, "孙七", "status", "2", "city", "北京市", "cityid", "110000", "worktime", "5");
        TeamGroupPersonMessageModificationActivity edit = open(TeamGroupPersonMessageModificationActivity.class,
                new Intent());
        waitUntil("my profile", () -> "孙七".equals(text(edit, R.id.name)));
        ((EditText) edit.findViewById(R.id.identity_card_number)).setText(ID_CARD);
        ((RadioButton) edit.findViewById(R.id.male)).setChecked(true);
        // The card number and sex are filled in, yet the save is still refused; this isolates the
        // photo check.
        save(edit);
        assertEquals("请点击+上传身份证照片", ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.upload_pictures).performClick();
        pickPhoto(edit, edit.pw);
        save(edit);
        waitUntil("the profile stored", edit::isFinishing);
        assertEquals(ID_CARD, me.get("cardnum"));
        // Checking the male radio button is stored as sex 1.
        assertEquals("1", me.get("sex"));
        assertEquals("北京市", me.get("city"));
        assertTrue(String.valueOf(me.get("cardurl")).startsWith("http://api.example/pic/card_"));
    }

    @Test
    public void aTeamLeadersGroupIsRefusedWithMoreSparePeopleThanMembersThenSaved() throws Exception {
        // A group of 10 members with 2 spare people; the spare count may not exceed the member
        // count.
        Map<String, Object> me = me(3, "孙七", "status", "2", "professionid", "3", "profession", "瓦工",
                "peoplenum", "10", "extranum", "2", "historymoney", "300", "currentmoney", "350", "worktime", "5");
        TeamGroupMessageModificationActivity edit = open(TeamGroupMessageModificationActivity.class, new Intent());
        waitUntil("my group", () -> "瓦工".equals(text(edit, R.id.work_type_content)));
        assertEquals("350", text(edit, R.id.current_price_content));
        ((EditText) edit.findViewById(R.id.fuyu_renshu_content)).setText("12");
        // 12 spare people against 10 members is refused, and the row keeps extranum 2.
        save(edit);
        waitUntil("the refusal", () -> "富余人数不能多于班组人数".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", me.get("extranum"));

        ((EditText) edit.findViewById(R.id.fuyu_renshu_content)).setText("4");
        ((EditText) edit.findViewById(R.id.current_price_content)).setText("380");
        // 4 is at most 10, so this save passes, and the new current price 380 is stored with it.
        save(edit);
        waitUntil("the group stored", () -> "4".equals(me.get("extranum")));
        // A fresh screen must show 380, read back from the row.
        TeamGroupMessageModificationActivity again = open(TeamGroupMessageModificationActivity.class, new Intent());
        waitUntil("the group again", () -> "380".equals(text(again, R.id.current_price_content)));
    }

    @Test
    public void aConstructionTeamSavesItsProfileAndItsStrength() throws Exception {
        // A construction team with status 2 and a card already stored, so its profile can be saved
        // without a new photo.
        Map<String, Object> me = me(1, "周八", "status", "2", "city", "北京市", "cityid", "110000",
                "cardnum", ID_CARD, "cardurl", "http://api.example/pic/card.png", "company", "甲公司",
                "profession", "劳务分包", "peoplenum", "20");
        ConstructionTeamPersonMessageModificationActivity person = open(
                ConstructionTeamPersonMessageModificationActivity.class, new Intent());
        waitUntil("my profile", () -> "甲公司".equals(text(person,
                R.id.construction_team_person_message_modification_labour_company)));
        ((EditText) person.findViewById(R.id.construction_team_person_message_modification_labour_company))
                .setText("乙公司");
        save(person);
        waitUntil("the profile stored", person::isFinishing);
        assertEquals("乙公司", me.get("company"));

        // The strength screen shows the company saved just before, so this step depends on the
        // first save having reached the row.
        PersonCenterProjectDepartmentMessageActivity strength = open(
                PersonCenterProjectDepartmentMessageActivity.class, new Intent());
        waitUntil("my strength", () -> "乙公司".equals(text(strength, R.id.project_department_name_left)));
        ((EditText) strength.findViewById(R.id.project_department_scale_left)).setText("45");
        save(strength);
        // Saving the strength screen stores the scale field as peoplenum.
        waitUntil("the strength stored", () -> "45".equals(me.get("peoplenum")));
        PersonCenterProjectDepartmentMessageActivity again = open(
                PersonCenterProjectDepartmentMessageActivity.class, new Intent());
        waitUntil("the strength again", () -> "45".equals(text(again, R.id.project_department_scale_left)));
    }

    @Test
    public void newsListedNewestFirstOpenTheirArticle() {
        // A team leader (type 3); of the three articles below, one has no user type, one is for
        // type 5 and one for type 3.
        me(3, "孙七", "status", "1");
        server.store.insert("informations", StubServer.row("title", "春季招工", "pubtime", "2015-03-01", "usertype", ""));
        server.store.insert("informations", StubServer.row("title", "工人须知", "pubtime", "2015-05-01", "usertype", "5"));
        Map<String, Object> latest = server.store.insert("informations", StubServer.row("title", "班组长培训",
                "pubtime", "2015-04-01", "usertype", "3"));
        MyInformationActivity news = open(MyInformationActivity.class, new Intent());
        final ListView list = news.findViewById(R.id.lv_listview);
        // Only two rows are expected: the type-5 article is absent from a type-3 user's list.
        waitUntil("the news", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A ListView creates its row views only when measured and laid out, so without these two
        // calls texts(list) would find no titles.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(texts(list).containsAll(Arrays.asList("班组长培训", "春季招工")));
        // The type-3 article has the later pubtime of the two shown, so it must be the first row.
        assertEquals("班组长培训", texts(list).get(0));

        shadowOf(list).performItemClick(0);
        Intent article = next(news);
        // The tapped row's id is passed to the article screen as a string extra.
        assertEquals(latest.get("id"), article.getStringExtra("id"));
        MyInformationDetailsActivity details = open(MyInformationDetailsActivity.class, article);
        // The article body is a page the WebView loads from the server by that id.
        String url = shadowOf((WebView) details.findViewById(R.id.registration_agreemente_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/mobi/personalCenter/getInformationDetail?id=" + latest.get("id")));
    }

    // ---- helpers

    /** A logged-in user of that type with these fields on his row; his phone is 1380000000 + type. */
    private Map<String, Object> me(int type, String nickname, String... fields) {
        // loggedIn creates the user with phone 1380000000 + type, so type 5 gets 13800000005. The
        // row is then found by nickname, so nicknames must be unique in the store.
        loggedIn("1380000000" + type, type, nickname);
        Map<String, Object> u = server.store.first("users", "nickname", nickname);
        // Fields are read as key, value pairs; a trailing key without a value is skipped, because
        // i + 1 < length fails for it.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            u.put(fields[i], fields[i + 1]);
        }
        // The app's cached user status is set to the row's status; if no status pair was given,
        // this becomes the text null.
        LlptApplication.getInstance().getMyUserInfo().setStatus(String.valueOf(u.get("status")));
        return u;
    }

    /** Taps 从相册选择 in the popup and answers the gallery with a picture. */
    private static void pickPhoto(Activity a, PopupWindow pw) throws Exception {
        pw.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        // The popup's pick button must start a gallery pick; that intent is answered below.
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File f = File.createTempFile("pick", ".png");
        // A 40 x 30 bitmap filled with one opaque colour, written as PNG at quality 100 to a temp
        // file so the screen has a real image to read.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The gallery answer carries the file's Uri as its data, with RESULT_OK.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Taps the title bar's save button. */
    private static void save(Activity a) {
        ((TitleBarView) a.findViewById(R.id.titlebar)).getRightView().performClick();
    }

    private static String text(Activity a, int id) {
        // This throws a ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View root(Activity a) {
        // The decor view is the window's top view, so texts() sees everything the screen shows.
        return a.getWindow().getDecorView();
    }

    @Test
    public void aTeamLeadersYearsTooLongForANumberAreRefused() throws Exception {
        me(3, "孙七", "status", "2", "city", "北京市", "cityid", "110000", "worktime", "5");
        TeamGroupPersonMessageModificationActivity edit = open(TeamGroupPersonMessageModificationActivity.class,
                new Intent());
        waitUntil("my profile", () -> "孙七".equals(text(edit, R.id.name)));
        ((EditText) edit.findViewById(R.id.year)).setText("12345678901");
        save(edit);
        assertEquals("年限请输出0-99之间的数", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the screen open.
        assertFalse(edit.isFinishing());
    }
}
