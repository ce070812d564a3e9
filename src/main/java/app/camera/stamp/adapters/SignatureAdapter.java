/*
 * Lists signature text labels, with a tick on the enabled ones. Tapping a row goes through
 * OptionClickListener type 1, which makes that label the only enabled one in the stamp's signature
 * text, saves the stamp and redraws the list. Each bind also records its holder under the label's
 * id in holders.
 */
package app.camera.stamp.adapters;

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

import java.util.LinkedHashMap;
import java.util.List;

import ui.StampLabel;
import kotlin.jvm.internal.Intrinsics;

public final class SignatureAdapter extends RecyclerView.Adapter {
   /**
    * Shared with OptionClickListener, which reads, edits and saves its signature text when a row
    * is tapped.
    */
   public Stamp stamp;
   /**
    * Used for inflating rows, and by OptionClickListener when it saves the stamp.
    */
   public Context context;
   /**
    * Rows shown, by position; each bind reads the label's text and enabled flag from here.
    */
   public final List<StampLabel> data;
   /**
    * Maps a label id to the holder that last bound that label. This class only adds or overwrites
    * entries and never reads them.
    */
   public final LinkedHashMap holders;

   public SignatureAdapter(Stamp stamp, Context context, List<StampLabel> data) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(data, "data");
      this.stamp = stamp;
      this.context = context;
      this.data = data;
      this.holders = new LinkedHashMap<>();
   }

   @Override
   public final int getItemCount() {
      return this.data.size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "p0");
      Context context = this.context;
      View view = LayoutInflater.from(context).inflate(R.layout.rv_add_text_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new SignatureAdapter.SignatureViewHolder(view);
   }

   public static final class SignatureViewHolder extends RecyclerView.ViewHolder {
      public TextView text;
      public ImageView checkIcon;
      public MaterialCardView card;

      public SignatureViewHolder(View view) {
         super(view);
         View found = view.findViewById(R.id.tv_text);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tv_text)");
         this.text = (TextView) found;
         found = view.findViewById(R.id.iv_check_box);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_check_box)");
         this.checkIcon = (ImageView) found;
         found = view.findViewById(R.id.item_text);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.item_text)");
         this.card = (MaterialCardView) found;
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SignatureAdapter.SignatureViewHolder holder = (SignatureAdapter.SignatureViewHolder) viewHolder;
      StampLabel label = this.data.get(position);
      // Overwrites any holder stored earlier for this id.
      this.holders.put(label.id, holder);
      byte visibility;
      if (label.enabled) {
         visibility = View.VISIBLE;
      } else {
         // INVISIBLE, unlike GONE, keeps the tick's space, so the row layout is the same whether
         // or not the label is enabled.
         visibility = View.INVISIBLE;
      }

      holder.checkIcon.setVisibility(visibility);
      holder.text.setText(label.text);
      // Type 1 selects the SignatureAdapter branch. The position is read at tap time, so after a
      // delete or an undo a row chooses the label that it shows.
      holder.card.setOnClickListener(v -> new OptionClickListener(this, holder.getBindingAdapterPosition(), 1).onClick(v));
   }
}
