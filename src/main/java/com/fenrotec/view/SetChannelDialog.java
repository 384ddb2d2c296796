/*
 * Shows a full-screen, non-cancelable dialog that asks for a channel code before the caller
 * continues. When a code of acceptable length is entered, it is saved with QGSdkUtils.saveString
 * under QG_CHANNEL and copied into the static Constant.CHANNEL_ID. The dialog then dismisses
 * itself and calls callBack.onSuccess. When isForced is false, a skip view is also offered, which
 * dismisses and calls onSuccess without saving anything.
 */
package com.fenrotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrotec.callback.QGCallBack;
import com.fenrotec.constant.Constant;
import com.fenrotec.utils.QGSdkUtils;

public class SetChannelDialog extends Dialog {

    private TextView mTips;
    private TextView ed_title_active_code;

    public interface onClick {
        void onLeftClick();

        void onRightClick();
    }

    private TextView qg_channel_skip;
    private String mTipsTxt;
    private String mUid;
    private Button mActive;
    private Button qg_line_active_code;
    private QGEditText mEditActive;

    public SetChannelDialog(final Context context, final QGCallBack callBack, boolean isForced) {
        super(context, QGSdkUtils.getResId(context, "R.style.qg_dialog_style_fullscreen"));
        // The system UI flags are applied to the window before the content view is set.
        setHideVirtualKey(getWindow());
        setContentView(QGSdkUtils.getResId(context, "R.layout.qg_setchannel_dialog"));
        mTips = findViewById(QGSdkUtils.getResId(context, "R.id.active_tips"));
        qg_line_active_code = findViewById(QGSdkUtils.getResId(context, "R.id.qg_line_active_code"));
        ed_title_active_code = findViewById(QGSdkUtils.getResId(context, "R.id.ed_title_active_code"));
        mActive = findViewById(QGSdkUtils.getResId(context, "R.id.qg_active"));
        mEditActive = findViewById(QGSdkUtils.getResId(context, "R.id.qg_ed_active"));
        qg_channel_skip = findViewById(QGSdkUtils.getResId(context, "R.id.qg_channel_skip"));
        // The skip view only becomes visible when the dialog is not forced. Otherwise it keeps the
        // visibility set in the layout.
        if (!isForced) {
            qg_channel_skip.setVisibility(View.VISIBLE);
            qg_channel_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callBack.onSuccess();
                }
            });
        }
        mActive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null or empty input is ignored silently, and no message is shown.
                if (mEditActive.getText() == null || mEditActive.getText().toString().isEmpty()) {
                    return;
                }
                // Accepted lengths are 4 to 10 characters inclusive. For example, a 3-character
                // entry gets the toast and a 4-character entry is accepted.
                if (mEditActive.getText().toString().length() >= 4 && mEditActive.getText().toString().length() <= 10) {
                    // The code is saved and copied into the shared static field before onSuccess
                    // runs, so the callback already sees the new channel.
                    QGSdkUtils.saveString(context, "QG_CHANNEL", mEditActive.getText().toString());
                    Constant.CHANNEL_ID = mEditActive.getText().toString();
                    dismiss();
                    callBack.onSuccess();
                } else {
                    Toast.makeText(context, "推荐码必须是4-10位数字、字母组合，请重新输入", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Within this class, the dialog only dismisses itself through the skip view or a valid
        // code.
        setCancelable(false);
    }

    public void setHideVirtualKey(Window window) {
        int uiOptions;
        // The flag value passed to setSystemUiVisibility depends on whether the device runs KitKat
        // or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = 0x00001706;
        } else {
            uiOptions = 0x00000707;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }
}
