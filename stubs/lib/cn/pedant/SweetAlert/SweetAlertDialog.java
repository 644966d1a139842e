// Stand-in for the sweet-alert dialog library: the served one does not fit these calls and needs
// appcompat-v7. A plain framework AlertDialog with the members the app calls.
package cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class SweetAlertDialog extends AlertDialog {
    public static final int ERROR_TYPE = 1;
    private String confirmText = "OK", cancelText = "Cancel";
    private boolean showCancel;
    private OnSweetClickListener confirmListener, cancelListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        if (alertType == ERROR_TYPE) {
            setIcon(android.R.drawable.ic_dialog_alert);
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        showCancel = isShow;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Framework AlertDialog buttons dismiss after every click, so this stub closes even with a
        // listener set, unlike the library, which then leaves closing to the listener.
        setButton(BUTTON_POSITIVE, confirmText, (dialog, which) -> {
            if (confirmListener != null) confirmListener.onClick(this);
        });
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, cancelText, (dialog, which) -> {
                if (cancelListener != null) cancelListener.onClick(this);
            });
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Closes at once, unlike the library, which animates first.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);

        void onClick(SweetAlertDialog sweetAlertDialog, String text);
    }
}
