package app.netspeed.ui;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    // Both known kinds dismiss the dialog and then forward the click; any other kind is rejected.
    public final int kind;
    public final Object dialog;
    public final Object listener;

    /**
     * No type check here: a click casts dialog to AlertDialog and listener to
     * View.OnClickListener, throwing ClassCastException otherwise.
     */
    public DismissClickListener(int kind, Object dialog, Object listener) {
        this.kind = kind;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:
                ((AlertDialog) dialog).dismiss();
                ((View.OnClickListener) listener).onClick(v);
                break;
            case 1:
                ((AlertDialog) dialog).dismiss();
                ((View.OnClickListener) listener).onClick(v);
                break;
            default:
                // throw null raises a NullPointerException, so an unknown kind fails only on the
                // first click, not when the listener is built.
                throw null;
        }

    }
}
