package p1;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button handler. The logo at position is removed only after the user confirms in the
 * dialog.
 */
public final class RemoveLogoConfirmListener implements DialogInterface.OnClickListener {
   public final StampScreen screen;
   public final int position;

   public RemoveLogoConfirmListener(StampScreen screen, int position) {
      this.screen = screen;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      StampScreen screen = this.screen;
      int position = this.position;
      Intrinsics.checkNotNullParameter(screen, "this$0");
      screen.removeClickListener.onItemClick(position);
   }
}
