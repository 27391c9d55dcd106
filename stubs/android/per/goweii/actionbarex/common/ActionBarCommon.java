// Stand-in for ActionBarEx's ActionBarCommon (not served here): a title bar with a back icon that finishes the Activity, a title and a right icon.
package per.goweii.actionbarex.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Reads the library's layout attributes {@code app:abc_titleText}, {@code app:abc_leftIconRes},
 * {@code app:abc_rightIconRes} and {@code app:abc_leftIconClickToFinish}. Here the left icon finishes the
 * Activity unless that attribute is false, and shows a back arrow unless an icon is given; with the attribute
 * false and no icon given there is no left icon (a bar inside a fragment).
 */
public class ActionBarCommon extends FrameLayout {
    private final ImageView leftIconView;
    private final TextView titleTextView;
    private final ImageView rightIconView;

    public ActionBarCommon(Context context) {
        this(context, null);
    }

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        CharSequence title = null;
        int leftIcon = 0, rightIcon = 0;
        boolean leftFinishes = true;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("abc_titleText".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    title = res != 0 ? context.getText(res) : attrs.getAttributeValue(i);
                } else if ("abc_leftIconRes".equals(name)) {
                    leftIcon = attrs.getAttributeResourceValue(i, 0);
                } else if ("abc_rightIconRes".equals(name)) {
                    rightIcon = attrs.getAttributeResourceValue(i, 0);
                } else if ("abc_leftIconClickToFinish".equals(name)) {
                    leftFinishes = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
        if (leftIcon == 0 && leftFinishes) {
            leftIcon = context.getResources().getIdentifier("abc_ic_ab_back_material", "drawable", context.getPackageName());
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int pad = size / 4;

        leftIconView = new ImageView(context);
        leftIconView.setPadding(pad, pad, pad, pad);
        if (leftIcon != 0) leftIconView.setImageResource(leftIcon);
        else leftIconView.setVisibility(GONE);
        if (leftFinishes) {
            leftIconView.setOnClickListener(v -> {
                Activity activity = activityOf(getContext());
                if (activity != null) activity.finish();
            });
        }
        addView(leftIconView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleTextView = new TextView(context);
        // The title is always 18sp black here, while the library lets its own title size and
        // colour attributes change them; any such attributes on the tag are skipped by the loop
        // above.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setSingleLine(true);
        titleTextView.setText(title);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        rightIconView = new ImageView(context);
        rightIconView.setPadding(pad, pad, pad, pad);
        if (rightIcon != 0) rightIconView.setImageResource(rightIcon);
        addView(rightIconView, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        setMinimumHeight(size);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }

    public void setOnRightIconClickListener(OnActionBarChildClickListener onRightIconClickListener) {
        rightIconView.setOnClickListener(v -> {
            if (onRightIconClickListener != null) onRightIconClickListener.onClick(v);
        });
    }
}
