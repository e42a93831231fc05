// Stand-in for ColorDialog's PromptDialog: a dialog with a title coloured by its type, a content text and one button that calls its OnPositiveListener.
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog extends Dialog {

    public static final int DIALOG_TYPE_WARNING = 4;

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }

    private final TextView mTitleView;
    private final TextView mContentView;
    private final Button mPositiveButton;
    private OnPositiveListener mPositiveListener;

    public PromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(pad, pad, pad, pad);
        root.addView(mTitleView);

        mContentView = new TextView(context);
        mContentView.setTextColor(Color.DKGRAY);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(pad, pad, pad, pad);
        root.addView(mContentView);

        mPositiveButton = new Button(context);
        mPositiveButton.setOnClickListener(v -> {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(this);
            }
        });
        root.addView(mPositiveButton);
        setDialogType(0);
        setContentView(root);
    }

    /** The type picks the title colour: orange for a warning, blue otherwise. */
    public PromptDialog setDialogType(int type) {
        // Only DIALOG_TYPE_WARNING gets its own colour in this stub, and every other type shares
        // one blue with no icon, whereas ColorDialog's PromptDialog gives each of its dialog types
        // its own colour and icon.
        int color = type == DIALOG_TYPE_WARNING ? Color.rgb(0xF5, 0x9E, 0x0B) : Color.rgb(0x3B, 0x82, 0xF6);
        mTitleView.setBackgroundColor(color);
        mPositiveButton.setTextColor(color);
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        getWindow().setWindowAnimations(enable ? android.R.style.Animation_Dialog : 0);
        return this;
    }

    public PromptDialog setTitleText(CharSequence text) {
        mTitleView.setText(text);
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        mContentView.setText(text);
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence buttonText, OnPositiveListener listener) {
        mPositiveButton.setText(buttonText);
        mPositiveListener = listener;
        return this;
    }
}
