/*
 * Turns a list of ActivityBean records into ListView rows for viewing evaluations, showing a
 * picture, name, rating, number of workers needed, a labelled time range and a padded profession
 * label. The constructor sets up the shared image loader and options before any row is bound.
 * getView inflates a row only when it has no recycled view, and otherwise takes the ViewHolder
 * from the view's tag. The row's evaluation text is relabelled on each bind, and tapping it opens
 * WriteTwoLevelPingjiaActivity with the current user's id, the project id, the times, the name and
 * comment type "4".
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
import com.garteno.bluecollar.activity.WriteTwoLevelPingjiaActivity;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.entity.ActivityBean;
import com.garteno.bluecollar.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class WorkerCommentsClassAdapter extends BaseAdapter {
	private Context context;
    private List<ActivityBean> listData;
    private LayoutInflater inflater;

    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
	private String fromFlag;

    /**
     * 构造方法->拿到系统服务
     * @param context
     * @param listData
     */
    public WorkerCommentsClassAdapter(Context context, List<ActivityBean> listData) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // getView uses the loader and options set here without checking them, so this call has to
        // stay in the constructor.
        this.initImgOptions();
        this.listData = listData;
    }

    /**
     * 返回集合的长度
     * 值判断集合是否为空
     */
    @Override
    public int getCount() {
        // A null list is reported as empty, so getView is never asked for a row.
        return listData==null?0:listData.size();
    }

    /**
     * 获取指定索引的item
     */
    @Override
    public Object getItem(int position) {
        // Returns null for a null list; List.get throws for an out-of-range position.
        return listData==null?null:listData.get(position);
    }

    /**
     * 获取指定索引的item ID 
     */
    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across changes to the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;//预定义一个ViewHolder
        // This relies on getCount returning 0 when the list is null.
        final ActivityBean bean = listData.get(position);
        // Rows are inflated only when none is recycled; everything below the if is rebound each
        // time so reused rows don't keep stale text.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating without a parent drops the root's layout_ attributes.
            convertView = inflater.inflate(R.layout.activity_worker_comments_class_item, null);
            viewHolder.headPic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);//工作用户名
            viewHolder.work_type = (TextView) convertView.findViewById(R.id.work_type);//工种
            viewHolder.goods = (TextView) convertView.findViewById(R.id.goods);
            viewHolder.needNums = (TextView) convertView.findViewById(R.id.need_nums);//工人需求数量
            viewHolder.startEndTime = (TextView) convertView.findViewById(R.id.start_end_time);//开始结束时间
            viewHolder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);//评价
            convertView.setTag(viewHolder);//记录状态
            
        } else {
            viewHolder = (ViewHolder) convertView.getTag();//获取记录状态
        }
         // The position tag is refreshed on every bind because views are reused for other
         // positions.
         viewHolder.pingjia.setTag(position);//点击发出的时候把object也就是条目position
   
        // 填入数据
        mImageLoader.displayImage(bean.getPicUrl(), viewHolder.headPic, options);
        viewHolder.name.setText(bean.getName());
        viewHolder.goods.setText("好评度："+bean.getGoods()+"%");
        // The spaces in these labels only control how the text lines up in the row.
        viewHolder.needNums.setText("需 :             "+ bean.getNeednum());
        // For example, the formatted start and end times s and e appear as "起止时间：s-e".
        viewHolder.startEndTime.setText("起止时间："+StringUtils.FormatTime(bean.getStarttime())+"-"+StringUtils.FormatTime(bean.getEndtime()));
        viewHolder.work_type.setText("工种："+"       "+bean.getProfession());
        
        // The button text is set here on each bind instead of being left to the layout.
        viewHolder.pingjia.setText(" 查看评价 ");
        // Replacing the listener on each bind keeps the click tied to the bean at this position,
        // even in a recycled row.
        viewHolder.pingjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到 评价详情界面 我的评价
				Intent intent=new Intent(context,WriteTwoLevelPingjiaActivity.class);
				//传递数据
				intent.putExtra("userid", LlptApplication.getInstance().getMyUserInfo().getUserid());
				intent.putExtra("projectid", bean.getId());//这是需要评价的项目id
				intent.putExtra("startTime", bean.getStarttime());
				intent.putExtra("endTime", bean.getEndtime());
				intent.putExtra("name", bean.getName());
				// Comment type "4" goes with WriteTwoLevelPingjiaActivity here, while the other
				// comments adapter sends "3".
				intent.putExtra("commenttype", "4");
				//开启界面
				context.startActivity(intent);
				
			}
		});

        return convertView;
    }

    /**
     * ViewHolder 用于存储控件的实体类
     */
    private class ViewHolder {
        ImageView headPic;//订单图片
        TextView name;//客户之间的名字
        TextView work_type;//工种
        TextView goods;//好评度
        TextView needNums;//工人需求人数
        TextView startEndTime;//任务开始之间
        TextView pingjia;//评价按钮
    }

	/**
	 * 初始化一些图片参数配置项
	 */
	private void initImgOptions() {
		// Empty or failed picture URLs show ic_launcher_round; images are scaled EXACTLY and
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher_round)// 加载失败时显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher_round)// 链接为空时显示的图片
				.imageScaleType(ImageScaleType.EXACTLY)// 图片质量
				.cacheInMemory(true)// 是否允许将可视图片缓存至内存
				.cacheOnDisc(true)// 是否允许将可视图片缓存至磁盘
				.considerExifParams(true)// 是否识别JPEG图像EXIF参数（旋转角度 , 水平翻转 , 垂直翻转）
				.build();
        // The singleton loader must already be configured when getView first calls displayImage.
        mImageLoader = ImageLoader.getInstance();   
	}

}
