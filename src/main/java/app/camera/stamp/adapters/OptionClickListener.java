/*
 * Turns a tap on a logo row or a signature-text row into the matching action. Logo taps are passed
 * to the LogoAdapter's item listener. Signature taps make the tapped label the only enabled one,
 * save the stamp and redraw the list.
 */
package app.camera.stamp.adapters;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.StampLabel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row click handler shared by two adapters. Type 0 expects a LogoAdapter as the adapter; any other
 * type expects a SignatureAdapter.
 */
public final class OptionClickListener implements View.OnClickListener {
   public final int type;
   public final RecyclerView.Adapter adapter;
   public final int position;

   public OptionClickListener(RecyclerView.Adapter adapter, int position, int type) {
      this.type = type;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0: {
            LogoAdapter logoAdapter = (LogoAdapter) this.adapter;
            int position = this.position;
            Intrinsics.checkNotNullParameter(logoAdapter, "this$0");
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            // The position goes to the listener unchanged; what a logo tap does is decided there.
            logoAdapter.itemClickListener.onItemClick(position);
            return;
         }
         default: {
            SignatureAdapter signatureAdapter = (SignatureAdapter) this.adapter;
            int position = this.position;
            Intrinsics.checkNotNullParameter(signatureAdapter, "this$0");
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);

            // Every label is disabled first, so after the next step exactly one label is enabled.
            for (StampLabel label : signatureAdapter.stamp.getSignature().getSignatureText()) {
               if (label.enabled) {
                  label.enabled = false;
               }
            }

            // Indexes the stamp's own signature text list, so the position must be valid in that
            // list.
            signatureAdapter.stamp.getSignature().getSignatureText().get(position).enabled = true;
            signatureAdapter.stamp.save(signatureAdapter.context);
            // Redraws the whole list because the index of the previously enabled row is not kept.
            signatureAdapter.notifyDataSetChanged();
            return;
         }
      }
   }
}
