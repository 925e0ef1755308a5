/*
 * Builds a title bar by inflating layout_title into this RelativeLayout and configuring it from
 * the TitleLayout XML attributes. The attribute constructor reads every attribute into fields and
 * recycles the TypedArray. It then calls initView, which finds the child views and applies
 * visibility, texts, images, background colour and default click handlers from those fields. When
 * clickable, the left image and left text finish the hosting activity if the context is an
 * AppCompatActivity. The public setters later change text, colour, right image and click listeners
 * on those same child views.
 */
package com.valsavia.musicclipds.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.musicclipds.R;

/**
 * 上方title自定义View
 * 左侧图片或左侧文字可点击退出当前界面
 */
public class TitleLayout extends RelativeLayout {

    //显示控制 0:visibility  1:invisibility  2:gone
    enum Visibility{

        /**
         * Each constant's state is the integer code stored by the visibility attributes;
         * applyVisibility maps 0, 1 and 2 to VISIBLE, INVISIBLE and GONE.
         */
        visibility(0),
        invisibility(1),
        gone(2);
        private int state;
        private Visibility(int state){
            this.state=state;
        }

        public int getStatus(){
            return state;
        }
    }

    /**
     * 标题名称
     */
    String titleText;


    /**
     * Reads the text back from the title view rather than from titleText, so it reflects later
     * setTitle calls.
     */
    public String getTitleStr(){
        return titleView.getText().toString();
    }

    /**
     * 左侧返回按钮
     */
    ImageView backImage;
    /**
     * 左侧返回按钮显示控制
     */
    int backVisibility;

    /**
     * 右侧文字
     */
    String rightText;

    /**
     * 左侧文字
     */
    String leftText;

    /**
     * 右侧图片
     */
    ImageView rightImage;

    /**
     * 右侧图片显示控制
     */
    int rightImageVisibility;

    /**
     * 右侧图片ID
     */
    int rightImageResId;

    /**
     * 右侧文字显示控制
     */
    int rightTextVisibility;


    /**
     * 左侧文字显示控制
     */
    int leftTextVisibility;

    /**
     * Title背景颜色
     */
    int backgroundColor;

    /**
     * 标签栏对象
     */
    View llTitle;

    /**
     * 左侧图片显示资源ID
     */
    int backImageResId;

    /**
     * 左侧图片点击与否
     */
    boolean backClickEnabled;

    /**
     * 点击左侧文字
     */
    boolean leftClickEnabled;


    /**
     * Keeps the activity only for finishing on back clicks; this constructor does not call
     * initView, so no child views are inflated.
     */
    public TitleLayout(Context context) {
        super(context);
        if(context instanceof AppCompatActivity){
            activity = (AppCompatActivity)context;
        }
    }

    //activity
    AppCompatActivity activity;

    //显示TitleView
    TextView titleView;

    //左侧文字
    TextView leftTextView;

    //右侧文字
    TextView rightTextView;


    public TitleLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        if(context instanceof AppCompatActivity){
            activity = (AppCompatActivity)context;
        }

