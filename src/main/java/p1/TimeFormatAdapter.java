package p1;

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
import y2.f_2;

/**
 * Lists date/time patterns, each shown as the current time formatted with it. A row is checked
 * when its pattern equals the stamp's saved date format.
 */
public final class TimeFormatAdapter extends RecyclerView.Adapter {
   /**
    * One shared formatter. Each call builds its own SimpleDateFormat, so no format instance is
    * shared between calls.
    */
   public static final TimeFormatAdapter.DateFormatter formatter = new TimeFormatAdapter.DateFormatter();
   public Stamp stamp;
   public Context context;
   public final List<String> formats;

   public TimeFormatAdapter(Stamp stamp, Context context, List<String> formats) {
      f_2.A(stamp, "stamp");
      f_2.A(context, "context");
      this.stamp = stamp;
      this.context = context;
      this.formats = formats;
   }

   @Override
   public final int getItemCount() {
      return this.formats.size();
   }

   @Override
   public final RecyclerView.ViewHolder i(ViewGroup parent) {
      f_2.A(parent, "p0");
      Context context = this.context;
      View view = LayoutInflater.from(context).inflate(R.layout.rv_time_format, parent, false);
      f_2.z(view, "view");
      return new TimeFormatAdapter.TimeFormatViewHolder(view);
   }

   public static final class TimeFormatViewHolder extends RecyclerView.ViewHolder {
      public TextView text;
      public ImageView checkIcon;
      public MaterialCardView card;

      public TimeFormatViewHolder(View view) {
         super(view);
         View found = view.findViewById(R.id.tv_format);
         f_2.z(found, "itemView.findViewById(R.id.tv_format)");
         this.text = (TextView) found;
         found = view.findViewById(R.id.iv_check_box);
         f_2.z(found, "itemView.findViewById(R.id.iv_check_box)");
         this.checkIcon = (ImageView) found;
         found = view.findViewById(R.id.item_format);
         f_2.z(found, "itemView.findViewById(R.id.item_format)");
         this.card = (MaterialCardView) found;
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      TimeFormatAdapter.TimeFormatViewHolder holder = (TimeFormatAdapter.TimeFormatViewHolder) viewHolder;
      String format = this.formats.get(position);
      // The preview uses the clock at bind time and stays fixed until the row is bound again.
      holder.text.setText(formatter.formatCurrentTime(format));
      // 8 is GONE and 0 is VISIBLE. Unlike the signature list, the unchecked icon here takes no
      // space.
      byte visibility;
      if (!f_2.p(this.stamp.getDateTime().getDateFormat(), format)) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      holder.checkIcon.setVisibility(visibility);
      // The click handler receives the raw pattern, not the formatted preview text.
      holder.card.setOnClickListener(new ActionClickListener(this, format, 2));
   }

   public static final class DateFormatter {
      @SuppressLint("SimpleDateFormat")
      public final String formatCurrentTime(String format) {
         f_2.A(format, "format");
         Date date = new Date(System.currentTimeMillis());
         SimpleDateFormat sdf = new SimpleDateFormat(format);
         String formatted = sdf.format(date);
         f_2.z(formatted, "sdf.format(date)");
         return formatted;
      }
   }
}
