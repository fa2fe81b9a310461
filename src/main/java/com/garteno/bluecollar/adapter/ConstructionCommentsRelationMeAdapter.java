/*
 * Binds each ActivityBean in the list to a recycled row showing its name, rating, team counts,
 * time range, work type, price and picture. It also sets up the row's 评价 view according to the
 * flag fixed at construction. The flag picks one of two modes: "1" labels the view 评价 and opens
 * RankAttendActivity, while "2" labels it 查看评价, replaces the price line with 面议 and opens
 * ConstructionThreeLevelPingjia with the row's project data. Images go through the ImageLoader
 * singleton, using options built once in the constructor.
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
import com.garteno.bluecollar.activity.RankAttendActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 参加评价  和 待评价 列表
 */
public class ConstructionCommentsRelationMeAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    /** listview数据*/
    private List<ActivityBean> listData;
    /**
     * getView acts only on "1" and "2"; with any other value the 评价 view keeps its layout text and
     * gets no click listener from this adapter.
     */
    private String fromFlag ;


    /**
     *
     * @param context
     * @param listData  listview数据
     * @param str "1"显示评价按钮  "2"显示查看评价按钮
     */
    public ConstructionCommentsRelationMeAdapter(Context context,List<ActivityBean> listData ,String str) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Must run before any getView call, because getView uses options and mImageLoader without
        // a null check.
        initImgOptions(); //初始化图片加载器
        this.listData = listData;
        this.fromFlag = str;
    }


    @Override
    public int getCount() {
        // A null list reads as empty, so the list view shows no rows instead of failing.
        return listData == null ? 0 : listData.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads listData directly, so it relies on the list being non-null whenever getCount
        // reported rows.
        final ActivityBean bean = listData.get(position);

        ViewHolder viewHolder;
        // On first inflation the holder caches the child views; recycled rows get it back through
        // the view's tag, and the fields below are rebound so the previous row's text is replaced.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_construction_comments_relation_me_item, null);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.goods = (TextView) convertView.findViewById(R.id.goods);
            viewHolder.needNums = (TextView) convertView.findViewById(R.id.need_nums);
            viewHolder.startEndTime = (TextView) convertView.findViewById(R.id.start_end_time);
            viewHolder.workType = (TextView) convertView.findViewById(R.id.work_type);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.pingjia.setTag(position);
        viewHolder.name.setText(bean.getName());
        // Example: goods 95 shows as 好评度:95%, and count 2 with neednum 5 shows 班组数： 2 需 5.
        viewHolder.goods.setText("好评度:" + bean.getGoods()+"%");
        viewHolder.needNums.setText("班组数：      " + bean.getCount() + "   需 " + bean.getNeednum());
        viewHolder.startEndTime.setText("起止时间：" + StringUtils.FormatTime(bean.getStarttime())+ "-" + StringUtils.FormatTime(bean.getEndtime()));
        viewHolder.workType.setText("工种：       " +  bean.getProfession());
        viewHolder.price.setText("价格：       " + bean.getOutprice());

        mImageLoader.displayImage(bean.getPicUrl(), viewHolder.headPic, options);

        if ("1".equals(fromFlag)) {
            viewHolder.pingjia.setText(" 评价 ");
            viewHolder.pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { // 跳到评价页面
                    // The intent carries only the from marker "p15" and no data about the clicked
                    // row.
                    Intent i = new Intent(context, RankAttendActivity.class);
                    i.putExtra("from", "p15");
                    context.startActivity(i);
                }
            });
        }
        if ("2".equals(fromFlag)) {
            viewHolder.pingjia.setText(" 查看评价 ");
            // Overwrites the price text set above, so in this mode the row never shows the bean's
            // outprice.
            viewHolder.price.setText("发包价：    面议");
            viewHolder.pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { // 跳到评价页面（查看评价）
                    Intent i = new Intent(context, ConstructionThreeLevelPingjia.class);
                    // The current user's id is read from the application-wide user info at click
                    // time; it is sent with the row's project id, time range and name, and
                    // commenttype is fixed to "2".
                    i.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
                    i.putExtra("projectid",bean.getId());
                    i.putExtra("startTime", bean.getStarttime());
                    i.putExtra("endTime",bean.getEndtime());
                    i.putExtra("name",bean.getName());
                    i.putExtra("commenttype","2");
                    context.startActivity(i);
                }
            });
        }

        return convertView;
    }



    /**
     * 图片加载器参数
     */
    private void initImgOptions() {
        // Failed loads and empty URLs both fall back to the round launcher icon. EXACTLY scales
        // the image to the view size, and results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_launcher_round)
                .showImageForEmptyUri(R.drawable.ic_launcher_round)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        mImageLoader = ImageLoader.getInstance();
    }

    private class ViewHolder {
        ImageView headPic;
        TextView name;
        TextView goods;
        TextView needNums;
        TextView startEndTime;
        TextView workType;
        TextView price;
        TextView pingjia;
    }

}
