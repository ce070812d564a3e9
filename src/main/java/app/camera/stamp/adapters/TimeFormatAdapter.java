/*
 * Lists date-time format patterns, each shown as the current time rendered with that pattern, and
 * ticks the pattern that equals the stamp's date format. Taps go to ActionClickListener with this
 * adapter, the pattern and type 2. refreshItems redraws every row, so the tick can move after the
 * format changes.
 */
package app.camera.stamp.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.stamp.R;
import app.camera.stamp.models.Stamp;

import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ui.listeners.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatAdapter extends RecyclerView.Adapter {
   /**
    * One formatter shared by all instances. It holds no state, since each call builds its own
    * SimpleDateFormat.
    */
   public static final TimeFormatAdapter.DateFormatter formatter = new TimeFormatAdapter.DateFormatter();
   /**
    * Read at bind time for the current date format, which decides which row is ticked.
    */
   public Stamp stamp;
   public Context context;
   /**
    * Patterns in SimpleDateFormat syntax, one per row.
    */
   public final List<String> formats;

   public TimeFormatAdapter(Stamp stamp, Context context, List<String> formats) {
      Intrinsics.checkNotNullParameter(stamp, "stamp");
      Intrinsics.checkNotNullParameter(context, "context");
      this.stamp = stamp;
      this.context = context;
      this.formats = formats;
   }

   @Override
   public final int getItemCount() {
      return this.formats.size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "p0");
      Context context = this.context;
      View view = LayoutInflater.from(context).inflate(R.layout.rv_time_format, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new TimeFormatAdapter.TimeFormatViewHolder(view);
   }

   /** Re-binds every row, so the tick follows the stamp's new date format. */
   @SuppressLint("NotifyDataSetChanged")
   public final void refreshItems() {
      notifyDataSetChanged();
   }

   public static final class TimeFormatViewHolder extends RecyclerView.ViewHolder {
      public TextView text;
      public ImageView checkIcon;
      public MaterialCardView card;

      public TimeFormatViewHolder(View view) {
         super(view);
         View found = view.findViewById(R.id.tv_format);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_format)");
         this.text = (TextView) found;
         found = view.findViewById(R.id.iv_check_box);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_check_box)");
         this.checkIcon = (ImageView) found;
         found = view.findViewById(R.id.item_format);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.item_format)");
         this.card = (MaterialCardView) found;
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      TimeFormatAdapter.TimeFormatViewHolder holder = (TimeFormatAdapter.TimeFormatViewHolder) viewHolder;
      String format = this.formats.get(position);
      // The sample is the time at bind. For example, the pattern HH:mm at 14:05 shows 14:05, and
      // it is not updated until the row is bound again.
      holder.text.setText(formatter.formatCurrentTime(format));
      byte visibility;
      // Exact string match: a stamp format that differs only in case or spacing ticks no row.
      if (!Intrinsics.areEqual(this.stamp.getDateTime().getDateFormat(), format)) {
         // GONE frees the tick's space in rows that are not ticked.
         visibility = View.GONE;
      } else {
         visibility = View.VISIBLE;
      }

      holder.checkIcon.setVisibility(visibility);
      // The pattern is passed by value, so the listener acts on the format this row shows.
      holder.card.setOnClickListener(new ActionClickListener(this, format, 2));
   }

   public static final class DateFormatter {
      @SuppressLint("SimpleDateFormat")
      public final String formatCurrentTime(String format) {
         Intrinsics.checkNotNullParameter(format, "format");
         Date date = new Date(System.currentTimeMillis());
         // A new SimpleDateFormat is built on each call, using the default locale. An invalid
         // pattern makes the constructor throw IllegalArgumentException, which reaches
         // onBindViewHolder.
         SimpleDateFormat sdf = new SimpleDateFormat(format);
         String formatted = sdf.format(date);
         Intrinsics.checkNotNullExpressionValue(formatted, "sdf.format(date)");
         return formatted;
      }
   }
}
