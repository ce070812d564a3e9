/*
 * Asks for confirmation before a logo is removed. A tap shows a dialog whose Remove button passes
 * the row position to RemoveLogoConfirmListener, while Cancel gets DialogDismissListener.NONE.
 */
package app.camera.stamp.adapters;

import android.view.HapticFeedbackConstants;
import android.view.View;


import ui.DialogDismissListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveLogoClickListener implements View.OnClickListener {
   public final LogoAdapter adapter;
   /**
    * Row index fixed when the listener was created; it is passed on unchanged to the confirm step.
    */
   public final int position;

   public RemoveLogoClickListener(LogoAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      LogoAdapter adapter = this.adapter;
      int position = this.position;
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.context);
      builder.setTitle("Remove Logo");
      builder.setPositiveButton("Remove", new RemoveLogoConfirmListener(adapter, position));
      DialogDismissListener dismissListener = DialogDismissListener.NONE;
      builder.setNegativeButton("Cancel", dismissListener);
      builder.create().show();
   }
}
