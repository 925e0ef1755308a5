// Stand-in for FancyButtons' FancyButton (mehdi.sakout.fancybuttons, not served by Maven Central): a
// clickable button-like layout showing the android:text given in XML (a default word when none).
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        CharSequence text = null;
        if (attrs != null) {
            // Only android:text is read; FancyButton's own fb_ attributes, such as colours, radius
            // and icons, are ignored here.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text = a.getText(0);
            a.recycle();
        }
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFF2196F3);
            background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            setBackground(background);
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad * 2, pad, pad * 2, pad);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(TextUtils.isEmpty(text) ? "OK" : text);
        addView(textView);
    }
}
