/*
 * Shared click listener that ignores every click; use the single static instance instead of
 * creating new ones.
 */
package app.netspeed.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View it) {
    }
}