                // All attributes are read before initView because it builds the views from these
                // fields; the TypedArray is recycled once every read is done.
                TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.TitleLayout);
                titleText=typedArray.getString(R.styleable.TitleLayout_tl_n_title);

                // The back image defaults to visible (0), while the right image, right text and
                // left text default to gone (2).
                backVisibility=typedArray.getInt(R.styleable.TitleLayout_tl_h_back_visibility,Visibility.visibility.getStatus());

                rightImageVisibility=typedArray.getInt(R.styleable.TitleLayout_tl_j_right_image_visibility,Visibility.gone.getStatus());

                rightTextVisibility=typedArray.getInt(R.styleable.TitleLayout_tl_l_right_text_visibility,Visibility.gone.getStatus());

                leftTextVisibility=typedArray.getInt(R.styleable.TitleLayout_tl_i_left_text_visibility,Visibility.gone.getStatus());

                // -1 marks an unset resource id; setImageSource and the back-image check in
                // initView skip it, so the images from the layout stay.
                rightImageResId=typedArray.getResourceId(R.styleable.TitleLayout_tl_f_right_image,-1);

                backImageResId=typedArray.getResourceId(R.styleable.TitleLayout_tl_b_back_image,-1);

                backClickEnabled=typedArray.getBoolean(R.styleable.TitleLayout_tl_a_back_clickable,true);

                leftClickEnabled=typedArray.getBoolean(R.styleable.TitleLayout_tl_d_left_clickable,true);

                rightText=typedArray.getString(R.styleable.TitleLayout_tl_g_right_text);

                leftText=typedArray.getString(R.styleable.TitleLayout_tl_c_left_text);

                // Falls back to the app's main colour when tl_m_background is absent.
                backgroundColor=typedArray.getColor(R.styleable.TitleLayout_tl_m_background, ContextCompat.getColor(context,R.color.main));
                typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {

        // Inflated without a parent, so the root's own layout attributes are not applied; addView
        // at the end supplies full width and wrap-content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title,null,false);

        //在view中找到导航栏中的相关结点
        backImage= (ImageView) view.findViewById(R.id.back);
        titleView= (TextView) view.findViewById(R.id.title);
        leftTextView= (TextView) view.findViewById(R.id.tv_left);
        rightTextView= (TextView) view.findViewById(R.id.tv_right);
        rightImage= (ImageView) view.findViewById(R.id.img_right);
        llTitle=view.findViewById(R.id.ll_title);

        // The views must be looked up first because every step below writes to them.
        applyVisibility(backImage,backVisibility);
        applyVisibility(rightTextView,rightTextVisibility);
        applyVisibility(rightImage,rightImageVisibility);
        applyVisibility(leftTextView,leftTextVisibility);

        llTitle.setBackgroundColor(backgroundColor);

        setTitle(titleText);

        setRightText(rightText);

        setLeftText(leftText);

        setImageSource(rightImageResId);

        if (backImageResId!=-1){
            backImage.setImageResource(backImageResId);
        }

        // Default listener; setLeftImageClickListener replaces it later because a view holds only
        // one click listener.
        if (backClickEnabled){
            backImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // activity is null when the context was not an AppCompatActivity, in which
                    // case the click does nothing.
                    if (activity!=null)
                        activity.finish();
                }
            });
        }

        // Same finish behaviour for the left text; setLeftTvOnClicklisenten replaces it.
        if (leftClickEnabled){
            leftTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity!=null)
                        activity.finish();
                }
            });
        }

        addView(view,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置Title背景颜色
     * @param color
     */
    public void setTitleBackgroudColor(int color){
        // Overrides the colour taken from the background attribute, on the same ll_title view.
        llTitle.setBackgroundColor(color);
    }

    /**
     * 设置title
     * @param title
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * 设置右侧文字
     * @param text
     */
    public void setRightText(String text){
        rightTextView.setText(text);
    }

    public void setLeftText(String text){
        leftTextView.setText(text);
    }

    /**
     * 点击左侧图片的监听
     * @param onClickListener
     */
    public void setLeftImageClickListener(OnClickListener onClickListener){
        // Replaces the default finish handler set in initView, even when backClickEnabled was
        // true.
        backImage.setOnClickListener(onClickListener);
    }

    /**
     * 左侧文字点击事件
     * @param onClickListener
     */
    public void setLeftTvOnClicklisenten(OnClickListener onClickListener){
        leftTextView.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧文字的点击事件
     * @param onClickListener
     */
    public void setRightTvOnClicklisenten(OnClickListener onClickListener){
        rightTextView.setOnClickListener(onClickListener);
    }

    /**
     * 点击右侧图片事件
     * @param onClickListener
     */
    public void setRightImgOnClickLisenter(OnClickListener onClickListener){
        rightImage.setOnClickListener(onClickListener);
    }

    /**
     * 设置图片显示
     * @param resId
     */
    public void setImageSource(int resId){
        // -1 is the unset marker from the attribute default; the current image is left unchanged.
        if (resId==-1){
            return;
        }
        rightImage.setImageResource(resId);
    }

    /**
     * Takes the 0/1/2 codes of the Visibility enum; any other value leaves the view's visibility
     * as the layout set it.
     */
    public void applyVisibility(View view,int visibility){
        switch (visibility){
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 1:
                view.setVisibility(View.INVISIBLE);
                break;
            case 2:
                view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
