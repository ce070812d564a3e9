/*
 * Runs when the remove dialog's Remove button is pressed, and forwards the stored row position to
 * the logo adapter's removeClickListener.
 */
package app.camera.stamp.adapters;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveLogoConfirmListener implements DialogInterface.OnClickListener {
   public final LogoAdapter adapter;
   public final int position;

   public RemoveLogoConfirmListener(LogoAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      LogoAdapter adapter = this.adapter;
      int position = this.position;
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      adapter.removeClickListener.onItemClick(position);
   }
}
