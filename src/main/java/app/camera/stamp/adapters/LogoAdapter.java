/*
 * Binds each LogoItem to a row: the image is loaded from the item's path as a Uri, and a mark
 * shows on the active item. Every bind installs fresh click listeners that carry the row's
 * position, so a callback reports the position from bind time. Callers that remove items must
 * redraw the list.
 */
package app.camera.stamp.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.camera.stamp.R;
import app.camera.stamp.models.LogoItem;

/**
 * Lists the logos with a mark on the active one. A row tap goes to itemClickListener, the remove
 * button (after its confirm dialog) to removeClickListener, each with the row's position.
 */
public final class LogoAdapter extends RecyclerView.Adapter<LogoAdapter.LogoHolder> {
   /**
    * It has a single method, so Kotlin lambdas convert to it, as AddLogoActivity's do.
    */
   public interface OnItemClickListener {
      void onItemClick(int position);
   }

   public final Context context;
   /**
    * The list is stored as given, not copied, so the adapter always reads the caller's current
    * list.
    */
   public final List<LogoItem> items;
   public final OnItemClickListener itemClickListener;
   public final OnItemClickListener removeClickListener;

   public LogoAdapter(Context context, List<LogoItem> items, OnItemClickListener itemClickListener, OnItemClickListener removeClickListener) {
      this.context = context;
      this.items = items;
      this.itemClickListener = itemClickListener;
      this.removeClickListener = removeClickListener;
   }

   @Override
   public int getItemCount() {
      return items.size();
   }

   @Override
   public LogoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new LogoHolder(LayoutInflater.from(context).inflate(R.layout.rv_logo_item, parent, false));
   }

   @Override
   public void onBindViewHolder(LogoHolder holder, int position) {
      LogoItem item = items.get(position);
      // Uri.parse accepts any string without checking it, so a bad path shows up only when the
      // image fails to load.
      holder.image.setImageURI(Uri.parse(item.getPath()));
      holder.activeMark.setVisibility(item.isActive() ? View.VISIBLE : View.INVISIBLE);
      holder.itemView.setOnClickListener(new OptionClickListener(this, position, 0));
      holder.remove.setOnClickListener(new RemoveLogoClickListener(this, position));
   }

   public static final class LogoHolder extends RecyclerView.ViewHolder {
      public final ImageView image;
      public final ImageView activeMark;
      public final Button remove;

      public LogoHolder(View view) {
         super(view);
         image = view.findViewById(R.id.iv_logo_item);
         activeMark = view.findViewById(R.id.iv_logo_active);
         remove = view.findViewById(R.id.iv_logo_remove);
      }
   }
}
