/*
 * Lets the user step a signed two-digit volume between -99 and 99 with four buttons. The value is
 * held as a tens part ssValue and a ones part msValue that share the sign of the total, so the
 * volume is ssValue * 10 + msValue. initView wires all four buttons to onClick, which updates the
 * two parts with carries and borrows and then refreshes the sign and the two unsigned digits on
 * screen. onMeasure gives wrap-content dimensions a fixed default size.
 */
package com.valsavia.musicclipds.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.musicclipds.R;
import com.valsavia.musicclipds.DensityUtils;

public class VolumePicker extends RelativeLayout implements View.OnClickListener {
    /**
     * Tens digit with sign, kept within -9..9.
     */
    private int ssValue = 0;
    /**
     * Ones digit with sign, within -9..9, carrying the sign of the total.
     */
    private int msValue = 0;
    /**
     * 符号
     */
    private TextView symbolView;
    private TextView ssText;
    private TextView msText;
    private View ssUpButton, ssDownButton, msUpButton, msDownButton;

    /**
     * Combines the two parts; for example, ssValue -1 and msValue -3 give -13.
     */
    public int getCurrentVolume() {
        return (ssValue * 10 + msValue);
    }

    public VolumePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context){
        // Inflated without a parent, so addView below supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_volume_picker,null,false);
        ssUpButton = view.findViewById(R.id.iv_ss_up);
        ssUpButton.setOnClickListener(this);

        ssDownButton = view.findViewById(R.id.iv_ss_down);
        ssDownButton.setOnClickListener(this);

        msUpButton = view.findViewById(R.id.iv_ms_up);
        msUpButton.setOnClickListener(this);
        msDownButton = view.findViewById(R.id.iv_ms_down);
        msDownButton.setOnClickListener(this);

        symbolView = (TextView) view.findViewById(R.id.tv_symbol);
        ssText = (TextView) view.findViewById(R.id.tv_ss);
        msText = (TextView) view.findViewById(R.id.tv_ms);


        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ss_up:
                // At the top tens digit, the press fills the ones to 9, so 94 becomes 99; at 99 it
                // does nothing.
                if (ssValue == 9) {
                    if (msValue < 9) {
                        msValue = 9;
                    } else {
                        return;
                    }
                } else {
                    ssValue++;
                }
                // Once the tens part is zero or positive, the ones lose their minus sign, so -13
                // (-1,-3) steps to 0,3, a total of 3.
                if (ssValue > 0 || ssValue == 0) {
                    msValue = Math.abs(msValue);
                }
                break;

            case R.id.iv_ss_down:
                // At -9 tens, the press drops the ones to -9, so -90 becomes -99; at -99 nothing
                // changes.
                if (ssValue == -9) {
                    if (msValue == -9) {
                        return;
                    } else {
                        msValue = -9;
                    }
                } else {
                    ssValue--;
                }
                // Moving tens down from a positive value keeps the ones positive; below zero the
                // ones take the minus sign too, e.g. 0,3 becomes -1,-3, a total of -13.
                if (ssValue > 0 || ssValue == 0) {
                    msValue = Math.abs(msValue);
                } else msValue = -Math.abs(msValue);
                break;

            case R.id.iv_ms_up:
                // Positive side carries into the tens at the digit edge: 19 becomes 20, and 99
                // stays.
                if ((ssValue * 10 + msValue) > 0) {
                    if (msValue == 9) {
                        if (ssValue == 9) {
                            return;
                        } else {
                            ssValue++;
                            msValue = 0;
                        }
                    } else {
                        msValue++;
                    }
                } else if ((ssValue * 10 + msValue) < 0) {
                    // On the negative side, a zero ones digit borrows from the tens, so -20 (-2,0)
                    // becomes -1,-9, a total of -19.
                    if (msValue == 0) {
                        ssValue++;
                        msValue = -9;
                    } else {
                        msValue++;
                    }
                } else {
                    // 为零时增加，结果为正数
                    msValue++;
                }
                break;
            case R.id.iv_ms_down:
                // Positive side: a zero ones digit borrows, so 20 becomes 19; since the total is
                // positive here, ssValue is above zero whenever msValue is 0.
                if ((ssValue * 10 + msValue) > 0) {
                    if (msValue == 0) {
                        if (ssValue > 0) {
                            ssValue -= 1;
                            msValue = 9;
                        }
                    } else {
                        msValue--;
                    }
                } else if ((ssValue * 10 + msValue) < 0) {
                    // Negative side: -19 (-1,-9) becomes -2,0, a total of -20, and -99 stays as it
                    // is.
                    if (msValue == -9) {
                        if (ssValue == -9) {
                            return;
                        } else {
                            ssValue -= 1;
                            msValue = 0;
                        }
                    } else {
                        msValue--;
                    }
                } else {
                    // From zero the ones go to -1, giving a negative total.
                    msValue--;
                }
                break;

            default:
                break;
        }
        // The digits are shown unsigned, with the sign in symbolView; at a total of zero the
        // symbol keeps its previous text.
        if ((ssValue * 10 + msValue) > 0) {
            symbolView.setText("+");
        } else if ((ssValue * 10 + msValue) < 0) {
            symbolView.setText("-");
        }
        ssText.setText(String.valueOf(Math.abs(ssValue)));
        msText.setText(String.valueOf(Math.abs(msValue)));
    }

    /**
     * Does not call initView, so no child views are inflated.
     */
    public VolumePicker(Context context) {
        super(context);
    }


    /**
     * super.onMeasure runs first so the children are measured; the size it sets stands unless a
     * dimension is WRAP_CONTENT.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int DEFAULT_WIDTH=DensityUtils.dp2px(180f);
        final int DEFAULT_HEIGHT=DensityUtils.dp2px(110f);

        // Each dimension declared WRAP_CONTENT takes the 180dp by 110dp default converted by
        // DensityUtils.dp2px, and the other takes the size from its spec.
        if (getLayoutParams().width==LayoutParams.WRAP_CONTENT&&getLayoutParams().height==LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(DEFAULT_WIDTH,DEFAULT_HEIGHT);
        }else if (getLayoutParams().width==LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(DEFAULT_WIDTH,specSizeHeight);
        }else if (getLayoutParams().height==LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(specSizeWidth,DEFAULT_HEIGHT);
        }

    }
}
