/*
 * Lists the contracts of one project, with a header summarising the project. The ThirdInfo passed
 * in under "info" supplies the project id for the findContract4LogByPage request and the header's
 * text. The network callback builds a RecordUpAdapter from the returned SignInfo list. Two header
 * labels open the count and team-order screens, and each is handed the same ThirdInfo.
 */
package com.garteno.bluecollar.activity.mylog.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.activity.mylog.LookUpCountActivity;
import com.garteno.bluecollar.activity.mylog.TeamsArrayActivity;
import com.garteno.bluecollar.adapter.mylog.RecordUpAdapter;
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

@ContentView(R.layout.recordupactivity)
public class RecordUpActivity extends AbstractBaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	@ViewInject(R.id.ll_listview)
	private ListView ll_listview;
	
	
	/**
	 * Project shown on this screen; it is also forwarded unchanged to both screens opened from the
	 * header.
	 */
	private ThirdInfo info;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitle(titleBar, getString(R.string.recordupactivity_title));
		titleBar.addLeftComponent(R.drawable.common_left_back, "日志");
		Intent intent = getIntent();
		info = (ThirdInfo) intent.getExtras().getSerializable("info");
		// The request is sent before the header is built, and the list is filled only when the
		// callback runs.
		doWork(true, 1);
		View headview = getHeadView(info);
		// The header's click listeners send both labels to this activity's onClick, which tells
		// them apart by view id.
		headview.findViewById(R.id.tv_count).setOnClickListener(this);
		headview.findViewById(R.id.tv_array).setOnClickListener(this);
		ll_listview.addHeaderView(headview);
	}

	private void doWork(boolean isShow, int tag) {
		String url = "/blueapp/projectLog/findContract4LogByPage";
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectId", info.getId());
		doNetWorK(url, map, isShow, mBaseCallResurlts, tag,
				RecordUpEntity.class);
	}

	/**
	 * A status-0 reply builds a new adapter each time, replacing any earlier list; other statuses
	 * leave the list as it was.
	 */
	NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
		@Override
		public void getResurlt(BaseEntity entity) {
			if (entity.getStatus() == 0) {
				if (entity instanceof RecordUpEntity) {
					List<SignInfo> list = ((RecordUpEntity) entity).getData();
					RecordUpAdapter adapter = new RecordUpAdapter(RecordUpActivity.this,
							list, options, mImageLoader);
					ll_listview.setAdapter(adapter);
				}
			}
		}
	};

	private View getHeadView(ThirdInfo info) {
		// Inflated with a null parent, so the header takes no layout parameters from the list.
		View view = LayoutInflater.from(this).inflate(
				R.layout.recordup_head_item, null);
		((TextView) view.findViewById(R.id.tv_name)).setText(info.getName());
		((TextView) view.findViewById(R.id.tv_city)).setText(info.getCityName());
		((TextView) view.findViewById(R.id.tv_time)).setText(info.getStartTime()+"至"+info.getEndTime());
		// Builds the trade summary by joining each trade name with its count, e.g. trades A with 3
		// and B with 2 give "A3 B2 " with a trailing space; a null list leaves only the label.
		List<Pro> plist = info.getProList();
		String type = "";
		if(plist!=null){
			for(Pro p:plist){
				type = type + p.getProfessionName() +p.getNum()+" ";
			}
		}
		((TextView) view.findViewById(R.id.tv_type)).setText("工种："+type);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Both targets get the same bundle holding the project under "info"; clicks from other
		// views build it but start nothing.
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		switch (v.getId()) {
		case R.id.tv_count:
			Intent intent1 = new Intent(RecordUpActivity.this, LookUpCountActivity.class);
			intent1.putExtras(bundle);
			startActivity(intent1);
			break;
		case R.id.tv_array:
			Intent intent = new Intent(RecordUpActivity.this, TeamsArrayActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
