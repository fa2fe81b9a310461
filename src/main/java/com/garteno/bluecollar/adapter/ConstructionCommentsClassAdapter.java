/*
 * Lists ActivityBean rows with picture, name, city, formatted start–end time, profession and 好评度
 * percentage, and opens a rating screen from each row's pingjia view. The constructor's flag picks
 * the screen: 3 opens ConstructionThreeLevelPingjia with comment type "4", 2 opens
 * ConstructionTwoLevelPingjia with comment type "1", and other values do nothing on click. Image
 * options and the loader are prepared in the constructor and shared by all rows. The row's id,
 * times and name reach the click handler as keyed tags on the pingjia view, and the user id given
 * to the constructor goes out unchanged with each launch.
 */
package com.garteno.bluecollar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.activity.ConstructionThreeLevelPingjia;
import com.garteno.bluecollar.activity.ConstructionTwoLevelPingjia;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ConstructionCommentsClassAdapter extends BaseAdapter {

    private Context context;
    private List<ActivityBean> listData ;
    private LayoutInflater inflater;
    /**
     * Selects the launched screen; only the values 3 and 2 have a branch.
     */
    private int fromTo = 0;
    private String userid ;

    public ConstructionCommentsClassAdapter(Context context, List<ActivityBean> listData, int flage,String userid) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Runs before any getView call, because binding uses options and mImageLoader.
        initImgOptions();
        this.listData = listData;
        this.fromTo = flage;
        this.userid =userid;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView never reaches the unguarded listData.get.
        return listData==null? 0:listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData==null? null:listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivityBean bean = listData.get(position);
        ViewHolder viewHolder = null;
        // Only new rows are inflated and get a ViewHolder as their tag; recycled rows reuse
        // theirs.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comments_class_team, null);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.location = (TextView) convertView.findViewById(R.id.location);
            viewHolder.startEndTime = (TextView) convertView.findViewById(R.id.start_end_time);
            viewHolder.workType = (TextView) convertView.findViewById(R.id.work_type);
            viewHolder.goods = (TextView) convertView.findViewById(R.id.goods);
            viewHolder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.pingjia.setTag(position);

        // Keyed tags are stored apart from the plain tag set above and are rewritten on each bind,
        // so a recycled row carries the current bean's data; the view ids serve only as keys.
        viewHolder.pingjia.setTag(R.id.name,bean.getId());
        viewHolder.pingjia.setTag(R.id.need_nums,bean.getStarttime());
        viewHolder.pingjia.setTag(R.id.start_end_time,bean.getEndtime());
        viewHolder.pingjia.setTag(R.id.location,bean.getName());
        // Row images go through the shared ImageLoader with the options built in initImgOptions.
        mImageLoader.displayImage(bean.getPicUrl(), viewHolder.headPic, options);
        viewHolder.name.setText(bean.getName());
        viewHolder.location.setText(bean.getCity());
        viewHolder.startEndTime.setText("起止时间：" + StringUtils.FormatTime(bean.getStarttime())+"-"+StringUtils.FormatTime(bean.getEndtime()));
        viewHolder.workType.setText("工种：       " + bean.getProfession());
        // The getGoods() value is printed as-is with a "%" suffix, e.g. 80 reads "好评度：     80%".
        viewHolder.goods.setText("好评度：     " + bean.getGoods() + "%");

        viewHolder.pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same extras and differ only in target screen and
                // commenttype. Appending "" makes each tag a String, with a null tag becoming
                // "null".
                if(fromTo==3){
                    Intent i = new Intent(context, ConstructionThreeLevelPingjia.class);
                    i.putExtra("userid",userid);
                    i.putExtra("projectid",v.getTag(R.id.name)+"");
                    i.putExtra("startTime",v.getTag(R.id.need_nums)+"");
                    i.putExtra("endTime",v.getTag(R.id.start_end_time)+"");
                    i.putExtra("name",v.getTag(R.id.location)+"");
                    i.putExtra("commenttype","4");
                    context.startActivity(i);
                }else if(fromTo==2){
                    Intent i = new Intent(context, ConstructionTwoLevelPingjia.class);
                    i.putExtra("userid",userid);
                    i.putExtra("projectid",v.getTag(R.id.name)+"");
                    i.putExtra("startTime",v.getTag(R.id.need_nums)+"");
                    i.putExtra("endTime",v.getTag(R.id.start_end_time)+"");
                    i.putExtra("name",v.getTag(R.id.location)+"");
                    i.putExtra("commenttype","1");
                    context.startActivity(i);
                }

            }
        });
        return convertView;
    }

    private DisplayImageOptions options;
    private ImageLoader mImageLoader;
    private void initImgOptions() {
        // Falls back to the launcher icon for a failed load or an empty URI, decodes scaled to the
        // target view's size, and caches in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true).build();
        mImageLoader = ImageLoader.getInstance();
    }

    private class ViewHolder{
        TextView startEndTime;
        TextView goods;
        TextView pingjia;
        TextView name;
        TextView location;
        TextView workType;
        ImageView headPic;
    }
}
