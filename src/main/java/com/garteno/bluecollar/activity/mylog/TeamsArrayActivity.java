/*
 * Shows a team ranking for one project, filtered by a profession picked from a drop-down menu.
 * Setup loads the profession list (tag 1) into two index-aligned lists of names and ids that start
 * with a placeholder entry. Picking an entry requests the ranking for that profession (tag 2) and
 * rebuilds the rows in reply order. One callback handles both replies by checking the entity
 * class, and the project comes from the "info" extra, which must be present.
 */
package com.garteno.bluecollar.activity.mylog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.AbstractBaseActivity;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Profession;
import com.garteno.bluecollar.entity.livesource.ProfessionList;
import com.garteno.bluecollar.entity.mylog.TeamsArray;
import com.garteno.bluecollar.entity.mylog.TeamsArrayEntity;
import com.garteno.bluecollar.entity.mylog.ThirdInfo;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.util.Utils;
import com.garteno.bluecollar.view.TitleBarView;
import com.garteno.bluecollar.widget.PopMenu;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班组排名
 */
@ContentView(R.layout.teamsarrayactivity)
public class TeamsArrayActivity extends AbstractBaseActivity {
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.ll_item_layout)
    private LinearLayout ll_item_layout;
    @ViewInject(R.id.ll_layout)
    private LinearLayout ll_layout;
    private ThirdInfo info;
    @ViewInject(R.id.tv_text_content)
    private TextView tv_text_content;
    /**
     * These two lists stay index-aligned: entry i of one matches entry i of the other, and index 0
     * holds the placeholder with an empty id.
     */
    private List<String> pnameList = new ArrayList<String>();//名称
    private List<String> pidlist = new ArrayList<String>();//名称Id

    NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {
        @Override
        public void getResurlt(BaseEntity entity) {
            if (entity.getStatus() == 0) {
                // Replies are told apart by entity class rather than by tag.
                if (entity instanceof ProfessionList) {
                    List<Profession> list = ((ProfessionList) entity).getProfessionList();
                    if (null != list && list.size() > 0)
                        setTypeList(list);
                }
                if (entity instanceof TeamsArrayEntity) {
                    List<TeamsArray> tlist = ((TeamsArrayEntity) entity).getData();
                    setList(tlist);
                }
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(titleBar, "班组排名");
        titleBar.addLeftComponent(R.drawable.common_left_back, "日志");
        Intent intent = getIntent();
        // Throws if the intent has no extras or if "info" is not a ThirdInfo.
        info = (ThirdInfo) intent.getExtras().getSerializable("info");
        doNetWorK(1);
    }

    private void doNetWorK(int tag) {
        // Sends no parameters and shows no progress indicator.
        doNetWorK(MainUrl.FirstCityUrl, null, false, mBaseCallResurlts, tag, ProfessionList.class);
    }


    private void doWork(boolean isShow, int tag, String id) {
        String url = "/blueapp/projectLog/findLogRank";
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectId", info.getId());
        // The id may be empty when the placeholder entry was picked.
        map.put("professionId", id);

        doNetIOWorK(url, map, isShow, mBaseCallResurlts, tag, TeamsArrayEntity.class);
    }

    private void setList(List<TeamsArray> tlist) {
        // Hides the header and clears old rows first, so an empty reply leaves no stale ranking
        // behind its toast.
        ll_item_layout.setVisibility(View.INVISIBLE);
        ll_layout.removeAllViews();
        if (null != tlist && tlist.size() > 0) {
            ll_item_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < tlist.size(); i++) {
                TeamsArray array = tlist.get(i);
                // Rank is the 1-based position in the reply, so the server's order is the ranking
                // order.
                ll_layout.addView(getItemView(array, i + 1));
            }
        } else {
            Utils.makeToastAndShow(this, "暂无相关数据");
        }
    }

    /**
     * Appends without clearing, so a second profession reply would add another placeholder and
     * duplicate names.
     */
    private void setTypeList(List<Profession> list) {

        pnameList.add("请选择");
        pidlist.add("");
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                pnameList.add(list.get(i).getName());
                pidlist.add(list.get(i).getId());
            }
        }

    }

    private View getItemView(TeamsArray array, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.teamsarrayactivity_item, null);
        ((TextView) view.findViewById(R.id.tv_name1)).setText("第" + i + "名");
        ((TextView) view.findViewById(R.id.tv_name2)).setText(array.getNickName() + "");
        ((TextView) view.findViewById(R.id.tv_name3)).setText(array.getSumNum() + "人/" + array.getSumWorkCount());
        return view;
    }

    @OnClick(R.id.rl_popmenu)
    public void onClickSlect(View view) {
        // Before the profession reply arrives, the menu opens with an empty list.
        ShowPopMenu(view, pnameList);
    }

    private void ShowPopMenu(View v, List<String> list) {
        final PopMenu popMenu = new PopMenu(TeamsArrayActivity.this, v);
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes both lists; picking position 0 sends an empty profession
                // id.
                tv_text_content.setText(pnameList.get(position));
                // Tag 2 with a progress indicator; the reply rebuilds the rows through setList.
                doWork(true, 2, pidlist.get(position));
                popMenu.dismiss();
            }
        });
        popMenu.addItem(list);
        popMenu.showAsDropDown(v);
    }
}
