/*
 * Runs the second registration step. The user picks one of three identities on a swipeable
 * three-page pager: construction team (project manager), team group, or worker. They enter a name,
 * an optional ID card number and a sex, plus a role choice on the first two pages, then submit a
 * registration that is followed by an automatic login. onCreate reads the phone and password from
 * the intent, builds the cursor, the pages and the header tabs, binds each page's widgets, and
 * attaches radio-group listeners that keep string codes in fields. Each page's button validates
 * its inputs and calls request(). On status 0, doLogin() stores the user in LlptApplication, opens
 * MainActivity and saves the credentials.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.MyPagerAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.LoginRequest;
import com.garteno.bluecollar.network.request.RegisterRequest;
import com.garteno.bluecollar.network.response.LoginResponse;
import com.garteno.bluecollar.network.response.RegisterResponse;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册时，所选身份的个人信息组件
 */
@ContentView(R.layout.activity_person_message)
public class PersonMessage extends BaseActivity {
    /**
     * Log tag shared by every Log.d call in this activity.
     */
    public static final String tag = "PersonMessage";
    /**
     * Filled by ViewUtils.inject in onCreate, so it is null before that call.
     */
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    /**
     * 绑定TextView
     */
    private TextView t1, t2, t3;

    //存放Viewpager界面的列表
    private List<View> listViews;

    /**
     * 绑定游标（与下划线同样的原理）
     */
    private ImageView cursor;

    /**
     * 绑定ViewPager
     */
    private ViewPager mPager;
    /**
     * 游标偏移量
     */
    private int offset = 0;
    /**
     * 图片宽度
     */
    private int bmpW;
    /**
     * 当前页卡编号
     */
    private int currIndex = 0;

    /**
     * 控件
     */
    //项目经理
    private EditText person_message_name_project_manager, person_message_identity_card_project_manager;
    /**
     * The group and button fields for each page are bound in initPojectManager, initTeamGroup and
     * initWork. The string fields below hold the codes sent to the server: sex is "1" or "2", the
     * project-manager role is "1" or "2", and the team-group role is "3" or "4".
     */
    private RadioGroup sexGroupProjectManager;
    private RadioButton male_project_manager;
    private RadioButton radioGroupButton0_project_manager;
    private RadioGroup jurisdictionGroupProjectManager;
    //班组
    private EditText person_message_name_team_group, person_message_identity_card_team_group;
    private RadioGroup sexGroupTeamGroup;
    private RadioButton male_team_group;
    private RadioButton radioGroupButton0_team_group;
    private RadioGroup jurisdictionGroupTeamGroup;

    //工作
    private EditText person_message_name_work, person_message_identity_card_work;
    private RadioGroup sexGroupWork;
    private RadioButton male_work;
    //手机号
    private String phone_str;
    //密码
    private String password_str;

    //项目经理的信息
    private String sex_project_manager, jurisdiction_project_manager, cardnum_project_manager;

    //班组的个人信息
    private String sex_team_group, jurisdiction_team_group, cardnum_tram_group;

    /**
     * The worker page has no role group, so its request always sends the fixed type "5".
     */
    private String sex_work, cardnum_work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before ViewUtils.inject, which installs the
        // @ContentView layout and fills the @ViewInject fields.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "注册");
        Intent intent = this.getIntent();
        // The starting intent must carry extras with "phone" and "password". Both are passed
        // unchanged as the login name and password to the register and login requests.
        Bundle bundle = intent.getExtras();
        //得到手机号
        phone_str = bundle.getString("phone");
        //得到密码
        password_str = bundle.getString("password");
        // Order matters here. InitImageView sets offset and bmpW before InitViewPager builds
        // MyOnPageChangeListener, whose field initializers read them. InitViewPager fills
        // listViews before the three init methods index into it.
        InitImageView();
        InitViewPager();
        InitTextView();
        initPojectManager();
        initTeamGroup();
        initWork();

        //三个页卡的选择监听器

