/*
 * Collects a user's profile (name, work city, team type or trade, headcount, and for user type 5
 * an optional special-operation certificate image) and sends it on to RegisterCompleteActivity.
 * onCreate reads the "IsRegist" extra. When it is "1", it fills the form from the intent and the
 * application's user info. When it is "0", it keeps the phone and password and reads the type from
 * SharedPreferences. init() then relabels the form for type 1, 3 or 5. The city, type/trade and
 * user-type pickers are child activities started with request codes 110, 99 and 1, and
 * onActivityResult writes their results back into the form. nextClick checks the fields in order
 * and builds the outgoing intent.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.mywork.SelectWorkActitiy;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.WorkerTypes;
import com.garteno.bluecollar.util.Base64;
import com.garteno.bluecollar.util.SharedPreferencesUtil;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.SelectPicPopupWindow;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

@ContentView(R.layout.activity_person_info_complete)
public class PersonInfoCompleteActivity extends BaseActivity {
	@ViewInject(R.id.text_layout)
	private LinearLayout mTextLayout;
	@ViewInject(R.id.radio_layout)
	private RelativeLayout mRadioGroupLayout;
	@ViewInject(R.id.info_person_name)
	private EditText mName;
	@ViewInject(R.id.type)
	private TextView mType;
	@ViewInject(R.id.info_person_team_type)
	private TextView mTeamType_l;
	@ViewInject(R.id.info_person_team_type_content)
	private TextView mTeamType_r;
	@ViewInject(R.id.info_team_group_person_place)
	private TextView mPlace;
	@ViewInject(R.id.info_person_team_number)
	private TextView mNumber_l;
	@ViewInject(R.id.person_team_content)
	private EditText mNumber_r;
	@ViewInject(R.id.button_blue)
	private Button mNext;
	@ViewInject(R.id.info_person_team_type_layout)
	private LinearLayout mTypeLayout;
	@ViewInject(R.id.person_team_number_layout)
	private LinearLayout mNumberLayout;
	@ViewInject(R.id.radioGroup)
	private RadioGroup radioGroup;
	@ViewInject(R.id.yes)
	private RadioButton yes;
	@ViewInject(R.id.no)
	private RadioButton no;
	@ViewInject(R.id.button_blue)
	private Button button_blue;
	@ViewInject(R.id.special_type)
	private RelativeLayout special_type;
	@ViewInject(R.id.upload_diplomas)
	private ImageView upload_pictures_3;
	@ViewInject(R.id.restart_upload_text)
	private TextView mRestartUpload;
	@ViewInject(R.id.upload_linear)
	private LinearLayout mUploadLinear;
	
	private TitleBarView mTitleBarView;
	@ViewInject(R.id.titlebar)
	TitleBarView barView;

	public static final String tag = "PersonInfoCompleteActivity";

	/**
	 * True while the certificate section is shown; nextClick then requires an image in
	 * upload_pictures_3.
	 */
	private Boolean special_type_flag = false;

	/**
	 * Numeric user type held as a string, because init and nextClick both call Integer.parseInt on
	 * it.
	 */
	String type;
	
	Intent intent;

	private String city;

	private String city_id;
	
	String phone_str;
	String password;
	
	String toastStr;
	/**
	 * Expected to be "1" or "0"; any other value skips both setup branches in onCreate.
	 */
	String IsRegist;
	
	/**
	 * Applies a user type picked in TypeChoiceActivity; onActivityResult posts it with the type in
	 * arg1.
	 */
	Handler handler;
	
	
	String cardurl;
	String cardnum;
	int isRealName;
	String realspecialstatus;
	
	/**
	 * Sent to TypesActivity and replaced by its result, so the previous selection goes back when
	 * the picker is reopened.
	 */
	ArrayList<WorkerTypes> workertypes=new ArrayList<WorkerTypes>();
	
	String mTypeName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Uses the same relabeling as init, but each case reloads the type field from the
				// "type" preference rather than taking it from arg1.
				switch (msg.arg1) {
				case 1:
					mType.setText("施工队");
					mTeamType_l.setText("队伍类型");
					mNumber_l.setText("人员规模");
					mNumberLayout.setVisibility(View.VISIBLE);
					mRadioGroupLayout.setVisibility(View.GONE);
					type=SharedPreferencesUtil.getType(PersonInfoCompleteActivity.this, "type");
					toastStr="请选择您的队伍类型";
					break;

				case 3:
					mType.setText("班组长");
					mTeamType_l.setText("班组类别");
					mNumber_l.setText("班组人数");
					mNumberLayout.setVisibility(View.VISIBLE);
					mRadioGroupLayout.setVisibility(View.GONE);
					type=SharedPreferencesUtil.getType(PersonInfoCompleteActivity.this, "type");
					toastStr="请选择您的班组类型";
					break;

				case 5:
					mType.setText("工人");
					mTeamType_l.setText("所属工种");
					mNumberLayout.setVisibility(View.GONE);
					mRadioGroupLayout.setVisibility(View.VISIBLE);
					type=SharedPreferencesUtil.getType(PersonInfoCompleteActivity.this, "type");
					toastStr="请选择您的工种类型";
					break;
				}
			}
			
		};

		mTitleBarView = (TitleBarView) findViewById(R.id.titlebar);
		mTitleBarView.setListener(PersonInfoCompleteActivity.this);

		mRestartUpload.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		mRestartUpload.getPaint().setAntiAlias(true);//抗锯齿


		
		intent=getIntent();
		IsRegist=intent.getStringExtra("IsRegist");
		
		
		// Real-name branch: fill the form from intent extras and lock the fields that may not
		// change.
		if("1".equals(IsRegist))//实名认证过来
		{
			// Special-operation state applies only to user type "5"; a realspecialstatus of "0"
			// reopens the certificate section with "yes" checked.
			if("5".equals(LlptApplication.getInstance().getMyUserInfo().getUsertype()))//工人
			{
				realspecialstatus=intent.getStringExtra("realspecialstatus");
				if("0".equals(realspecialstatus))
			    { 
				   yes.setChecked(true);//特种作业
				   special_type.setVisibility(View.VISIBLE);
				   mRestartUpload.setVisibility(View.VISIBLE);
				   special_type_flag = true;
			    }
			}
			
				
			
			mTextLayout.setVisibility(View.GONE);
		
			mName.setText(intent.getStringExtra("nickname"));
			mPlace.setText(intent.getStringExtra("city"));
			mTeamType_r.setText(intent.getStringExtra("type"));
			mNumber_r.setText(intent.getStringExtra("peoplenum"));
			
			// The type from the application's user info is used here, not the SharedPreferences
			// value.
			type = LlptApplication.getInstance().getMyUserInfo().getUsertype();
			
			cardnum=intent.getStringExtra("cardnum");
			cardurl=intent.getStringExtra("cardurl");
			// Defaults to 1 when the extra is absent; 1 makes the name unfocusable here and also
			// blocks choiceMyType.
			isRealName = intent.getIntExtra("isRealName",1); //是否实名
			
		    if(isRealName==1){
		    	//不能修改用户名
		    	mName.setFocusable(false);
		    	mName.setBackgroundResource(R.drawable.anniukuang);
		    }
		
		    // Kept so nextClick can forward it unchanged unless TypesActivity returns a new list.
		    professionList=intent.getStringExtra("professionList");
		}
		else if("0".equals(IsRegist))//注册过来的
		{
			phone_str = getIntent().getStringExtra("phone");
			password=getIntent().getStringExtra("password");
			// Registration branch: phone and password are set only here, so they stay null in the
			// real-name branch.
			type=SharedPreferencesUtil.getType(PersonInfoCompleteActivity.this, "type");
		}
		
		
		String location_city=SharedPreferencesUtil.getType(getApplicationContext(),Utils.location_city_key);
		
		button_blue.setText(getString(R.string.register_button_next_text));

		// Checking "yes" shows the certificate section and sets special_type_flag; checking "no"
		// hides it and clears the flag.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// 获取变更后的选中项的ID
						int radioButtonId = group.getCheckedRadioButtonId();

						// 根据ID获取RadioButton的实例
						RadioButton rb = (RadioButton) PersonInfoCompleteActivity.this
								.findViewById(radioButtonId);

						if (yes.getId() == checkedId) {
							special_type.setVisibility(View.VISIBLE);
							mRestartUpload.setVisibility(View.VISIBLE);
							special_type_flag = true;
						}

						else if (no.getId() == checkedId) {
							special_type.setVisibility(View.GONE);
							mRestartUpload.setVisibility(View.GONE);
							special_type_flag = false;
						}

					}
				});

		// Must run after type is set by one of the branches above, because init parses it.
		init();
	}

	public void init() {
		
		// For example, type "3" selects the case-3 labels, shows the headcount row, hides the
		// radio group and sets the case-3 prompt used by nextClick.
		switch(Integer.parseInt(type)){
		
		case 1://施工队
			mType.setText("施工队");
			mTeamType_l.setText("队伍类型");
			mNumber_l.setText("人员规模");
			mNumberLayout.setVisibility(View.VISIBLE);
			mRadioGroupLayout.setVisibility(View.GONE);
			
			toastStr="请选择您的队伍类型";
			
			break;
		case 3://班组长
			mType.setText("班组长");
			mTeamType_l.setText("班组类别");
			mNumber_l.setText("班组人数");
			mNumberLayout.setVisibility(View.VISIBLE);
			mRadioGroupLayout.setVisibility(View.GONE);
			
			toastStr="请选择您的班组类型";
			break;
		case 5://个人
			mType.setText("工人");
			mTeamType_l.setText("所属工种");
			mNumberLayout.setVisibility(View.GONE);
			mRadioGroupLayout.setVisibility(View.VISIBLE);
			
			toastStr="请选择您的工种类型";
			break;
		}
	}
	
	
	/**
	 * 选择工作地
	 */
	@OnClick(R.id.info_team_group_person_place)
	public void choiceWorkPlace(View view)
	{
		// Request code 110; onActivityResult accepts the city only when the result code is 100.
		Log.e("kkkkk","你单击了工作地选择");
		Intent intent=new Intent();
		intent.setClass(this, SelectWorkActitiy.class);
		startActivityForResult(intent,110);
	}
	
	/**
	 * 选择类型
	 */
	@OnClick(R.id.info_person_team_type_content)
	public void choiceType(View view)
	{
		// Request code 99; the current workertypes list is passed so the picker can show what was
		// already chosen.
		Log.e("kkkkk","你单击了选择类型");
		Intent intent=new Intent();
		intent.setClass(this, TypesActivity.class);
		intent.putParcelableArrayListExtra("workertypes", workertypes);
		startActivityForResult(intent,99);
	}
	
	
	@OnClick(R.id.button_blue)
	public void nextClick(View view) {

		// The checks run in order: non-empty name, name length of at least 2, a chosen place, a
		// chosen type; the first one that fails shows a toast and stops.
		if("".equals(mName.getText().toString()))
		{
			Toast.makeText(getApplicationContext(), "请输入您的姓名", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// For example, a one-character name fails here even though it passed the empty check.
			if(mName.getText().toString().length()<2)
			{
				Toast.makeText(getApplicationContext(), "姓名长度不能小于2位", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The place and type fields count as unset when they still show the placeholder
				// text or are empty.
				if("点击选择".equals(mPlace.getText().toString())||"".equals(mPlace.getText().toString()))
				{
					Toast.makeText(getApplicationContext(), "请选择现工作地", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if("点击选择".equals(mTeamType_r.getText().toString())||"".equals(mTeamType_r.getText().toString()))
					{
						Toast.makeText(getApplicationContext(), toastStr, Toast.LENGTH_SHORT).show();
					}
					else
					{
						
						Intent intent = new Intent();
						intent.putExtra("type", type);
						intent.putExtra("IsRegist", IsRegist);
						
						intent.setClass(this,RegisterCompleteActivity.class);
						// Name, place and type extras are added only for types 1, 3 and 5; types 1
						// and 3 also require a headcount.
						switch (Integer.parseInt(type)) {
						case 1:
							if("".equals(mNumber_r.getText().toString()))
							{
								Toast.makeText(getApplicationContext(), "请输入您队伍的人数", Toast.LENGTH_SHORT).show();
								return;
							}
							else
							{
								
								intent.putExtra("name", mName.getText()
										.toString());
								intent.putExtra("place", mPlace.getText()
										.toString());
								
								intent.putExtra("teamType", mTeamType_r
										.getText().toString());
								intent.putExtra("number", mNumber_r.getText()
										.toString());//队伍的人数
								
								intent.putExtra("professionList",professionList);
							}
						
							break;
						case 3:
							if("".equals(mNumber_r.getText().toString()))
							{
								Toast.makeText(getApplicationContext(), "请输入您班组的人数", Toast.LENGTH_SHORT).show();
								return;
							}
							else
							{
								
								intent.putExtra("name", mName.getText()
										.toString());
								intent.putExtra("place", mPlace.getText()
										.toString());
						
								intent.putExtra("teamType", mTeamType_r
										.getText().toString());
								intent.putExtra("number", mNumber_r.getText()
										.toString());
								
								intent.putExtra("professionList",professionList);
				
							}
							break;
						case 5:
							
							intent.putExtra("name", mName.getText().toString());
							intent.putExtra("place", mPlace.getText()
									.toString());
							
							intent.putExtra("teamType", mTeamType_r.getText().toString());
							intent.putExtra("professionList",professionList);
							
							// Type 5 always sends a headcount of "1".
							intent.putExtra("number", "1");
							
							// 上传证书
							if (special_type_flag) 
							{
								// A null drawable means no certificate image has been picked yet.
								if (upload_pictures_3.getDrawable() == null)
								{
									Toast.makeText(getApplicationContext(), "请上传您的特种作业证书", Toast.LENGTH_SHORT).show();
									return;
								}

								// 把图片转成base64格式字符串
								upload_pictures_3.buildDrawingCache();
								Bitmap bitmap = upload_pictures_3.getDrawingCache();
								String imgString = Base64.encodeBytes(Utils.Bitmap2Bytes(bitmap));
								SharedPreferencesUtil.saveToFile(getApplicationContext(), "diploma", imgString);
							}

							break;

						}

						
						intent.putExtra("password", password);
						intent.putExtra("phone_str", phone_str);
						// Card number, card URL and real-name state are forwarded only in the
						// real-name flow.
						if("1".equals(IsRegist))
						{
							intent.putExtra("cardnum", cardnum);
							intent.putExtra("cardurl", cardurl);
							intent.putExtra("isRealName", isRealName);
						}
						startActivity(intent);
						
					}
					
				}
				
			}
			
		}
		
		
	}

	/*** 选择资质图片 */
	@OnClick(R.id.upload_diplomas)
	public void doUploadPictures_3(View view) 
	{
		Log.d(tag, "你单击了上传证书图片");
		// Opens the photo source popup; its item clicks go to itemsOnClick_3.
		pw = new SelectPicPopupWindow(PersonInfoCompleteActivity.this,
				itemsOnClick_3);
		// The popup is anchored at the bottom centre of the view with id main.
		pw.showAtLocation((View) PersonInfoCompleteActivity.this.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
	}

	/*** 重新上传照片 */
	@OnClick(R.id.restart_upload_text)
	public void doUploadPictures(View view) {
		Log.d(tag, "你单击了重新上传证书图片");
		// Re-upload uses the same popup and listener as the first upload, so a new pick replaces
		// the image.
		pw = new SelectPicPopupWindow(PersonInfoCompleteActivity.this,
				itemsOnClick_3);
		pw.showAtLocation((View) PersonInfoCompleteActivity.this.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** 选择照片监听事件 */
	public SelectPicPopupWindow pw;
	/**
	 * Dismisses the popup, then passes slot 3 with the certificate image view and its container to
	 * takePhoto or selectPic, depending on the button.
	 */
	private View.OnClickListener itemsOnClick_3 = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			pw.dismiss();
			switch (v.getId()) 
			{
				case R.id.btn_take_photo:// 拍照事件
					takePhoto(3,upload_pictures_3,mUploadLinear);//上传图片
					
					break;
				case R.id.btn_pick_photo:// 从相册选择事件
					selectPic(3,upload_pictures_3,mUploadLinear);//选择图片
					
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 接受来自city的信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Each result is accepted only when its request code, result code and non-null data all
		// match.
		if (requestCode == 110 && resultCode == 100 && data!=null) 
		{
			city = data.getStringExtra("city");
			city_id = data.getStringExtra("id");
			mPlace.setText(city);
		}
		if(requestCode==99&&resultCode==99&&data!=null)
		{
			mTypeName=data.getStringExtra("name");
			professionList=data.getStringExtra("professionList");
			mTeamType_r.setText(mTypeName);
			workertypes=data.getParcelableArrayListExtra("workertypes");
		
		}
		
		// The chosen type defaults to 1 if the extra is missing; this local variable shadows the
		// type field.
		if (requestCode == 1&&resultCode == 1&&data!=null) 
		{
			int type=data.getIntExtra("type",1);
			Message message=new Message();
			message.arg1=type;
			handler.sendMessage(message);
		}
		
	}
	/**
	 * Profession list from the intent or from TypesActivity, forwarded unchanged in nextClick.
	 */
	String professionList;
	
	// 点击用户类型 选择用户类型
	@OnClick(R.id.info_person_team_type)
	private void choiceMyType(View v) {
		// Real-name users (isRealName 1) cannot change user type; everyone else opens
		// TypeChoiceActivity with flag "choice" and request code 1.
		if(1==this.isRealName)
		{
			Toast.makeText(this.getApplicationContext(), "暂不支持身份修改", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent=new Intent();
			intent.setClass(this, TypeChoiceActivity.class);
			intent.putExtra("flag", "choice");
			startActivityForResult(intent,1);
		}
	}
	
	//点击姓名
	@OnClick(R.id.info_person_name)
	private void clickName(View v) {
		// Only shows a toast; editing is already prevented because onCreate made the field
		// unfocusable.
		if(this.isRealName==1)
		{
			Toast.makeText(this.getApplicationContext(), "已实名,不能修改姓名！", Toast.LENGTH_SHORT).show();
		}
	}

}
