package app.camera.stamp.adapters;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.camera.stamp.models.CustomFont;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Font row click for the signature list (type 0) and the location list (any other type). A missing
 * font file starts a download; an existing file becomes the single active font.
 */
public final class SignatureFontClickListener implements View.OnClickListener {
   public final int type;
   public final String fontPath;
   public final FontAdapter.FontViewHolder holder;
   public final FontAdapter adapter;
   public final CustomFont font;
   public final int position;

   public SignatureFontClickListener(String fontPath, FontAdapter.FontViewHolder holder, FontAdapter adapter, CustomFont font, int position, int type) {
      this.type = type;
      this.fontPath = fontPath;
      this.holder = holder;
      this.adapter = adapter;
      this.font = font;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0: {
            String fontPath = this.fontPath;
            FontAdapter.FontViewHolder holder = this.holder;
            FontAdapter adapter = this.adapter;
            CustomFont font = this.font;
            int position = this.position;
            Intrinsics.checkNotNullParameter(fontPath, "$fontPath");
            Intrinsics.checkNotNullParameter(holder, "$p0");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(font, "$font");
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            // If the file is missing, the download icon is swapped for the spinner and the fetch
            // starts. This tap does not change the active font.
            if (!(new File(fontPath)).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.progressBar.setVisibility(View.VISIBLE);
               adapter.downloadFont(font.getName(), position);
            } else {
               // index of the previously active font, or -1 if none is active
               Iterator<CustomFont> fontStyles = adapter.stamp.getSignature().getFontStyles().iterator();
               int i = 0;
               while (true) {
                  if (!fontStyles.hasNext()) {
                     i = -1;
                     break;
                  }

                  if (fontStyles.next().isActive()) {
                     break;
                  }

                  i++;
               }

               // This index is found before the loop below clears every flag. For example, fonts
               // [A, B*, C] tapped at 2 give 1, so only rows 2 and 1 are notified.
               int indexOfFirst = i;
               Iterable styles = adapter.stamp.getSignature().getFontStyles();
               ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styles, 10));
               for (CustomFont style : (Iterable<CustomFont>) styles) {
                  style.setActive(false);
                  list.add(Unit.INSTANCE);
               }

               adapter.stamp.getSignature().getFontStyles().get(position).setActive(true);
               // The stamp is saved after the flags change, so the stored stamp keeps exactly one
               // active font.
               adapter.stamp.save(adapter.context);
               adapter.notifyItemChanged(position);
               adapter.notifyItemChanged(indexOfFirst);
            }
            return;
         }
         default: {
            String fontPath = this.fontPath;
            FontAdapter.FontViewHolder holder = this.holder;
            FontAdapter adapter = this.adapter;
            CustomFont font = this.font;
            int position = this.position;
            Intrinsics.checkNotNullParameter(fontPath, "$fontPath");
            Intrinsics.checkNotNullParameter(holder, "$p0");
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(font, "$font");
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
            // Same flow as type 0, but working on the location's font styles.
            if (!(new File(fontPath)).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.progressBar.setVisibility(View.VISIBLE);
               adapter.downloadFont(font.getName(), position);
            } else {
               // index of the previously active font, or -1 if none is active
               Iterator<CustomFont> fontStyles = adapter.stamp.getLocation().getFontStyles().iterator();
               int i = 0;
               while (true) {
                  if (!fontStyles.hasNext()) {
                     i = -1;
                     break;
                  }

                  if (fontStyles.next().isActive()) {
                     break;
                  }

                  i++;
               }

               // The index is taken before all location fonts are deactivated below, so the old
               // row can still be refreshed.
               int indexOfFirst = i;
               Iterable styles = adapter.stamp.getLocation().getFontStyles();
               ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styles, 10));
               for (CustomFont style : (Iterable<CustomFont>) styles) {
                  style.setActive(false);
                  list.add(Unit.INSTANCE);
               }

               adapter.stamp.getLocation().getFontStyles().get(position).setActive(true);
               adapter.stamp.save(adapter.context);
               adapter.notifyItemChanged(position);
               adapter.notifyItemChanged(indexOfFirst);
            }
            return;
         }
      }
   }
}