        //第一个Page
        sexGroupProjectManager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Resolves the checked button and maps its label to a code: "男" gives "1", and any
                // other label gives "2". The field only changes when the selection changes, so its
                // starting value comes from initPojectManager.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) PersonMessage.this.findViewById(radioButtonId);
                String s = radioButton.getText().toString();
                if ("男".equals(s)) {
                    sex_project_manager = "1";
                } else {
                    sex_project_manager = "2";
                }
            }
        });
        //权限赋值
        jurisdictionGroupProjectManager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) PersonMessage.this.findViewById(radioButtonId);
                // A label equal to "我是项目经理" gives role "1"; any other checked button gives "2".
                jurisdiction_project_manager = "我是项目经理".equals(radioButton.getText().toString()) ? "1" : "2";
            }
        });

        //第二个Page的点击监听
        //性别
        sexGroupTeamGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) PersonMessage.this.findViewById(radioButtonId);
                String s = radioButton.getText().toString();
                if ("男".equals(s)) {
                    sex_team_group = "1";
                } else {
                    sex_team_group = "2";
                }
            }
        });
        jurisdictionGroupTeamGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                // The checked button is looked up inside the group itself, so the search stays
                // within this page's view.
                RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioButtonId);
                // Team-group roles use their own codes: "3" for the "我是班组长" label and "4"
                // otherwise, separate from the project manager's "1" and "2".
                jurisdiction_team_group = "我是班组长".equals(radioButton.getText().toString()) ? "3" : "4";
            }
        });

        //第三个Page的点击监听
        sexGroupWork.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) PersonMessage.this.findViewById(radioButtonId);
                String s = radioButton.getText().toString();
                if ("男".equals(s)) {
                    // Same mapping as the other pages: "男" gives "1", anything else gives "2".
                    sex_work = "1";
                } else {
                    sex_work = "2";
                }
            }
        });
    }

    //第三个Page
    private void initWork() {
        // All three page layouts reuse the same view ids, so every lookup goes through the page's
        // own view, listViews.get(n), rather than the activity.
        person_message_name_work = (EditText) listViews.get(2).findViewById(R.id.person_message_name);
        person_message_identity_card_work = (EditText) listViews.get(2).findViewById(R.id.person_message_identity_card);
        sexGroupWork = (RadioGroup) listViews.get(2).findViewById(R.id.sex);
        male_work = (RadioButton) listViews.get(2).findViewById(R.id.male);
        // The default code is set only when the male button starts out checked. Otherwise sex_work
        // stays null until the user changes the selection.
        if (male_work.isChecked()) {
            sex_work = "1";
        }
    }

    //第二个Page
    private void initTeamGroup() {
        person_message_name_team_group = (EditText) listViews.get(1).findViewById(R.id.person_message_name);
        person_message_identity_card_team_group = (EditText) listViews.get(1).findViewById(R.id.person_message_identity_card);
        sexGroupTeamGroup = (RadioGroup) listViews.get(1).findViewById(R.id.sex);
        male_team_group = (RadioButton) listViews.get(1).findViewById(R.id.male);
        if (male_team_group.isChecked()) {
            sex_team_group = "1";
        }

        //初始化班组长有权限
        jurisdictionGroupTeamGroup = (RadioGroup) listViews.get(1).findViewById(R.id.jurisdiction);
        // If the first role button starts checked, the role defaults to "3" without any click.
        // Otherwise it stays null until the listener fires.
        radioGroupButton0_team_group = (RadioButton) listViews.get(1).findViewById(R.id.radioGroupButton0);
        if (radioGroupButton0_team_group.isChecked()) {
            jurisdiction_team_group = "3";
        }
    }

    //第一个Page
    private void initPojectManager() {
        person_message_name_project_manager = (EditText) listViews.get(0).findViewById(R.id.person_message_name);
        person_message_identity_card_project_manager = (EditText) listViews.get(0)
                .findViewById(R.id.person_message_identity_card);
        sexGroupProjectManager = (RadioGroup) listViews.get(0).findViewById(R.id.sex);
        male_project_manager = (RadioButton) listViews.get(0).findViewById(R.id.male);
        // Seeds the default sex and role from the layout's initial checks, so a user who never
        // touches the radio groups still submits a value.
        if (male_project_manager.isChecked()) {
            sex_project_manager = "1";
        }
        jurisdictionGroupProjectManager = (RadioGroup) listViews.get(0).findViewById(R.id.jurisdiction);
        radioGroupButton0_project_manager = (RadioButton) listViews.get(0).findViewById(R.id.radioGroupButton0);
        if (radioGroupButton0_project_manager.isChecked()) {
            // Integer.toString(1) yields "1", the same code the role listener assigns for the
            // project manager.
            jurisdiction_project_manager = Integer.toString(1);
        }
    }

    /**
     * 初始化头标
     */
    private void InitTextView() {
        t1 = (TextView) findViewById(R.id.text1);
        t2 = (TextView) findViewById(R.id.text2);
        t3 = (TextView) findViewById(R.id.text3);
        // Each listener stores its page index, 0, 1 or 2, and moves the pager there on click.
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
        t3.setOnClickListener(new MyOnClickListener(2));
        // changeTextColor takes 1-based numbers, so 1 highlights the first header to match page 0
        // shown by InitViewPager.
        changeTextColor(1);
    }

    /**
     * 初始化ViewPager
     */
    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.vPager);
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();

        // Page order fixes the indices used everywhere else: 0 is the construction team, 1 is the
        // team group and 2 is the worker.
        listViews.add(mInflater.inflate(R.layout.person_message_construction_team, null));
        listViews.add(mInflater.inflate(R.layout.person_message_team_group, null));
        listViews.add(mInflater.inflate(R.layout.person_message_worker, null));
        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        // MyOnPageChangeListener computes its cursor distances when it is constructed here, using
        // the offset and bmpW that InitImageView has already set.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        //这是第一个Page
        Button button_construction_team = (Button) listViews.get(0).findViewById(R.id.button_blue);
        // Each page inflates its own button_blue, so each page has its own submit button with its
        // own handler.
        button_construction_team.setText(getString(R.string.person_message_button_blue_text));
        button_construction_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "你单击了施工队的按钮");
                boolean isValid = checkInputConstructionTeam();
                if (isValid) {
                    Log.d(tag, "性别：" + sex_project_manager);
                    Log.d(tag, "权限：" + jurisdiction_project_manager);
                    // The ID card is optional. An empty field is sent as "" rather than leaving
                    // the previous value in the field.
                    if (StringUtils.isNotEmpty(person_message_identity_card_project_manager.getText().toString())) {
                        cardnum_project_manager = person_message_identity_card_project_manager.getText().toString();
                    }else{
                        cardnum_project_manager="";
                    }
                    // Submits the phone, password, selected role code, name, ID card and sex
                    // collected from page 0.
                    request(phone_str, password_str, jurisdiction_project_manager, person_message_name_project_manager.getText()
                            .toString(), cardnum_project_manager, sex_project_manager);
                }
            }
        });

        //这是第二个Page
        Button button_team_group = (Button) listViews.get(1).findViewById(R.id.button_blue);
        button_team_group.setText(getString(R.string.person_message_button_blue_text));
        button_team_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "你单击了班组的按钮");
                boolean isValid = checkInputTeamGroup();
                if (isValid) {
                    Log.d(tag, "性别：" + sex_team_group);
                    Log.d(tag, "权限：" + jurisdiction_team_group);
                    if (StringUtils.isNotEmpty(person_message_identity_card_team_group.getText().toString())) {
                        // Same optional ID handling as page 0, stored in the team group's own card
                        // field.
                        cardnum_tram_group = person_message_identity_card_team_group.getText().toString();
                    }else{
                        cardnum_tram_group="";
                    }
                    request(phone_str, password_str, jurisdiction_team_group, person_message_name_team_group.getText().toString(),
                            cardnum_tram_group, sex_team_group);
                }
            }
        });

        //这是第三个Page
        Button button_worker = (Button) listViews.get(2).findViewById(R.id.button_blue);
        button_worker.setText(getString(R.string.person_message_button_blue_text));
        button_worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(tag, "你单击了工人的按钮");
                boolean isValid = checkInputWork();
                if (isValid) {
                    Log.d(tag, "性别：" + sex_work);
                    // The worker's ID card goes through the same rule as the other pages: its text
                    // if non-empty, otherwise "".
                    if (StringUtils.isNotEmpty(person_message_identity_card_work.getText().toString())) {
                        cardnum_work = person_message_identity_card_work.getText().toString();
                    }else{
                        cardnum_work="";
                    }
                    //权限这里固定为5
                    request(phone_str, password_str, "5", person_message_name_work.getText().toString(), cardnum_work, sex_work);
                }
            }
        });
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        /**
         * index is the pager position, 0 to 2. The header highlight in onClick is chosen from the
         * clicked view's id instead, as the 1-based number changeTextColor expects.
         */
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only text1, text2 and text3 change the highlight. A view with any other id still
            // moves the pager to index.
            switch (v.getId()) {
                case R.id.text1:
                    changeTextColor(1);
                    break;
                case R.id.text2:
                    changeTextColor(2);
                    break;
                case R.id.text3:
                    changeTextColor(3);
                    break;
                default:
                    break;
            }
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 头标的滑动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * one is the cursor distance between adjacent tabs and two is the distance from the first
         * tab to the third. For example, with a 1080 px screen and a 144 px icon, offset is
         * (360-144)/2 = 108, so one = 216+144 = 360 and two = 720.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            // Each case highlights the new header and slides the cursor from the x position of the
            // previous page, currIndex, to that of the new page.
            switch (arg0) {
                case 0:
                    changeTextColor(1);
                    if (currIndex == 1) {
                        // TranslateAnimation takes fromX, toX, fromY, toY as deltas from the
                        // view's laid-out position, so sliding back to page 0 ends at delta 0.
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    break;
                case 1:
                    changeTextColor(2);
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    break;
                case 2:
                    changeTextColor(3);
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    break;
                default:
                    break;
            }
            // currIndex is updated before the animation starts, so the next selection starts from
            // this page's position.
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            // Slides over 300 ms. setFillAfter keeps the cursor at the end position, because the
            // animation does not move the view itself.
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }
    }

    /**
     * 头标初始化
     */
    private void InitImageView() {
        //获取图片的宽度
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher).getWidth();
        // bmpW is the launcher icon's width and is used as the cursor image width when centring
        // the cursor in a tab.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        cursor = (ImageView) findViewById(R.id.cursor);
        // Each header tab is one third of the screen width, so the cursor is given the same width.
        cursor.getLayoutParams().width = screenW / 3;
        // 计算偏移量
        offset = (screenW / 3 - bmpW) / 2;
        // Shifts the cursor image right by offset, which centres a bmpW-wide image inside the
        // first third of the screen.
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
        cursor.getLayoutParams().width = screenW / 3;
    }

    /**
     * 改变头标颜色
     *
     * @param i
     */
    private void changeTextColor(int i) {
        // Takes the 1-based header number: the chosen header gets the highlight color and the
        // other two turn black. Any value outside 1 to 3 leaves the colors unchanged.
        switch (i) {
            case 1:
                t1.setTextColor(getResources().getColor(R.color.activity_person_message_text_color));
                t2.setTextColor(getResources().getColor(R.color.BLACK));
                t3.setTextColor(getResources().getColor(R.color.BLACK));
                break;
            case 2:
                t2.setTextColor(getResources().getColor(R.color.activity_person_message_text_color));
                t1.setTextColor(getResources().getColor(R.color.BLACK));
                t3.setTextColor(getResources().getColor(R.color.BLACK));
                break;
            case 3:
                t3.setTextColor(getResources().getColor(R.color.activity_person_message_text_color));
                t2.setTextColor(getResources().getColor(R.color.BLACK));
                t1.setTextColor(getResources().getColor(R.color.BLACK));
                break;
            default:
                break;
        }
    }

    /**
     * 工程队对应的用户输入校验
     */
    private boolean checkInputConstructionTeam() {
        // Returns false after a toast when the name is empty. The ID card is optional, but if one
        // is entered it must pass Utils.IDCardValidate. A false result or a ParseException both
        // show the same toast and return false.
        boolean isvalid = false;
        if (!StringUtils.isNotEmpty(person_message_name_project_manager.getText().toString())) {
            Toast.makeText(this, "姓名不能为空,请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            if (StringUtils.isNotEmpty(person_message_identity_card_project_manager.getText().toString())) {
                if (!StringUtils.isNotEmpty(person_message_identity_card_project_manager.getText().toString())) {
                    Toast.makeText(this, "身份证号不能为空,请重新输入", Toast.LENGTH_SHORT).show();
                    return isvalid;
                } else {
                    try {
                        // Utils.IDCardValidate can throw ParseException, which the catch below
                        // treats the same as an invalid number.
                        if (!Utils.IDCardValidate(person_message_identity_card_project_manager.getText().toString())) {
                            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                            return isvalid;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                        return isvalid;
                    }

                }

            }
            // Reached only when the name is present and the ID is either empty or accepted.
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * 班组对应的用户输入校验
     */
    private boolean checkInputTeamGroup() {
        // Same rules as checkInputConstructionTeam, applied to the team group page's name and ID
        // fields.
        boolean isvalid = false;
        if (!StringUtils.isNotEmpty(person_message_name_team_group.getText().toString())) {
            Toast.makeText(this, "姓名不能为空,请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            if (StringUtils.isNotEmpty(person_message_identity_card_team_group.getText().toString())) {
                if (!StringUtils.isNotEmpty(person_message_identity_card_team_group.getText().toString())) {
                    Toast.makeText(this, "身份证号不能为空,请重新输入", Toast.LENGTH_SHORT).show();
                    return isvalid;
                } else {
                    try {
                        if (!Utils.IDCardValidate(person_message_identity_card_team_group.getText().toString())) {
                            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                            return isvalid;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                        return isvalid;
                    }
                }

            }
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * 工人对应的用户输入校验
     */
    private boolean checkInputWork() {
        // Same rules again, applied to the worker page's name and ID fields.
        boolean isvalid = false;
        if (!StringUtils.isNotEmpty(person_message_name_work.getText().toString())) {
            Toast.makeText(this, "姓名不能为空,请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            if (StringUtils.isNotEmpty(person_message_identity_card_work.getText().toString())) {
                if (!StringUtils.isNotEmpty(person_message_identity_card_work.getText().toString())) {
                    Toast.makeText(this, "身份证号不能为空,请重新输入", Toast.LENGTH_SHORT).show();
                    return isvalid;
                } else {
                    try {
                        if (!Utils.IDCardValidate(person_message_identity_card_work.getText().toString())) {
                            Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                            return isvalid;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                        return isvalid;
                    }
                }

            }
            isvalid = true;
        }
        return isvalid;
    }

    /**
     * 根据选用的用户身份，发起对应的用户注册请求
     */
    private void request(final String loginname, final String loginpasswd, String usertype, String nickname, String cardnum, String sex) {
        // On status 0 the progress dialog is left open and the login starts, and doLogin's
        // callback closes it. Any other status shows the server message and closes the dialog
        // here.
        RegisterRequest request = new RegisterRequest(new Response.Listener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                if (response != null && response.getStatus() == 0) {
                    Log.d(tag, "注册成功");
                    // 注册成功自动去登陆
                    doLogin(loginname, loginpasswd);
                } else {
                    Toast.makeText(PersonMessage.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    Utils.closeDialog();
                }
            }
        }, this);
        // The login request in doLogin uses the same setting.
        request.setHandleCustomErr(false);
        //登陆名,手机号
        request.setLoginname(loginname);
        //密码
        request.setLoginpasswd(loginpasswd);
        //请选择用户类型
        request.setUsertype(usertype);
        //用户姓名
        request.setNickname(nickname);
        //请输入身份证号
        request.setCardnum(cardnum);
        //性别
        request.setSex(sex);
        // The dialog shown here is closed either by the failure branch above or by the login
        // callback.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * 登录
     */
    public void doLogin(final String number, final String password) {
        // The callback closes the progress dialog first, whatever the result. A null result or a
        // status other than 0, 1 or 2 does nothing further.
        LoginRequest request = new LoginRequest(new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse result) {
                Utils.closeDialog();
                // Status 0 means logged in. The returned user data becomes the application's
                // current user before MainActivity starts.
                if (result != null && result.getStatus() == 0) {
                    Log.d(tag, "登录成功");
                    Log.d(tag, "用户的Userid:" + result.getData().getUserid());
                    Log.d(tag, "用户的Usertype:" + result.getData().getUsertype());
                    Log.d(tag, "用户的nickname:" + result.getData().getNickname());

                    //记住用户信息
                    LlptApplication.getInstance().setMyUserInfo(result.getData());
                    // The token id is read but its value is not used.
                    LlptApplication.getInstance().getMyUserInfo().getTokenId();
                    String userId = LlptApplication.getInstance().getMyUserInfo().getUserid();
                    String loginPassWord = password;
                    // Integer.parseInt requires usertype to be a numeric string, such as the "1"
                    // to "5" codes this screen sends. The parsed value becomes the application's
                    // power level.
                    int loginstate = Integer.parseInt(LlptApplication.getInstance().getMyUserInfo().getUsertype());
                    LlptApplication.getInstance().setPower(loginstate);
                    Intent intent = new Intent();
                    intent.setClass(PersonMessage.this, MainActivity.class);
                    startActivity(intent);
                    // finishAll runs before the credentials are saved, but the save still happens
                    // later in this same callback. It stores "userId,,,password" under the key
                    // "huanxinzhusera".
                    finishAll();
                    //保存用户名和密码
                    SharedPreferencesUtil.saveToFile(PersonMessage.this, "huanxinzhusera", userId + ",,," + loginPassWord);
                } else if (result != null && result.getStatus() == 1) {
                    // Statuses 1 and 2 both show the server's message to the user and keep the
                    // user on this screen.
                    Log.d(tag, result.getMessage());
                    Toast.makeText(PersonMessage.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (result != null && result.getStatus() == 2) {
                    Log.d(tag, result.getMessage());
                    Toast.makeText(PersonMessage.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        request.setLoginname(number);
        request.setPassword(password);
        // The device identifier from returnIMEI is sent along with the login name and password.
        request.setPhoneid(returnIMEI());
        request.setHandleCustomErr(false);
        WebUtils.doPost(request);
    }
}
