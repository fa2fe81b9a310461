/*
 * Lets a construction-team user view and edit their personal profile: name, sex, work city, years
 * worked, labour company, ID number and ID photo. On creation it reads the current user from
 * LlptApplication, locks the identity fields when the user's status is "1", and posts a lookup
 * request whose response fills the form. The work city is picked in SelectWorkActitiy and comes
 * back through onActivityResult. The ID photo is chosen through a popup and then Base64-encoded
 * from the image view. The title bar's right button runs checkInput and, only if it passes, posts
 * an update built from the form plus city_id, cardflag and card_image_string, which the load,
 * picker and submit paths all share.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.network.request.GetPersonalMsgByIdRequest;
import com.garteno.bluecollar.network.request.UpdatePersonalMsgByIdRequestRequest;
import com.garteno.bluecollar.network.response.GetPersonalMsgByIdResponse;
import com.garteno.bluecollar.network.response.UpdatePersonalMsgByIdResponse;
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
 * 施工班组 个人信息修改
 *
 */
@ContentView(R.layout.activity_construction_team_person_message_modification)
public class ConstructionTeamPersonMessageModificationActivity extends
        BaseActivity {

    /**
     * Log tag used by every Log.d call in this activity.
     */
    public static final String tag = "ConstructionTeamPersonMessageModificationActivity";
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    // 上传身份证照片
    @ViewInject(R.id.person_message_modification_uploading_identity_card)
    private ImageView person_message_modification_uploading_identity_card;
    //　姓名,身份证号,用工公司,工作年限
    @ViewInject(R.id.construction_team_person_message_modification_name)
    private EditText construction_team_person_message_modification_name;
    @ViewInject(R.id.construction_team_person_message_modification_labour_company)
    private EditText construction_team_person_message_modification_labour_company;
    @ViewInject(R.id.construction_team_person_message_modification_year)
    private EditText construction_team_person_message_modification_year;
    @ViewInject(R.id.construction_team_person_message_modification_identity_account)
    private EditText construction_team_person_message_modification_identity_account;

    @ViewInject(R.id.work_address)
    private TextView work_address;

    @ViewInject(R.id.sex)
    private RadioGroup radioGroup;
    @ViewInject(R.id.male)//男单选按钮
    private RadioButton radioMale;
    @ViewInject(R.id.female)//女单选按钮
    private RadioButton radioFemale;

    /**
     * city holds the display name returned by the city picker, while city_id is what the update
     * request actually sends; city_id is first set from the loaded profile and replaced by each
     * accepted picker result.
     */
    private String city;//选择的地址
    private String city_id;

    // 判断身份证照片是否上传
    private Boolean cardflag = false;
    // 上传图片的弹出层
    public SelectPicPopupWindow pw;

    /**
     * Holds either the card URL from the loaded profile or a Base64 string of the picked photo;
     * whichever was set last goes into the update's card URL.
     */
    private String card_image_string;
    /**
     * Copied from the user's status at creation; only the value "1" changes behaviour, by locking
     * the identity fields below.
     */
    private String shiming_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject fills every @ViewInject field and wires the @OnClick methods, so it has
        // to run before titleBar or any other injected view is used.
        ViewUtils.inject(this);
        titleBar.setListener(this);
        titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

        shiming_flag = LlptApplication.getInstance().getMyUserInfo().getStatus();
        // Disabled or non-clickable views ignore taps, so with status "1" the name, ID number, sex
        // and ID photo cannot be changed and the photo popup cannot be opened; their loaded values
        // are still sent on save.
        if("1".equals(shiming_flag)){
            radioMale.setClickable(false);
            radioFemale.setClickable(false);
            construction_team_person_message_modification_name.setEnabled(false);
            construction_team_person_message_modification_identity_account.setEnabled(false);
            person_message_modification_uploading_identity_card.setEnabled(false);
        }

        // Loads the saved profile asynchronously; the form stays empty until the response arrives.
        Request();

        RadioGroup radioGroup1 = (RadioGroup)findViewById(R.id.sex);

        //绑定一个匿名监听器
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取变更后的选中项的ID
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                //输出选中项的文本
                Log.d(tag, rb.getText() + "");
            }
        });
    }

    /**
     * Posts a profile lookup for the current user's id and user type, showing a progress dialog
     * that the listener closes whatever the response is.
     */
    private void Request() {
        GetPersonalMsgByIdRequest request = new GetPersonalMsgByIdRequest(
                new Response.Listener<GetPersonalMsgByIdResponse>() {
                    @Override
                    public void onResponse(GetPersonalMsgByIdResponse response) {
                        Utils.closeDialog();
                        // Status 0 fills the form, and statuses 1 and 2 show the server message;
                        // any other status, or a null response, only closes the dialog and leaves
                        // the form unchanged.
                        if (response != null && response.getStatus() == 0) {
                            Log.d(tag, "个人信息修改查询个人信息 成功");
                            construction_team_person_message_modification_name.setText(response.getData().getNickname());
                            work_address.setText(response.getData().getCity());
                            // Keeping the server's city id means saving without picking a new city
                            // resends the stored one.
                            city_id = response.getData().getCityid();
                            construction_team_person_message_modification_year.setText(response.getData().getWorktime());
                            construction_team_person_message_modification_labour_company.setText(response.getData().getCompany());
                            construction_team_person_message_modification_identity_account.setText(response.getData().getCardnum());

                            // A non-empty card URL marks the photo as already present, so
                            // checkInput does not demand a new one; the URL itself becomes the
                            // value resent on save.
                            if (!"".equals(response.getData().getCardurl())) {
                                cardflag = true;
                                card_image_string = response.getData().getCardurl();
                            }
                            showImageUsingImageLoader(response.getData().getCardurl(), person_message_modification_uploading_identity_card);

                            // Sex "1" checks the male button, any other non-empty value checks
                            // female, and an empty value leaves both unchecked.
                            if(!"".equals(response.getData().getSex())){

                                if ("1".equals(response.getData().getSex())){
                                    radioMale.setChecked(true);
                                } else {
                                    radioFemale.setChecked(true);
                                }
                            }

                        } else if (response != null && response.getStatus() == 1) {
                            Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if (response != null && response.getStatus() == 2) {
                            Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, this);
        request.setHandleCustomErr(false);
        request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
        request.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
        // The dialog opened here is closed in onResponse above.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * 上传身份证照片
     */
    @OnClick(R.id.person_message_modification_uploading_identity_card)
    public void doUploadingIdentityCcard(View view) {
        UpImage();
    }

    private void UpImage() {
        Log.d(tag, "你单击了上传身份证");
        // The popup receives itemsOnClick, which dismisses pw, so pw must be assigned before the
        // popup is shown.
        pw = new SelectPicPopupWindow(this, itemsOnClick);

        // Anchored to the root view R.id.main, bottom-centred with no offset.
        pw.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    public void doPicOK() {
        uploadHeadPic();
    }

    /**
     * Encodes whatever the ID image view currently draws, so it relies on the chosen picture
     * already being shown there. The Base64 text replaces any server URL in card_image_string, and
     * cardflag is set so checkInput accepts the photo.
     */
    public void uploadHeadPic() {
        // buildDrawingCache runs before getDrawingCache so the cache holds the view's current
        // image.
        person_message_modification_uploading_identity_card.buildDrawingCache();

        Bitmap bmap = person_message_modification_uploading_identity_card.getDrawingCache();

        card_image_string = Base64.encodeBytes(Utils.Bitmap2Bytes(bmap));
        cardflag = true;
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is closed before branching.
            pw.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.btn_take_photo:
                    Log.d(tag, "照相");
                    // Both picker branches pass the ID image view as the target along with request
                    // code 1; any other button id only closes the popup.
                    takePhoto(1, person_message_modification_uploading_identity_card, null);
                    break;

                case R.id.btn_pick_photo:
                    Log.d(tag, "选择图片");
                    selectPic(1, person_message_modification_uploading_identity_card, null);
                    break;
                default:
                    break;
            }

        }

    };


    /**
     * 标题栏 正确按钮
     */
    @Override
    public void onClickRightComponent() {
        super.onClickRightComponent();
        Log.d(tag, "你单击了标题栏左边的修改按钮");
        // Nothing is sent unless every checkInput rule passes, and checkInput shows its own toast
        // on failure.
        if (checkInput()) {
            Log.d(tag, "姓名:" + construction_team_person_message_modification_name.getText().toString());
            if (radioMale.isChecked()) {
                Log.d(tag, "性别:" + "男");
            } else {
               Log.d(tag, "性别:" + "女");
            }
            Log.d(tag, "工作地:" + work_address.getText());
            Log.d(tag, "工作年限:" + construction_team_person_message_modification_year.getText().toString());
            Log.d(tag, "所属劳务公司:" + construction_team_person_message_modification_labour_company.getText().toString());
            Log.d(tag, "身份证号:" + construction_team_person_message_modification_identity_account.getText().toString());

            // On status 0 the server message is shown, result code 100 with extra status "1" is
            // returned to the caller, and the activity finishes. On status 1 only the message is
            // shown and the form stays open for correction.
            UpdatePersonalMsgByIdRequestRequest request = new UpdatePersonalMsgByIdRequestRequest(new Response.Listener<UpdatePersonalMsgByIdResponse>() {
                @Override
                public void onResponse(UpdatePersonalMsgByIdResponse response) {
                    Utils.closeDialog();
                    if (response != null && response.getStatus() == 0) {
                        Log.d(tag, "班组信息修改成功");
                        Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.putExtra("status", "1");
                        setResult(100, intent);

                        finish();
                    } else if (response != null && response.getStatus() == 1) {
                        Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, this);
            request.setNickname(construction_team_person_message_modification_name.getText().toString());
            // Sends city_id rather than the visible city text, so the city is whatever the server
            // last returned or the picker last chose.
            request.setCity(city_id);
            request.setWorktime(construction_team_person_message_modification_year.getText().toString());
            request.setCompany(construction_team_person_message_modification_labour_company.getText().toString());
            request.setId(LlptApplication.getInstance().getMyUserInfo().getUserid());
            // 身份证照片判断  如果身份证号没有填  则删除掉证件照片
            if (StringUtils.isEmpty(construction_team_person_message_modification_identity_account.getText().toString()) == false && cardflag == true) {
                request.setCardnum(construction_team_person_message_modification_identity_account.getText().toString());
                request.setCardurl(card_image_string);
            } else {
                request.setCardnum(construction_team_person_message_modification_identity_account.getText().toString());
                request.setCardurl("");
            }

            // Male sends "1", and anything else, including neither button being checked, sends
            // "2".
            if (radioMale.isChecked()) {
                Log.d(tag, "性别:" + "男");
                request.setSex("1");
            } else {
                Log.d(tag, "性别:" + "女");
                request.setSex("2");
            }

            // The skill and profession fields are always sent blank from this screen.
            request.setSpecialurl("");
            request.setProfessionid("");
            request.setSkilllevel("");
            request.setSkillurl("");
            request.setUsertype(LlptApplication.getInstance().getMyUserInfo().getUsertype());
            Utils.showProgressDialog(this);
            WebUtils.doPost(request);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with its own toast: name,
     * work address, year range, ID number present, ID number valid, and finally a photo flagged in
     * cardflag. The year is range-checked only when something is entered, so a blank year passes
     * that step.
     */
    private boolean checkInput() {
        boolean valid = false;
        if (StringUtils.isEmpty(construction_team_person_message_modification_name.getText().toString())) {
            Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(work_address.getText().toString())) {
            Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, "工作地不能为空", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(construction_team_person_message_modification_year.getText().toString()) == false && !Utils.isYearInRange(construction_team_person_message_modification_year.getText().toString())) {
            Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, "年限请输出0-99之间的数", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(construction_team_person_message_modification_identity_account.getText().toString())) {
            Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // A ParseException from IDCardValidate is printed and the number is rejected like a
            // failed check.
            try {
                if (Utils.IDCardValidate(construction_team_person_message_modification_identity_account.getText().toString()) == false) {
                    Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                    return valid;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                return valid;
            }

            // Reached only after the ID number validates; cardflag is set either by a loaded card
            // URL or by a picked photo.
            if (cardflag == false) {
                Toast.makeText(ConstructionTeamPersonMessageModificationActivity.this, "请点击+上传身份证照片", Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }

            return valid;
        }
        // Reached when any of the first four checks fails.
        return false;
    }

    /**
     * 工作地
     */
    @OnClick(R.id.work_address)
    public void doWorkAddress(View view) {
        Log.d(tag, "你单击了工作地选择");
        // Request code 110 is the one onActivityResult matches to update the city.
        Intent intent = new Intent(this, SelectWorkActitiy.class);
        startActivityForResult(intent, 110);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                // Only result code 100 with a non-null Intent updates the city; cancelling or any
                // other result keeps the previous city and city_id.
                if (resultCode == 100) {
                    if (data != null) {

                        city = data.getStringExtra("city");    //选择的城市
                        // The picker's "id" extra replaces city_id, so if that extra is absent
                        // city_id becomes null.
                        city_id = data.getStringExtra("id");
                        Log.d(tag, "选择的城市：" + city);
                        work_address.setText(city);

                    }
                }
                break;
            default:
                break;
        }
    }


}
