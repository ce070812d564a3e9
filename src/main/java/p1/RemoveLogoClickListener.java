package p1;

import android.view.View;


import ui.DialogDismissListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

/**
 * A tap only opens a confirmation dialog. The logo at position is removed from the dialog's
 * confirm button, never directly from here.
 */
public final class RemoveLogoClickListener implements View.OnClickListener {
   public final StampScreen screen;
   public final int position;

   public RemoveLogoClickListener(StampScreen screen, int position) {
      this.screen = screen;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      StampScreen screen = this.screen;
      int position = this.position;
      Intrinsics.checkNotNullParameter(screen, "this$0");
      view.performHapticFeedback(4);
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(screen.context);
      builder.setTitle("Remove Logo");
      builder.setPositiveButton("Remove", new RemoveLogoConfirmListener(screen, position));
      DialogDismissListener dismissListener = DialogDismissListener.NONE;
      builder.setNegativeButton("Cancel", dismissListener);
      // Nothing is removed at this point, so cancelling leaves the list unchanged.
      builder.create().show();
   }
}
