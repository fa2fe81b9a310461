/*
 * Shows one team's details. onCreate reads the "id" and "usertype" extras from the launching
 * Intent and calls Request, which posts GetTeamMsgRequest for that id. On status 0, the reply
 * fills six text views, each with its unit: profession, total and spare head counts, past and
 * current price, and years of work. On status 1 or 2, the server's message is shown as a toast.
 */
package com.garteno.bluecollar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.bluecollar.R;
import com.garteno.bluecollar.network.request.GetTeamMsgRequest;
import com.garteno.bluecollar.network.response.GetTeamMsgResponse;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.util.WebUtils;
import com.garteno.bluecollar.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_construction_classgroup_activity)
public class ConstructionClassTeamActivity extends BaseActivity {

	public static final String tag = "ConstructionClassTeamActivity";

	@ViewInject(R.id.work_type_content)
	private TextView work_type_content;

	@ViewInject(R.id.renshu_content)
	private TextView renshu_content;

	@ViewInject(R.id.fuyu_renshu_content)
	private TextView fuyu_renshu_content;

	@ViewInject(R.id.history_price_content)
	private TextView history_price_content;

	@ViewInject(R.id.current_price_content)
	private TextView current_price_content;

	@ViewInject(R.id.congye_nianxian_content)
	private TextView congye_nianxian_content;

	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	// 工种id
	private String work_type_id;

	String id;
	String usertype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewUtils.inject(this);
		titleBar.setListener(this);
		titleBar.addLeftComponent(R.drawable.common_left_back, "个人中心");

		Intent intent = getIntent();
		// The launching Intent must carry extras; without them getExtras returns null and the next
		// line fails.
		Bundle bundle = intent.getExtras();

		id = bundle.getString("id");
		usertype = bundle.getString("usertype");

		// The id is passed to Request and also kept in the field.
		Request(id);
	}

	private void Request(final String id) {
		GetTeamMsgRequest request = new GetTeamMsgRequest(
				new Response.Listener<GetTeamMsgResponse>() {
					@Override
					public void onResponse(GetTeamMsgResponse response) {
						Utils.closeDialog();
						if (response != null && response.getStatus() == 0) {
							Log.d(tag, "班组信息 成功");
							work_type_content
									.setText(response.getData().getProfession()); // 工种
							// The profession id is kept next to its displayed name.
							work_type_id = response.getData().getProfessionid();// 工种id
							// The units are appended as text; for example, a total of 12 shows as
							// "12人".
							renshu_content.setText(response.getData()
									.getTotalnum() + "人"); // 总人数
							fuyu_renshu_content.setText(response.getData()
									.getExtranum() + "人"); // 富余人数
							history_price_content.setText(response.getData()
									.getHistorymoney() + "元"); //历史价格
							current_price_content.setText(response.getData()
									.getCurrentmoney() + "元"); // 现在价格
							congye_nianxian_content.setText(response.getData()
									.getWorktime() + "年"); // 从业年限
						} else if (response != null && response.getStatus() == 1) {
							Toast.makeText(ConstructionClassTeamActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						} else if (response != null && response.getStatus() == 2) {
							Toast.makeText(ConstructionClassTeamActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, this);
		request.setHandleCustomErr(false);
		request.setId(id);
		// The dialog shown here is closed at the top of the reply listener.
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);

	}

}
