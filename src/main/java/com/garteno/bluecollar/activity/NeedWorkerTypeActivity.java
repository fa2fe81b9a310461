/*
 * Lets the user pick the trades needed for a job, along with a headcount and price for each, and
 * returns the choice to the caller. Types already chosen arrive in the "workertypes" extra and are
 * merged into the full list fetched from the server. Tapping a row toggles its check state and
 * shows or hides its input area. The finish button turns the checked entries into a joined name
 * string and a bracketed profession list, then ends the activity with result code 0.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.NeedWorkListAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ProfessionList;
import com.garteno.bluecollar.entity.WorkerTypes;
import com.garteno.bluecollar.network.request.WorkTypeRequest;
import com.garteno.bluecollar.network.response.WorkerTypeResponse;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class NeedWorkerTypeActivity extends BaseActivity implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	private ListView mListView;
	private TitleBarView mTitleBarView;
	private Button bule_button;
	NeedWorkListAdapter adapter;
	List<WorkerTypes> list;
	String mTypeName = "";
	String mId = "";
	ArrayList<WorkerTypes> workertypes;
	List<String> mlist = new ArrayList<String>();
	String name = "";//包含工种名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_need_worker_type);
		// Holds the selection from an earlier visit; request() merges it into the server list.
		workertypes = getIntent().getParcelableArrayListExtra("workertypes");
		initView();
		request();
	}

	public void initView() {
		mListView = (ListView) findViewById(R.id.nw_listview);
		mTitleBarView=(TitleBarView) findViewById(R.id.titlebar);
		mTitleBarView.setListener(this);
		bule_button=(Button) findViewById(R.id.button_blue);
		bule_button.setText("填写完毕");
		bule_button.setOnClickListener(this);
	}

	public void request() {

		String path = "/blueapp/project/professionList";
		WorkTypeRequest workTypeRequest = new WorkTypeRequest(path,
				new Response.Listener<WorkerTypeResponse>() {
					@Override
					public void onResponse(WorkerTypeResponse response) {
						if (response != null && response.getStatus() == 0) {
							list = response.getData();
							// Removing and then re-adding replaces each server entry that equals a
							// previous selection with the caller's copy, which keeps its check,
							// number and price. Those entries end up at the end of the list.
							list.removeAll(workertypes);
							list.addAll(workertypes);
							adapter = new NeedWorkListAdapter(
									getApplicationContext(), list);
							mListView.setAdapter(adapter);
						}
					}
				}, this);
		// The request is bound to the signed-in user's id held by the application object.
		workTypeRequest.setUserid(LlptApplication.getInstance().getMyUserInfo()
				.getUserid());
		WebUtils.doPost(workTypeRequest);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_blue:
			Intent intent1=new Intent();
			String professionList="[";
			// Collects one entry per unchecked type; only its size is used, to detect that nothing
			// was chosen.
			List<Boolean> lists=new ArrayList<Boolean>();
			// 重新拼接，避免上次未完成的点击留下的名称
			name="";
			// Before the list has loaded there is nothing to return, so the click does nothing and
			// no result is set.
			if (list == null) {
				break;
			}
					
			for (WorkerTypes types: list) {
				ProfessionList professionList1=new ProfessionList();
				if (types.isCheck()) {
					Log.i("types", types.toString());
					Log.i("names", types.getName());
					// A checked type with a headcount of 0 stops the whole submit with a toast,
					// without setting a result or finishing.
					if(types.getNum()==0){
						Toast.makeText(getApplicationContext(), "请输入"+types.getName()+"的人数", Toast.LENGTH_SHORT).show();
						return;
					}
					// A missing or blank price is sent as "0".
					if(types.getPrice()==null||"".equals(types.getPrice())){
						professionList1.setPrice("0");
					}else {
						professionList1.setPrice(types.getPrice());
					}
					name=name+types.getName()+",";
					professionList1.setId(types.getId());
					professionList1.setNum(types.getNum());
					// Each checked entry is appended as its toString() followed by a comma, for
					// example "[x,y,".
					professionList=professionList+professionList1.toString()+",";
					
				}else {
					lists.add(types.isCheck());
				}
			}
			// Drops the trailing comma, so "A,B," becomes "A,B"; an empty name stays "".
			intent1.putExtra("name", name.length()>0?name.substring(0, name.length()-1):name);
			// Drops the trailing comma and closes the bracket: "[x,y," becomes "[x,y]", and with
			// no selection "[" becomes "[]".
			professionList=(professionList.length()>1?professionList.substring(0, professionList.length()-1):professionList)+"]";
			Log.i("professionList", professionList);
			intent1.putExtra("professionList", professionList);
			// The whole list is returned, unchecked entries included, so the caller can pass it
			// back as "workertypes" next time.
			intent1.putParcelableArrayListExtra("workertypes", (ArrayList<WorkerTypes>)list);
			setResult(0, intent1);
			finish();
			// When every type is unchecked, the toast is still shown after the empty result has
			// been set.
			if(list.size()==lists.size()){
				Toast.makeText(getApplicationContext(), "您还没有选择工种", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertview, int position,
			long id) {
		CheckBox box=(CheckBox) convertview.findViewById(R.id.nwtype_item_check);
		LinearLayout mLayout=(LinearLayout) convertview.findViewById(R.id.nwtype_item_linear);
		WorkerTypes workerTypes=list.get(position);
		if(!box.isChecked()){
			box.setButtonDrawable(R.drawable.duoxuan2);
			mLayout.setVisibility(View.VISIBLE);
			workerTypes.setCheck(true);
		}else if(box.isChecked()){
			workerTypes.setCheck(false);
			box.setButtonDrawable(R.drawable.duoxuan1);
			mLayout.setVisibility(View.GONE);
		}
		box.setChecked(workerTypes.isCheck());
	}
}
