/*
 * Shows the signed-contract list for one project, one page at a time, and lets the user call a
 * listed phone number or break a contract. doWork requests a page through doNetWorK. The shared
 * callback mBaseCallResurlts turns each SignEntity response into list and footer updates. Row
 * buttons reach mMyListener, which keeps the tapped row's phone number, TextView or contract id in
 * fields and opens a yes/no dialog. Confirming the dialog either dials or sends a break request
 * with tag 10, whose reply greys out the stored TextView.
 */
package com.garteno.bluecollar.fragment.mywork;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.bluecollar.R;
import com.garteno.bluecollar.adapter.mywork.SignAdapter;
import com.garteno.bluecollar.app.LlptApplication;
import com.garteno.bluecollar.app.MainUrl;
import com.garteno.bluecollar.entity.BaseEntity;
import com.garteno.bluecollar.entity.livesource.Info;
import com.garteno.bluecollar.entity.mywork.SignEntity;
import com.garteno.bluecollar.entity.mywork.SignInfo;
import com.garteno.bluecollar.fragment.AbstractBaseFragment;
import com.garteno.bluecollar.network.NetWorkManager;
import com.garteno.bluecollar.widget.MyYesNoDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p><b>Description:</b><br></p> 我的工作-已签约列表
 *
 */
public class SignFragment extends AbstractBaseFragment {
    private ListView lv_listview;
    private SignAdapter adapter;
    private List<SignInfo> list;
    /**
     * Supplies the project id sent with every page request.
     */
    private Info info;
    private int type;
    private View footview;
    private ImageLoader mImageLoader;
    private DisplayImageOptions options;
    /**
     * Page index for the next request: doWork sends it and then increments it, and both setUpdate
     * methods reset it to 0.
     */
    private int currentpage = 0;
    /**
     * Set only at the end of initView, so setUpdate does nothing until the list view and adapter
     * exist.
     */
    private boolean fig = false;

    /**
     * Both the page request and the contract-break request reply here, so replies are told apart
     * by entity class and by tag.
     */
    NetWorkManager.BaseCallResurlt mBaseCallResurlts = new NetWorkManager.BaseCallResurlt() {

        @Override
        public void getResurlt(BaseEntity mBaseEntity) {
            // A null response or one with a nonzero status changes nothing.
            if (mBaseEntity != null && mBaseEntity.getStatus() == 0) {
                if (mBaseEntity instanceof SignEntity) {
                    setDate((SignEntity) mBaseEntity);
                }
                // Tag 10 is the one doWorkType sends, so this marks the TextView that CallBtn
                // stored as already terminated.
                if (mBaseEntity.getTag() == 10) {
                    texts.setText("已解约");
                    texts.setTextColor(getResources().getColor(R.color.text_gray));
                    texts.setBackgroundResource(R.drawable.gray_background_shape);
                }
            }
        }

        // A reply with tag 1 replaces the whole list, and any other tag appends to it, so the list
        // then refers to the entity's own list object.
        private void setDate(SignEntity mSignEntity) {
            List<SignInfo> mlsit = mSignEntity.getInfo();
            boolean next = mSignEntity.isNext();
            int tag = mSignEntity.getTag();
            if (tag == 1) {
                list = new ArrayList<SignInfo>();
                list = mlsit;
            } else {
                list.addAll(mlsit);
            }

            // The footer is added before the adapter is attached, because older ListView versions
            // reject addFooterView after setAdapter.
            if (lv_listview.getFooterViewsCount() < 1) {
                lv_listview.addFooterView(footview);
            }
            if (lv_listview.getAdapter() == null) {
                lv_listview.setAdapter(adapter);
            }
            // With no next page the footer is dropped, and the size check above puts it back on a
            // later reply.
            if (!next) {
                lv_listview.removeFooterView(footview);
            }
            adapter.setDate(list, next);
        }
    };
    SignAdapter.MyListener mMyListener = new SignAdapter.MyListener() {

        @Override
        public void CallBack(String tel, int id) {
            tels = tel;
            showYNDails("", "您确定拨打电话" + tel + "吗？", mMyYesNoDialogLisenter, id);
        }

        @Override
        public void CallBtn(TextView text, int id, String cid) {
            texts = text;
            cids = cid;
            showYNDails("", "是否确定解约签约？解约后不可恢复。", mMyYesNoDialogLisenter, id);
        }
    };
    private TextView texts;
    private String cids = "";
    private String tels;

    MyYesNoDialog.MyYesNoDialogLisenter mMyYesNoDialogLisenter = new MyYesNoDialog.MyYesNoDialogLisenter() {

        @Override
        public void setYes(int id) {
            // The id is the one given to showYNDails: R.id.tv_tel dials, and any other id breaks
            // the contract.
            switch (id) {
                case R.id.tv_tel:
                    onCallMobile(tels);

                    break;

                default:
                    doWorkType(cids);

                    break;
            }
        }

        @Override
        public void setNo(int id) {


        }
    };

    public SignFragment(Info info, int type) {
        this.info = info;
        this.type = type;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Images show test_pic while loading, on an empty URI or on failure, are cached in memory
        // and on disk, and get corners rounded by MainUrl.SIZE.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.test_pic).showImageForEmptyUri(R.drawable.test_pic).showImageOnFail(R.drawable.test_pic).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(MainUrl.SIZE)).build();
        mImageLoader = ImageLoader.getInstance();
        View view = inflater.inflate(R.layout.signfragment, null);
        lv_listview = (ListView) view.findViewById(R.id.lv_listview);
        adapter = new SignAdapter(getActivity(), mMyListener, options, mImageLoader);
        footview = getFoorView();
        // The first page is requested without a progress display (isShow false) before the view is
        // returned, so currentpage is 1 afterwards.
        doWork(false, 1);
        fig = true;
        return view;
    }

    /**
     * Example: after the first call, currentpage 0 has been sent and the field holds 1, so a
     * following call asks for page 1.
     */
    private void doWork(boolean isShow, int tag) {
        String url = MainUrl.SignUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectid", info.getId());
        map.put("loginuserid", LlptApplication.getInstance().getMyUserInfo().getUserid() + "");
        map.put("currentnum", MainUrl.count + "");
        map.put("currentpage", currentpage + "");
        map.put("tokenid", LlptApplication.getInstance().getMyUserInfo().getTokenId() + "");
        doNetWorK(url, map, isShow, mBaseCallResurlts, tag, SignEntity.class);
        currentpage++;
    }

    /**
     * It uses tag 10 with plain BaseEntity, so the callback skips setDate and only updates the
     * stored TextView.
     */
    private void doWorkType(String contractid) {
        String url = MainUrl.breakContractUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("contractid", contractid);
        doNetWorK(url, map, true, mBaseCallResurlts, 10, BaseEntity.class);
    }

    /**
     * Reloads from page 0 with tag 1, which makes the reply replace the list.
     */
    public void setUpdate() {
        if (fig) {
            currentpage = 0;
            doWork(true, 1);
        }

    }

    /**
     * Unlike setUpdate, this has no fig check, and it empties the current list before the reload.
     */
    public void setUpdate1() {
        if (list == null) {
            currentpage = 0;
            doWork(true, 1);
        } else {
            currentpage = 0;
            list.removeAll(list);
            doWork(true, 1);
        }

    }
}
