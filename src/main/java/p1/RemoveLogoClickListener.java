package p1;

import android.view.View;

import androidx.appcompat.app.AlertController;

import ui.DialogDismissListener;
import t3.b_2;
import y2.f_2;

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
      f_2.A(screen, "this$0");
      view.performHapticFeedback(4);
      b_2 builder = new b_2(screen.context);
      builder.a.f = "Remove Logo";
      builder.g(new RemoveLogoConfirmListener(screen, position));
      DialogDismissListener dismissListener = DialogDismissListener.INSTANCE;
      AlertController.AlertParams params = builder.a;
      params.i = "Cancel";
      params.j = dismissListener;
      // Nothing is removed at this point, so cancelling leaves the list unchanged.
      builder.a().show();
   }
}
