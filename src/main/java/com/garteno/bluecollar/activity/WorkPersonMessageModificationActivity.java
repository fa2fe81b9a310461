/*
 * Loads the signed-in worker's profile from the server into an editable form, lets the user change
 * city, work type, grade, years and three photos (skill, ID card, special work), then validates
 * the form and posts the whole profile back. Request fills the fields and sets the photo flags and
 * strings from the stored URLs; picker screens return city, type and grade through
 * onActivityResult; new photos go through doPicOK into uploadHeadPic, which swaps those strings
 * for Base64 images. onClickRightComponent runs checkInput first and builds the update request
 * only if it passes, reading the same flags and strings.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.activity.mywork.WorkerTypeActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.UpdatePersonalMsgByIdRequestRequest;
import com.garteno.bluecollar.network.request.WorkersInfoPersonalRequest;
import com.garteno.bluecollar.network.response.UpdatePersonalMsgByIdResponse;
import com.garteno.bluecollar.network.response.WorkersInfoPersonalResponse;
import com.garteno.bluecollar.util.Base64;
import com.garteno.bluecollar.util.StringUtils;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.SelectPicPopupWindow;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.ParseException;

/**
 * 功能：个人中心个人信息界面
 */

@ContentView(R.layout.activity_work_person_message_modification)
public class WorkPersonMessageModificationActivity extends BaseActivity {

    /**
     * Log tag used by every Log.d call in this activity.
     */
    public static final String tag = "TeamGroupPersonMessageModificationActivity";

    /**
     * Verification status from the cached user info; "1" locks the name, ID number and ID photo
     * fields in onCreate.
     */
    private String shiming_flag;

    /**
     * Request code shared by the work type and grade pickers; onActivityResult tells their results
     * apart by result code (101 for type, 102 for grade).
     */
    public static int requestCodes = 100;
    public static int resultCodes = 100;

    private String work_type_name;
    private String work_type_id;
    private String grade_type_name;
    private String special_type_string;
    private String[] work_type_arrays;
    private int work_type_arrays_number;
    private String[] grade_arrays;

    private String city_name;//选取的城市
    private String city_id; //城市id

    /**
     * Holds either the stored photo URL from the profile load or a Base64 image after a new photo,
     * and is sent as-is as the card URL.
     */
    private String card_image_string;//上传照片的字符串形式
    private String grade_image_string;

