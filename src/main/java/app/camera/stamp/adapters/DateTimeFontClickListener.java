/*
 * Handles a tap on one row of the font picker, for the stamp's date-time fonts (type 0) or its
 * sequence fonts (any other type). Each tap gives haptic feedback first. If the font file at the
 * captured path is missing, the row swaps its download icon for a progress bar and the adapter
 * starts a download. Otherwise the tapped font becomes the only active one in its list, the stamp
 * is saved, and both the new row and the previously active row are redrawn.
 */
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

public final class DateTimeFontClickListener implements View.OnClickListener {
   /**
    * Picks which font list a tap edits: 0 for the date-time list, any other value for the sequence
    * list.
    */
   public final int type;
   /**
    * Where the downloaded font file is expected; whether it exists on disk decides between
    * downloading and selecting.
    */
   public final String fontPath;
   public final FontAdapter.FontViewHolder holder;
   public final FontAdapter adapter;
   public final CustomFont font;
   /**
    * Row index captured when the adapter bound the row. It is used both as the download target and
    * as the index into the font list.
    */
   public final int position;

   public DateTimeFontClickListener(String fontPath, FontAdapter.FontViewHolder holder, FontAdapter adapter, CustomFont font, int position, int type) {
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
            // A missing file means the font has not been downloaded yet, so this tap only starts a
            // download. Selecting the font needs a later tap, once the file exists.
            if (!(new File(fontPath)).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.progressBar.setVisibility(View.VISIBLE);
               adapter.downloadFont(font.getName(), position);
            } else {
               // index of the previously active font, or -1 if none is active
               int i = 0;
               // The scan runs before any flag is cleared, because after the reset the old row can
               // no longer be found. Example: with flags [off, on, off] the loop stops with i = 1;
               // with no flag on it runs off the end and gives -1.
               Iterator<CustomFont> fontStyles = adapter.stamp.getDateTime().getFontStyles().iterator();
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

               int indexOfFirst = i;
               Iterable styles = adapter.stamp.getDateTime().getFontStyles();
               ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styles, 10));
               // Clears every flag, so after the next step exactly one font in this list is
               // active, even if several were active before.
               for (CustomFont style : (Iterable<CustomFont>) styles) {
                  style.setActive(false);
                  list.add(Unit.INSTANCE);
               }

               adapter.stamp.getDateTime().getFontStyles().get(position).setActive(true);
               // Saving after the new flag is set stores the list with the new choice in place.
               adapter.stamp.save(adapter.context);
               // Both rows are redrawn: the tapped one to show its active icon, and the old one to
               // hide it. Example: old index 1 and a tap on 2 notify row 2, then row 1. Tapping
               // the row that is already active notifies the same row twice.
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
            if (!(new File(fontPath)).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.progressBar.setVisibility(View.VISIBLE);
               adapter.downloadFont(font.getName(), position);
            } else {
               // index of the previously active font, or -1 if none is active
               int i = 0;
               // Same scan as the date-time branch, this time over the sequence font list.
               Iterator<CustomFont> fontStyles = adapter.stamp.getSequence().getFontStyles().iterator();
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

               int indexOfFirst = i;
               Iterable styles = adapter.stamp.getSequence().getFontStyles();
               ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(styles, 10));
               for (CustomFont style : (Iterable<CustomFont>) styles) {
                  style.setActive(false);
                  list.add(Unit.INSTANCE);
               }

               // Selects the tapped font in the sequence list; the position must be a valid index
               // into that list.
               adapter.stamp.getSequence().getFontStyles().get(position).setActive(true);
               adapter.stamp.save(adapter.context);
               adapter.notifyItemChanged(position);
               adapter.notifyItemChanged(indexOfFirst);
            }
            return;
         }
      }
   }
}
