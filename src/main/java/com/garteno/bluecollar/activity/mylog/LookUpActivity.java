/*
 * Shows one project's details in a list header and, below them, the sign entries the server
 * returns for that project. initView reads a ThirdInfo from the intent extras under "info", builds
 * the header from it and requests the list by project id. The callback then attaches a
 * LookUpAdapter. Title-bar buttons open RequestDutyActivity or close the screen, and the two
 * header buttons open the count and team screens with the same info.
 */
package com.garteno.bluecollar.activity.mylog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.adapter.mylog.LookUpAdapter;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.mylog.Pro;
import com.garteno.bluecollar.entity.mylog.RecordUpEntity;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@ClassName com.garteno.bluecollar.activity.mylog.LookUpActivity.java
 *@Description 类功能说明  每一天签名列表
 */
@ContentView(R.layout.lookupactivity)
public class LookUpActivity extends AbstractBaseActivity implements View.OnClickListener{

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	/** 合约Listview*/
	@ViewInject(R.id.ll_listview)
	private ListView ll_listview;
	
	/**
	 * Set once in initView and read by the request, the header, the adapter and every screen
	 * opened from here, so it must be non-null before doWork runs.
	 */
	private ThirdInfo info;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// Routes the right title-bar component to RequestDutyActivity and the left one to
		// finish().
		titleBar.setListener(tl);
		titleBar.setTitle(getString(R.string.lookupactivity_title), false);
		titleBar.addBackBtn();
		titleBar.addRightImageComponent(0, getString(R.string.lookupactivity_udate));
		titleBar.addLeftComponent(R.drawable.common_left_back, "日志");
		Intent intent = getIntent();
		// getExtras() returns null when the intent carries no extras, so this line throws unless a
		// ThirdInfo is sent under "info".
		info = (ThirdInfo) intent.getExtras().getSerializable("info");
		View headview = getHeadView(info);
		// Both header buttons share this activity as listener; onClick tells them apart by view
		// id.
		headview.findViewById(R.id.tv_count).setOnClickListener(this);
		headview.findViewById(R.id.tv_array).setOnClickListener(this);
		// The header is added here, before the callback sets an adapter, because older ListView
		// versions reject addHeaderView after setAdapter.
		ll_listview.addHeaderView(headview);
		doWork(true, 1);
	}

	/**
	 * Sends only the project id; isShow and tag are handed unchanged to doNetWorK.
	 */
	private void doWork(boolean isShow,int tag){
		String url = "/blueapp/projectLog/findContract4LogByPage";
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectId", info.getId());
		// RecordUpEntity.class selects the type the response is parsed into, which the callback
		// checks with instanceof.
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag, RecordUpEntity.class);
	}
	
	NetWorkManager.BaseCallResurlt mBaseCallResurlts=new NetWorkManager.BaseCallResurlt(){
		@Override
		public void getResurlt(BaseEntity entity) {
			// A null entity is ignored, and no status code is checked, so any RecordUpEntity that
			// arrives is shown.
			if(entity!=null){
				if(entity instanceof RecordUpEntity){
					List<SignInfo> list=((RecordUpEntity)entity).getData();
					// Each response installs a new adapter, replacing the rows while the header
					// stays; options and mImageLoader are inherited fields passed through.
					ll_listview.setAdapter(new LookUpAdapter(LookUpActivity.this, list,info,options,mImageLoader));
				}
			}
		}
		
	};
	
	private View getHeadView(ThirdInfo info){
		View view = LayoutInflater.from(this).inflate(R.layout.lookupactivity_head_item, null);
		((TextView)view.findViewById(R.id.tv_name)).setText(info.getName());
		((TextView)view.findViewById(R.id.tv_city)).setText(info.getCityName());
		((TextView)view.findViewById(R.id.tv_answer)).setText("现场负责人："+info.getResponseName());
		((TextView)view.findViewById(R.id.tv_time)).setText(info.getStartTime()+"至"+info.getEndTime());
		List<Pro> plist=info.getProList();
		// Joins each trade name with its count, so trades "Mason" 3 and "Carpenter" 2 give "Mason3
		// Carpenter2 " with a trailing space; a null list leaves only the label.
		String type="";
		if(plist!=null){
			for(Pro p : plist){
				type+=p.getProfessionName()+p.getNum()+" ";
			}
		}
		((TextView)view.findViewById(R.id.tv_type)).setText("工种："+type);
		return view;
	}
	
	TitleBarView.TitleBarListerer tl=new TitleBarView.TitleBarListerer() {
		@Override
		public void onClickRightComponent() {
			// RequestDutyActivity gets the project id, mold 2, the name "日志" and the log apply id.
			Intent intent = new Intent(LookUpActivity.this, RequestDutyActivity.class);
			intent.putExtra("id", info.getId());
			intent.putExtra("mold", 2);
			intent.putExtra("name", "日志");
			// A null log apply id is sent as an empty string, not as null.
			intent.putExtra("logid", info.getLogApplyId() ==null ?"":info.getLogApplyId());
			startActivity(intent);
		}
		
		@Override
		public void onClickLeftComponent() {
			finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		// Both cases pass the same info under the key "info", which LookUpCountActivity reads
		// back.
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		switch (v.getId()) {
		/** 查看统计 */
		case R.id.tv_count:
			Intent intent1 = new Intent(LookUpActivity.this, LookUpCountActivity.class);
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		/** 班组统计 */
		case R.id.tv_array:
			Intent intent = new Intent(LookUpActivity.this, TeamsArrayActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