    /**
     * Holds the popup currently shown; each photo click replaces it, and the item listeners
     * dismiss whichever one is stored here.
     */
    public SelectPicPopupWindow pw;

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.name)
    private EditText name;
    @ViewInject(R.id.year)
    private EditText year;
    @ViewInject(R.id.identity_card)
    private EditText identity_card;
    @ViewInject(R.id.work_address)
    private TextView work_address;
    @ViewInject(R.id.work_type)
    private TextView work_type;
    @ViewInject(R.id.grade)
    private TextView grade;
    @ViewInject(R.id.upload_pictures_1)
    private ImageView upload_pictures_1;
    @ViewInject(R.id.upload_pictures_2)
    private ImageView upload_pictures_2;
    @ViewInject(R.id.upload_pictures_3)
    private ImageView upload_pictures_3;
    @ViewInject(R.id.no)
    private RadioButton no;
    @ViewInject(R.id.yes)
    private RadioButton yes;
    @ViewInject(R.id.radioGroup)
    private RadioGroup radioGroup;
    @ViewInject(R.id.special_type)
    private LinearLayout special_type;

    /**
     * Set when the matching photo string is filled, from a non-empty server URL or from a new
     * picture. checkInput and the submit code read these flags instead of checking the strings.
     */
    private Boolean cardflag = false;
    private Boolean gradelag = false;
    private Boolean special_type_flag = false;


    //等级
    private String[][] grades = new String[4][2];//此数组是接口中等级的对应数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");
        // The grades table must be filled before any getGrades call; onCreate does it before
        // Request, so the lookup table is ready by the time the form is submitted.
        grades[0][0] = "0";
        grades[0][1] = "无";
        grades[1][0] = "1";
        grades[1][1] = "初级";
        grades[2][0] = "2";
        grades[2][1] = "中级";
        grades[3][0] = "3";
        grades[3][1] = "高级";

        shiming_flag = LlptApplication.getInstance().getMyUserInfo().getStatus();

        //已认证时不允许修改姓名、身份证号和身份证照片
        if ("1".equals(shiming_flag)) {
            name.setEnabled(false);
            identity_card.setEnabled(false);
            upload_pictures_2.setEnabled(false);
        }

        // The listener keeps special_type_flag in step with the radio buttons, so checkInput and
        // submit see the same choice that is shown on screen.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkid) {
                //判断哪个RadioeButton被选中
                int radioButtonId = arg0.getCheckedRadioButtonId();
                // This lookup feeds only the log line below; the branch uses checkid.
                RadioButton rb = (RadioButton) WorkPersonMessageModificationActivity.this.findViewById(radioButtonId);
                Log.d(tag, rb.getText() + "");

                if (yes.getId() == checkid) {
                    special_type.setVisibility(View.VISIBLE);
                    special_type_flag = true;

                } else if (no.getId() == checkid) {

                    special_type.setVisibility(View.GONE);
                    special_type_flag = false;
                }
            }
        });

        Request();
    }

    /**
     * Maps a grade label back to its code by scanning the grades table from highest to lowest; any
     * label not found, including an empty one, gives "0". Example: "中级" matches grades[2][1], so
     * "2" is returned.
     */
    private String getGrades(String grade) {

        return grades[3][1].equals(grade) ? grades[3][0] : (grades[2][1].equals(grade)) ? grades[2][0] : (grades[1][1].equals(grade)) ? grades[1][0] : grades[0][0];

    }

    /**
     * Fetches the profile for the current user id. A progress dialog is shown before the post and
     * closed first in the listener, whatever the status.
     */
    private void Request() {
        WorkersInfoPersonalRequest request = new WorkersInfoPersonalRequest(new Response.Listener<WorkersInfoPersonalResponse>() {
            @Override
            public void onResponse(WorkersInfoPersonalResponse response) {
                Utils.closeDialog();
                // Status 0 fills the form; statuses 1 and 2 only show the server message. Any
                // other status, or a null response, just closes the dialog.
                if (response != null && response.getStatus() == 0) {
                    name.setText(response.getData().getNickname());
                    work_address.setText(response.getData().getCity());
                    city_id = response.getData().getCityid();
                    identity_card.setText(response.getData().getCardnum());
                    work_type.setText(response.getData().getProfession());
                    work_type_id = response.getData().getProfessionid();

                    grade.setText(response.getData().getProfessionlevel());
                    year.setText(response.getData().getWorktime());

                    // A non-empty URL marks the photo as present, so a stored photo passes
                    // checkInput without being taken again. The image view is loaded either way.
                    if (!"".equals(response.getData().getSkillurl())) {
                        gradelag = true;
                        grade_image_string = response.getData().getSkillurl();
                    }
                    showImageUsingImageLoader(response.getData().getSkillurl(), upload_pictures_1);

                    if (!"".equals(response.getData().getCardurl())) {
                        cardflag = true;
                        card_image_string = response.getData().getCardurl();
                    }

                    showImageUsingImageLoader(response.getData().getCardurl(), upload_pictures_2);

                    // A realspecial value of "0" selects "yes", shows the special section and
                    // keeps its URL as the current special photo; every other value selects "no".
                    if ("0".equals(response.getData().getRealspecial())) {

                        yes.setChecked(true);
                        special_type.setVisibility(View.VISIBLE);
                        special_type_flag = true;
                        special_type_string = response.getData().getSpecialurl();
                        showImageUsingImageLoader(response.getData().getSpecialurl(), upload_pictures_3);

                    } else {
                        no.setChecked(true);
                        special_type.setVisibility(View.GONE);
                        special_type_flag = false;
                    }

                } else if (response != null && response.getStatus() == 1) {
                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (response != null && response.getStatus() == 2) {
                    Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, WorkPersonMessageModificationActivity.this);
        // The user id has to be set before doPost, because the request fetches the profile for
        // this id.
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        request.setHandleCustomErr(false);
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    //选择工作地
    @OnClick(R.id.work_address)
    public void doWorkAddress(View v) {
        Log.d(tag, "你单击了工作地选择");
        Intent intent = new Intent(WorkPersonMessageModificationActivity.this, SelectWorkActitiy.class);
        // Request code 110 marks the city picker; onActivityResult takes its result only when the
        // result code is 100 and data is present.
        startActivityForResult(intent, 110);
    }

    //选择工种
    @OnClick(R.id.work_type)
    public void doWorkType(View v) {
        Log.d(tag, "你单击了工种选择");
        Intent intent = new Intent(this, WorkerTypeActivity.class);
        intent.putExtra("option", 900);
        // Option 900 is passed to the picker as an extra, the same value the grade picker gets.
        startActivityForResult(intent, requestCodes);
    }

    //选择等级
    @OnClick(R.id.grade)
    public void doGrade(View v) {
        Log.d(tag, "你单击了等级选择");

        Intent intent = new Intent(this, GradeTypeActivity.class);
        intent.putExtra("option", 900);
        startActivityForResult(intent, requestCodes);

    }

    //带数据的跳转
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the city name and its id are stored; the id is what submit sends as the city, the
        // name is only shown.
        if (requestCode == 110&& resultCode == 100 && data != null) {
        	city_name = data.getStringExtra("city");
        	city_id = data.getStringExtra("id");
            Log.d(tag, "选择的城市：" + city_name);
            work_address.setText(city_name);
        }
        // Only the id and the label are taken; the label is shown and the id is sent as the
        // profession id.
        if (requestCode == 100 && resultCode == 101) {
            work_type_name = data.getStringExtra("title");
            work_type_id = data.getStringExtra("id");
            work_type.setText(work_type_name);

        }
        // Only the label is kept; submit turns it back into a code through getGrades.
        if (requestCode == 100 && resultCode == 102) {
            grade_type_name = data.getStringExtra("title");
            grade.setText(grade_type_name);
        }
    }


    @Override
    public void onClickRightComponent() {
        super.onClickRightComponent();
        // Nothing is sent unless every check in checkInput passes.
        if (checkInput()) {
            UpdatePersonalMsgByIdRequestRequest request = new UpdatePersonalMsgByIdRequestRequest(new Response.Listener<UpdatePersonalMsgByIdResponse>() {
                @Override
                public void onResponse(UpdatePersonalMsgByIdResponse response) {
                    Utils.closeDialog();
                    if (response != null && response.getStatus() == 0) {
                        Toast.makeText(WorkPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("status", "1");
                        // The result code 100 with status "1" is set on success only; the activity
                        // stays open.
                        setResult(100, intent);
                    } else if (response != null && response.getStatus() == 1) {
                        Toast.makeText(WorkPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else if (response != null && response.getStatus() == 2) {
                        Toast.makeText(WorkPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, WorkPersonMessageModificationActivity.this);
            request.setHandleCustomErr(false);
            request.setNickname(name.getText().toString());
            request.setCity(city_id);

            // An empty years field is sent as "0"; checkInput has already rejected any non-empty
            // value out of range.
            if ("".equals(year.getText().toString())) {
                request.setWorktime("0");
            } else {
                request.setWorktime(year.getText().toString());
            }
            request.setCompany("");
            request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());

            // The number is always sent. Since checkInput requires a non-empty number and
            // cardflag, only the first branch is reached after validation, so the card string is
            // always sent here.
            if (!StringUtils.isEmpty(identity_card.getText().toString()) && cardflag) {
                request.setCardnum(identity_card.getText().toString());
                request.setCardurl(card_image_string);
            } else {
                request.setCardnum(identity_card.getText().toString());
                request.setCardurl("");
            }
            // The level is always sent, "0" when empty. The skill photo string is sent only when a
            // grade label is set and a skill photo exists.
            if (!StringUtils.isEmpty(grade.getText().toString()) && gradelag) {
                request.setSkilllevel(getGrades(grade.getText().toString()));
                request.setSkillurl(grade_image_string);
            } else {
                request.setSkilllevel(getGrades(grade.getText().toString()));
                request.setSkillurl("");
            }
            request.setSex("");
            // With "no" selected the special photo URL is cleared, even if a photo was loaded or
            // taken earlier.
            if (special_type_flag) {
                Log.d(tag, "特种作业:是");
                request.setSpecialurl(special_type_string);
            } else {
                Log.d(tag, "特种作业否");
                request.setSpecialurl("");
            }
            // work_type_id comes from the profile load or from the type picker.
            request.setProfessionid(work_type_id);
            request.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
            Utils.showProgressDialog(this);
            WebUtils.doPost(request);
        }
    }

    //判断是否已经输入
    private boolean checkInput() {
        //姓名
        if (StringUtils.isEmpty(name.getText().toString())) {
            // Each failed check shows one toast and returns at once, so the user sees only the
            // first problem, in this order.
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        //工作地
        if (StringUtils.isEmpty(work_address.getText().toString())) {
            Toast.makeText(this, "工作地不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        //身份证号
        //验证身份证号正确性
        if (StringUtils.isEmpty(identity_card.getText().toString())) {
            Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                // A ParseException from the validator is treated the same as an invalid number.
                if (!Utils.IDCardValidate(identity_card.getText().toString())) {
                    Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        //工种
        if (StringUtils.isEmpty(work_type.getText().toString())) {
            Toast.makeText(this, "工种不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        //身份证照片
        if (!cardflag) {
            Toast.makeText(this, "请点击+上传身份证照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        //选了等级时需要技能照片
        if (!StringUtils.isEmpty(grade.getText().toString()) && !"0".equals(getGrades(grade.getText().toString()))) {
            // Any grade whose code is not "0" needs a skill photo; the label "无", or an unknown
            // label, maps to "0" and needs none.
            if (!gradelag) {
                Toast.makeText(this, "请单击技能照片", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //等级
        if (gradelag && StringUtils.isEmpty(grade.getText().toString())) {
            Toast.makeText(this, "请输入技能等级", Toast.LENGTH_SHORT).show();
            return false;
        }

        //年限，非必填
        if (!StringUtils.isEmpty(year.getText().toString()) && !Utils.isYearInRange(year.getText().toString())) {
            Toast.makeText(this, "年限请输出0-99之间的数", Toast.LENGTH_SHORT).show();
            return false;
        }
        //特种作业照片
        if (special_type_flag) {
            // Only checked while "yes" is selected; a null or empty string fails either way.
            if ("".equals(special_type_string) || special_type_string == null) {
                Toast.makeText(this, "请单击特种照片", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    //上传第1张图片
    @OnClick(R.id.upload_pictures_1)
    public void doUploadPictures_1(View v) {
        // Slot 1 is the skill photo; its listener passes index 1 so uploadHeadPic can find the
        // result.
        Log.d(tag, "你单击了第1张上传图片");
        //实例化SelectPicPopupWindow
        pw = new SelectPicPopupWindow(WorkPersonMessageModificationActivity.this, itemsOnClick_1);
        //显示窗口
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    //上传第2张图片
    @OnClick(R.id.upload_pictures_2)
    public void doUploadPictures_2(View v) {

        // Slot 2 is the ID card photo; once verified its view is disabled in onCreate.
        Log.d(tag, "你单击了第2张上传图片");

        pw = new SelectPicPopupWindow(WorkPersonMessageModificationActivity.this, itemsOnClick_2);

        //显示窗口

        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    //上传第3张图片
    @OnClick(R.id.upload_pictures_3)
    public void doUploadPictures_3(View v) {

        // Slot 3 is the special work photo.
        Log.d(tag, "你单击了第3张上传图片");

        pw = new SelectPicPopupWindow(WorkPersonMessageModificationActivity.this, itemsOnClick_3);

        //显示窗口

        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    /**
     * Each listener dismisses the popup and takes or picks its picture; it is read through doPicOK.
     */
    private View.OnClickListener itemsOnClick_1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed before the capture or pick starts; any other button just
            // closes it.
            pw.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto(1, upload_pictures_1, null);
                    break;
                case R.id.btn_pick_photo:
                    selectPic(1, upload_pictures_1, null);
                    break;
                default:

                    break;
            }
        }

    };

    private View.OnClickListener itemsOnClick_2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow as slot 1, with index 2 and the ID card view.
            pw.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto(2, upload_pictures_2, null);
                    break;
                case R.id.btn_pick_photo:
                    selectPic(2, upload_pictures_2, null);
                    break;
                default:

                    break;
            }
        }

    };

    private View.OnClickListener itemsOnClick_3 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same flow as slot 1, with index 3 and the special work view.
            pw.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    takePhoto(3, upload_pictures_3, null);
                    break;
                case R.id.btn_pick_photo:
                    selectPic(3, upload_pictures_3, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every call re-checks all three slots instead of only the one just changed.
     */
    @Override
    public void doPicOK() {
        uploadHeadPic();

    }

    public void uploadHeadPic() {
        // A status of 1 for a slot means a new picture is in that view; the view is then redrawn
        // into its drawing cache, and that bitmap is turned into bytes and Base64-encoded.
        int one = getPictureStatus(1);
        if (one == 1) {
            //设置字符串
            upload_pictures_1.buildDrawingCache();
            Bitmap bmap = upload_pictures_1.getDrawingCache();
            // The encoded image replaces any stored URL in the same field, and the flag is set, so
            // the next submit sends the new image.
            grade_image_string = Base64.encodeBytes(Utils.Bitmap2Bytes(bmap));
            gradelag = true;
        }

        int two = getPictureStatus(2);
        if (two == 1) {
            //设置字符串
            upload_pictures_2.buildDrawingCache();
            Bitmap bmap2 = upload_pictures_2.getDrawingCache();
            card_image_string = Base64.encodeBytes(Utils.Bitmap2Bytes(bmap2));
            cardflag = true;
        }

        int third = getPictureStatus(3);
        if (third == 1) {
            //设置字符串
            upload_pictures_3.buildDrawingCache();
            Bitmap bmap3 = upload_pictures_3.getDrawingCache();
            special_type_string = Base64.encodeBytes(Utils.Bitmap2Bytes(bmap3));
            // A new special photo also sets the flag, while the radio buttons are left as they
            // are.
            special_type_flag = true;

        }

    }
}
