/*
 * Binds ActivityBean rows into list items showing picture, name, required count, city, start–end
 * time, profession and team count. Each row's pingjia view launches ConstructionThreeLevelPingjia.
 * The constructor prepares the shared image options and loader before any row is bound, and
 * getView reuses recycled rows through a HolderView stored as the row's tag. The data the click
 * needs is kept as keyed tags on the pingjia view and read back from the clicked view, so the
 * listener needs no captured position.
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
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Lists ActivityBean rows. Each row's 评价 button opens ConstructionThreeLevelPingjia for that row
 * with comment type "2".
 */
public class ActivityListAdapter extends BaseAdapter {
    private List<ActivityBean> listData;
    private LayoutInflater inflater;

    private Context context;
    /**
     * User id passed in by the caller; it is sent unchanged as the "userid" extra of every launch
     * from this adapter.
     */
    private String id ;

    public ActivityListAdapter(Context context, List<ActivityBean> listData, String userid) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Must run before any getView call, since getView dereferences mImageLoader and options.
        initImgOptions();
        this.listData = listData;
        this.id = userid;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the framework never calls getView, which reads listData
        // without a null check.
        return listData==null? 0:listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData == null ? null : listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ActivityBean bean = listData.get(position);
        final HolderView holderView;
        // Inflates the row and looks up its child views only for a new row; a recycled row already
        // carries its HolderView as its tag.
        if(convertView == null){
            holderView = new HolderView();
            convertView = inflater.inflate(R.layout.activity_constrction_list_item, null);
            holderView.pic = (ImageView) convertView.findViewById(R.id.pic);
            holderView.name = (TextView) convertView.findViewById(R.id.name);
            holderView.needNums = (TextView) convertView.findViewById(R.id.need_nums);
            holderView.location = (TextView) convertView.findViewById(R.id.location);
            holderView.startEndTime = (TextView) convertView.findViewById(R.id.start_end_time);
            holderView.workType = (TextView) convertView.findViewById(R.id.work_type);
            holderView.teamNums = (TextView) convertView.findViewById(R.id.team_nums);
            holderView.pingjia = (TextView) convertView.findViewById(R.id.pingjia);

            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }

        // These keyed tags are rewritten on every bind, so a recycled row's button always carries
        // the current bean's id, times and name; the view ids serve only as distinct tag keys.
        holderView.pingjia.setTag(R.id.name,bean.getId());
        holderView.pingjia.setTag(R.id.need_nums,bean.getStarttime());
        holderView.pingjia.setTag(R.id.start_end_time,bean.getEndtime());
        holderView.pingjia.setTag(R.id.location,bean.getName());

        holderView.name.setText(bean.getName());
        holderView.needNums.setText("[需" + bean.getNeednum()+"]");
        holderView.location.setText(bean.getCity());
        // Both times go through StringUtils.FormatTime and are joined with "-".
        holderView.startEndTime.setText("起止时间："+StringUtils.FormatTime(bean.getStarttime())+"-"+StringUtils.FormatTime(bean.getEndtime()));
        holderView.workType.setText("工种：       "+ bean.getProfession());
        holderView.teamNums.setText("班组数："+"    "+bean.getCount());
        mImageLoader.displayImage(bean.getPicUrl(), holderView.pic, options);

        // A new listener replaces the previous one on each bind, and it reads its data from the
        // clicked view's tags rather than from bean.
        holderView.pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ConstructionThreeLevelPingjia.class);
                i.putExtra("userid",id);
                // Appending "" turns each tag into a String; a null tag becomes the text "null".
                i.putExtra("projectid",v.getTag(R.id.name)+"");
                i.putExtra("startTime",v.getTag(R.id.need_nums)+"");
                i.putExtra("endTime",v.getTag(R.id.start_end_time)+"");
                i.putExtra("name",v.getTag(R.id.location)+"");
                // the team leaders' ratings of this construction team, as its own 班组评我 reads them
                i.putExtra("commenttype","2");
                context.startActivity(i);
            }
        });

        return convertView;
    }

    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    private void initImgOptions() {
        // The launcher icon is shown for a failed load or an empty URI, EXACTLY decodes the image
        // scaled to the target view's size, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).build();

        mImageLoader = ImageLoader.getInstance();
    }

    class HolderView{
        ImageView pic;
        TextView name;
        TextView needNums;                 //需求人数
        TextView location;                 //地址
        TextView startEndTime;
        TextView workType;
        TextView teamNums;                 //班组数
        TextView pingjia;
    }
}
