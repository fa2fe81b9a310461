/*
 * Shows ActivityBean rows with name, formatted start–end time and a 好评度 percentage, and opens a
 * rating screen when a row's pingjia view is clicked. The flag given to the constructor decides
 * the target: 3 opens ConstructionThreeLevelPingjia with comment type "4", and 2 opens
 * ConstructionTwoLevelPingjia with comment type "1". Any other value leaves the click without
 * effect. The user id is read from LlptApplication at click time rather than held by the adapter.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConstructionThreeLevelPingjia;
import com.garteno.bluecollar.activity.ConstructionTwoLevelPingjia;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.util.StringUtils;

import java.util.List;

public class CommentsMeAdapter extends BaseAdapter {

    private Context context;
    private List<ActivityBean> listData ;
    private LayoutInflater inflater;
    /**
     * Chooses the screen launched on click; only the values 3 and 2 have a branch.
     */
    private int fromTo = 0;

    public CommentsMeAdapter(Context context,List<ActivityBean> listData,int flag) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listData = listData;
        this.fromTo = flag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which does not check for null, is never reached
        // for it.
        return listData==null? 0:listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData==null? null: listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        final ActivityBean bean = listData.get(position);
        ViewHolder vh = null;
        // A new row is inflated and stores its ViewHolder as the tag; a recycled row reuses the
        // one it already has.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.comments_me_item, null);

            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.startEndTime = (TextView) convertView.findViewById(R.id.start_end_time);
            vh.pingjia = (TextView) convertView.findViewById(R.id.pingjia);
            vh.goods = (TextView) convertView.findViewById(R.id.goods);

            vh.pingjia.setTag(position);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.name.setText(bean.getName());
        vh.startEndTime.setText("起止时间：" + StringUtils.FormatTime(bean.getStarttime())+"-"+StringUtils.FormatTime(bean.getEndtime()));
        // The bean.getGoods() value is shown as-is followed by "%", e.g. 95 reads "好评度：95%".
        vh.goods.setText("好评度：" + bean.getGoods() + "%");

        // The listener closes over this bind's final bean and replaces the previous listener, so a
        // recycled row launches with its current data.
        vh.pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromTo==3){
                    Intent i = new Intent(context, ConstructionThreeLevelPingjia.class);
                    // getMyUserInfo() is dereferenced at click time, so the user info must already
                    // be set on the application when the button is pressed.
                    i.putExtra("userid",LlptApplication.getInstance().getMyUserInfo().getUserid());
                    i.putExtra("projectid",bean.getId());
                    i.putExtra("startTime",bean.getStarttime());
                    i.putExtra("endTime",bean.getEndtime());
                    i.putExtra("name",bean.getName());
                    i.putExtra("commenttype","4");
                    context.startActivity(i);
                }else if(fromTo==2){
                    Intent i = new Intent(context, ConstructionTwoLevelPingjia.class);
                    i.putExtra("userid",LlptApplication.getInstance().getMyUserInfo().getUserid());
                    i.putExtra("projectid",bean.getId());
                    i.putExtra("startTime",bean.getStarttime());
                    i.putExtra("endTime",bean.getEndtime());
                    i.putExtra("name",bean.getName());
                    i.putExtra("commenttype","1");
                    context.startActivity(i);
                }

            }
        });

        return convertView;
    }

    private class ViewHolder{
        TextView name;
        TextView startEndTime;
        TextView goods;
        TextView pingjia;
    }

}
