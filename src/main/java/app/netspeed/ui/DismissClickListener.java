/*
 * Wraps a click listener so that a click first dismisses a given AlertDialog and then hands the
 * same view to the wrapped listener, with the behaviour chosen by an integer kind fixed at
 * construction.
 */
package app.netspeed.ui;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    // Both known kinds dismiss the dialog and then forward the click; any other kind is rejected.
    public final int kind;
    public final AlertDialog dialog;
    public final View.OnClickListener listener;

    public DismissClickListener(int kind, AlertDialog dialog, View.OnClickListener listener) {
        this.kind = kind;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:
                // Dismissing before forwarding means the wrapped listener always runs with the
                // dialog already closed.
                dialog.dismiss();
                listener.onClick(v);
                break;
            case 1:
                dialog.dismiss();
                listener.onClick(v);
                break;
            default:
                // Throwing null raises a NullPointerException for any unknown kind.
                throw null;
        }

    }
}
