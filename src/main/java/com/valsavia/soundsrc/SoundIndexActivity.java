package com.valsavia.soundsrc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannofen.util.PicassoLoader;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;
import com.youth.banner.listener.OnBannerListener;
import com.valsavia.musicclipds.BaseQuickAdapter;
import com.valsavia.musicclipds.DebugLog;
import com.valsavia.musicclipds.ItemViewHolder;
import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.RoundedCornersTransform;
import com.valsavia.musicclipds.SoundDatabase;
import com.valsavia.musicclipds.StringUtils;
import com.valsavia.soundsrc.bean.GroupBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoundIndexActivity extends BaseAppCompatActivity implements OnBannerListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Tag chips cycle through these five backgrounds by position, so the sixth tag reuses the
     * first colour.
     */
    final int[] tagBackgrounds = new int[]{
            R.drawable.ss_classify_tag_1,
            R.drawable.ss_classify_tag_2,
            R.drawable.ss_classify_tag_3,
            R.drawable.ss_classify_tag_4,
            R.drawable.ss_classify_tag_5
    };
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.tags_content)
    FlowLayout tagsContent;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.btn_my_download)
    TextView btnMyDownload;
    /**
     * 音效分组
     */
    GroupAdapter groupAdapter;
    /**
     * 音效分组数据
     */
    ArrayList<GroupBean> groupList;
    /**
     * 音效分类 数据
     */
    ArrayList<GroupBean> tagList;

    /**
     * Starts this screen from any caller; the optional "title" extra replaces the default title
     * when non-empty.
     */
    public static void launch(Activity activity, String title) {
        Intent intent = new Intent(activity, SoundIndexActivity.class);
        // NEW_TASK lets the intent be started through BaseUtils rather than through the passed
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        BaseUtils.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soundsrc_fragment_main);
        String nameString = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(nameString)) {
            setTitle(nameString);
        }
        setDisplayHomeAsUpEnabled(true);
//添加阴影
        setElevation();
        // Binding must follow setContentView, because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // The banner shows the three featured groups; a tap opens one (OnBannerClick).
        banner.setImageLoader(new PicassoLoader());
        banner.setImages(Arrays.asList(R.drawable.soundsrc_banner_douyin, R.drawable.soundsrc_banner_jietouliuxin, R.drawable.soundsrc_banner_piantouyinxiao));
        banner.setOnBannerListener(this);
        banner.start();

        // The adapter is created before any data exists; loadData later fills its own list in
        // place.
        groupAdapter = new GroupAdapter(R.layout.new_sound_src_item_group, groupList);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvGroup.setLayoutManager(layoutManager);
        groupAdapter.setOnItemClickListener(this);
        rvGroup.setAdapter(groupAdapter);

        loadData();
    }

    //加载数据
    private void loadData() {
        // Both database queries run off the main thread; only the view updates are posted back to
        // the UI thread.
        new Thread() {
            @Override
            public void run() {
                //查询分组数据
                groupList = SoundDatabase.getGroupsByType(0);
                //查询分类数据
                tagList = SoundDatabase.getGroupsByType(1);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before addAll keeps a repeated load from duplicating groups in
                        // the grid.
                        groupAdapter.getData().clear();
                        groupAdapter.getData().addAll(groupList);
                        groupAdapter.notifyDataSetChanged();
                        // Tags are drawn only after both queries have finished, so tagList is
                        // already set here.
                        renderTags();

                        DebugLog.log(">>>load SUC~");
                    }
                });
            }
        }.start();
    }

    /**
     * Rebuilds all tag chips from tagList. It removes old views first so that a second render does
     * not stack copies.
     */
    private void renderTags() {
        tagsContent.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            GroupBean group = tagList.get(i);
            View view = View.inflate(getActivity(), R.layout.sound_src_item_tag, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            // Drops the word "音效" from each tag label, so a title "抖音音效" shows as "抖音".
            tvTitle.setText(group.getGroupTitle().replace("音效", ""));
            tvTitle.setBackgroundResource(tagBackgrounds[i % tagBackgrounds.length]);
            view.setOnClickListener(new TagClickListener(group));
            tagsContent.addView(view);
        }
    }

    @OnClick({R.id.ll_search, R.id.btn_my_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // Search opens only when BaseUtils.checkNetwork finds a network. The
                // download button has no such check.
                if (!BaseUtils.checkNetwork(getActivity())) {
                    BaseUtils.openActivity(SoundSearchActivity.class);
                }
                break;
            case R.id.btn_my_download:
                BaseUtils.openActivity(SoundDownloadActivity.class);
                break;
        }
    }

    /**
     * Banner positions 0 to 2 map to fixed group IDs. Any other position launches a GroupBean with
     * no title or ID set.
     */
    @Override
    public void OnBannerClick(int position) {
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is read from the adapter's current data, so it matches what the grid
        // shows.
        SoundGroupDetailActivity.launch(getActivity(), (GroupBean) adapter.getData().get(position));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.new_local_menu_download, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, which marks the event as handled even when it is not the
        // download entry.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.local_menu_download) {
            BaseUtils.openActivity(SoundDownloadActivity.class);
        }
        return true;
    }

    /**
     * 分组数据适配器
     */
    public class GroupAdapter extends BaseQuickAdapter<GroupBean, ItemViewHolder> {

        public GroupAdapter(int layoutResId, List<GroupBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(ItemViewHolder helper, GroupBean item) {
            helper.setText(R.id.tv_title, item.getGroupTitle());
            // The image is cropped to rounded corners of radius 10 and loaded straight into the
            // item's image view.
            Picasso.get().load(item.getImgPath())
                    .transform(new RoundedCornersTransform(10))
                    .placeholder(com.xvx.bsq.R.drawable.ic_launcher)
                    .into((ImageView) helper.getView(R.id.iv));
        }
    }


    /**
     * Each tag chip gets its own listener holding that tag's group.
     */
    public class TagClickListener implements View.OnClickListener {
        private GroupBean group;

        public TagClickListener(GroupBean group) {
            this.group = group;
        }

        @Override
        public void onClick(View view) {
            SoundGroupDetailActivity.launch(getActivity(), group);
        }
    }
}
