package com.valsavia.soundsrc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.internal.FlowLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normedex.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;
import com.youth.banner.listener.OnBannerListener;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.PageTransformerRegistry;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.RoundedCornersTransform;
import com.valsavia.musicclipds.SoundDatabase;
import com.valsavia.soundsrc.bean.GroupBean;
import com.lannofen.util.PicassoLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Home screen of the sound library: banner, a four-column grid of groups, and a flow of tag chips;
 * all three open SoundGroupDetailActivity for a GroupBean.
 */
public class SoundMainFragment extends Fragment implements OnBannerListener, BaseQuickAdapter.OnItemClickListener {

    protected Unbinder unbinder;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.btn_my_download)
    TextView btnMyDownload;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.tags_content)
    FlowLayout tagsContent;
    ArrayList<GroupBean> tagList;


    ArrayList<GroupBean> groupList;
    GroupAdapter groupAdapter;
    static final int[] tagColors = new int[]{0xffECFAEC, 0xffE5F2FF,
            0xffF3E9FC, 0xffFFF1E5,0xffF3FBE5, 0xffE5F6FD,0xffE9F6D1,
            0xffE2E5F8};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.soundsrc_fragment_main, null, false);
        unbinder = ButterKnife.bind(this, view);
        // groupList is still null here; the grid gets its rows only after loadData hands them over
        // on the UI thread.
        groupAdapter = new GroupAdapter(R.layout.sound_src_item_group, groupList);
        GridLayoutManager mgr = new GridLayoutManager(getContext(), 4);
        mgr.setOrientation(GridLayoutManager.VERTICAL);
        rvGroup.setLayoutManager(mgr);
        groupAdapter.setOnItemClickListener(this);
        rvGroup.setAdapter(groupAdapter);
        initBanner();

        loadData();
        return view;
    }

    private void loadData() {
        new Thread() {
            @Override
            public void run() {
                // Both lookups run on a background thread so the database read stays off the UI
                // thread; the fields are written here and read in the posted Runnable.
                groupList = SoundDatabase.getGroupsByType(0);
                tagList = SoundDatabase.getGroupsByType(1);
                // getActivity() returns null once the fragment is detached: the user has left, and
                // there is nothing to show.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // tagsContent is a bound view; if onDestroyView has already unbound it, the
                        // view is gone and the next onCreateView loads again.
                        if (tagsContent == null) {
                            return;
                        }
                        // The adapter's own list is refilled in place rather than replaced, so it
                        // keeps the reference it was built with.
                        groupAdapter.getData().clear();
                        groupAdapter.getData().addAll(groupList);
                        groupAdapter.notifyDataSetChanged();

                        renderTags();
                        DebugLog.log(">>>load SUC~");
                    }
                });
            }
        }.start();
    }

    private void renderTags() {
        // Clearing first keeps a second load from doubling the chips.
        tagsContent.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            GroupBean group = tagList.get(i);
            View child = View.inflate(getContext(), R.layout.sound_src_item_tag, null);
            TextView tv = (TextView) child.findViewById(R.id.tv_title);
            tv.setText(group.getGroupTitle());
            // nextInt(length) yields 0 to 7, so any of the eight colours may be picked.
            final int ran = new Random().nextInt(tagColors.length);
            tv.setBackgroundColor(tagColors[ran]);
            child.setOnClickListener(new GroupClickListener(group));
            tagsContent.addView(child);
        }
    }

    /**
     * Captures one group per tag chip so each click opens its own group.
     */
    class GroupClickListener implements View.OnClickListener {
        private GroupBean bean;

        public GroupClickListener(GroupBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            SoundGroupDetailActivity.launch(getActivity(), bean);
        }
    }

    @OnClick({R.id.ll_search, R.id.btn_my_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // The search screen opens only when checkNetwork finds a network.
                if (!BaseUtils.checkNetwork((Context) getActivity())) {
                    BaseUtils.startActivity(SoundSearchActivity.class);
                }
                break;
            case R.id.btn_my_download:
                BaseUtils.startActivity(SoundDownloadActivity.class);
                break;
        }
    }

    private void initBanner() {
        //设置图片加载器
        banner.setImageLoader(new PicassoLoader());
        // Entries are drawable resource ids; their order must match the position cases in
        // OnBannerClick.
        List banners = new ArrayList();
        banners.add(R.drawable.soundsrc_banner_douyin);
        banners.add(R.drawable.soundsrc_banner_jietouliuxin);
        banners.add(R.drawable.soundsrc_banner_piantouyinxiao);
        banner.setImages(banners);
        //设置banner动画效果
        banner.setBannerAnimation(PageTransformerRegistry.zoomOutSlideTransformer);
        banner.setOnBannerListener(this);
        //start the banner
        banner.start();
    }

    @Override
    public void OnBannerClick(int position) {
        // A position outside 0..2 launches a group with no title or id set.
        GroupBean group = new GroupBean();
        switch (position) {
            case 0:
                group.setGroupTitle("抖音音效");
                group.setGroupID("douyin");
                break;
            case 1:
                group.setGroupTitle("热门流行");
                group.setGroupID("JieTouLiuXing");
                break;
            case 2:
                group.setGroupTitle("片头音效");
                group.setGroupID("PianTouYinXiao");
                break;
        }
        SoundGroupDetailActivity.launch(getActivity(), group);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow super.onDestroyView; it nulls the bound views, and a second call throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which loadData replaces as a whole.
        GroupBean bean = (GroupBean) adapter.getData().get(position);
        SoundGroupDetailActivity.launch(getActivity(), bean);
    }


    public class GroupAdapter extends BaseQuickAdapter {
        public GroupAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(ItemViewHolder helper, Object item) {
            convertItem(helper, (GroupBean) item);
        }

        protected void convertItem(ItemViewHolder helper, GroupBean item) {
            helper.setText(R.id.tv_title, item.getGroupTitle());
            // Every cell's image is cropped with rounded corners of radius 10 and shows the
            // launcher icon until it loads.
            Picasso.get().load(item.getImgPath())
                    .transform(new RoundedCornersTransform(10))
                    .placeholder(com.xvx.bsq.R.drawable.ic_launcher)
                    .into((ImageView) helper.getView(R.id.iv));
        }
    }
}
