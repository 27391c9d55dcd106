// Small replacement of AnyLayer 3.x's DialogLayer (not served here): a content view shown in a Dialog.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class DialogLayer {
    private final Context context;
    private View content;
    private Dialog dialog;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;

    public DialogLayer(Context context) {
        this.context = context;
    }

    public DialogLayer contentView(int layoutId) {
        return contentView(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false));
    }

    public DialogLayer contentView(View view) {
        content = view;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public DialogLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public DialogLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        show(true);
    }

    /**
     * withAnim is ignored here and the content appears in an Android Dialog at once; AnyLayer
     * draws the layer in the Activity's window and animates it when withAnim is true.
     */
    public void show(boolean withAnim) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelableOnClickKeyBack);
        // Outside taps cancel only when the back key may cancel too, because an Android Dialog
        // makes itself cancelable once outside taps cancel; in AnyLayer the two settings are
        // independent.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside && cancelableOnClickKeyBack);
        dialog.show();
        onShow();
    }

    /** Called each time the layer has been shown. */
    public void onShow() {
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean withAnim) {
        if (dialog != null) dialog.dismiss();
    }
}
