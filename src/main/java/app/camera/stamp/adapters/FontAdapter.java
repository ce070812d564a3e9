/*
 * Backs the font picker list. Each row shows a bundled preview image of a font, marks the font
 * that is active for the chosen stamp section, and shows whether the font file has been
 * downloaded. The section comes from the type string, which is matched against the signature,
 * time/date, location and sequence string resources. Each row gets a click listener that either
 * selects the font or calls downloadFont. Downloads go through Fuel's httpGet, and a successful
 * response is passed to FontDownloadHandler together with the file name and row position. The
 * stamp is shared with the listeners, which change its font flags and save it.
 */
package app.camera.stamp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.stamp.R;
import app.camera.stamp.models.CustomFont;
import app.camera.stamp.models.Stamp;

import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.io.InputStream;

import imaging.BitmapScaler;
import kotlin.Unit;
import com.github.kittinunf.fuel.core.Response;
import com.github.kittinunf.fuel.core.Request;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class FontAdapter extends RecyclerView.Adapter {
   /**
    * Used for inflating rows, reading string resources, assets and the files directory, and by the
    * listeners when they save the stamp.
    */
   public Context context;
   public final Stamp stamp;
   /**
    * Section selector, compared with localized string resources in onBindViewHolder. A value that
    * matches none of them leaves rows without a preview or listener.
    */
   public final String type;

   public FontAdapter(Context context, Stamp stamp, String type) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(stamp, "stamp");
      this.context = context;
      this.stamp = stamp;
      this.type = type;
   }

   @Override
   public final int getItemCount() {
      return this.stamp.getSignature().getFontStyles().size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "p0");
      Context context = this.context;
      // Passing the parent with attachToRoot false applies the row's layout params but leaves it
      // to RecyclerView to add the view.
      View view = LayoutInflater.from(context).inflate(R.layout.rv_change_font_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new FontAdapter.FontViewHolder(view);
   }

   /**
    * Looks up the row's five child views once per holder, so binding does not search the view tree
    * again. A missing id fails at the null check in the constructor.
    */
   public static final class FontViewHolder extends RecyclerView.ViewHolder {
      public ImageView activeIcon;
      public ImageView downloadIcon;
      public ImageView previewImage;
      public ProgressBar progressBar;
      public MaterialCardView card;

      public FontViewHolder(View view) {
         super(view);
         View found = view.findViewById(R.id.iv_active);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_active)");
         this.activeIcon = (ImageView) found;
         found = view.findViewById(R.id.iv_download);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_download)");
         this.downloadIcon = (ImageView) found;
         found = view.findViewById(R.id.iv_font_preview);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.iv_font_preview)");
         this.previewImage = (ImageView) found;
         found = view.findViewById(R.id.pb_preloader);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.pb_preloader)");
         this.progressBar = (ProgressBar) found;
         found = view.findViewById(R.id.item_font);
         Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.item_font)");
         this.card = (MaterialCardView) found;
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // Any exception, including an IOException from opening a preview asset that does not exist,
      // is rethrown unchecked through sneakyThrow.
      try {
         FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder) viewHolder;
         String type = this.type;
         View card;
         View.OnClickListener listener;
         // Sections are told apart by comparing the type with localized strings, so the adapter
         // must be built with the same resource text. The branches differ only in the font list
         // they read and the listener they build.
         if (Intrinsics.areEqual(type, this.context.getString(R.string.signature))) {
            CustomFont font = this.stamp.getSignature().getFontStyles().get(position);
            // The preview name swaps ttf or otf for png, ignoring case. For example "Roboto.ttf"
            // becomes "Roboto.png", which is then opened from the fonts_preview assets folder.
            String fontImageName = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(font.getName(), "ttf", "png", true), "otf", "png", true);
            // Downloaded fonts are kept in a fonts folder under the app's files directory. Whether
            // a file exists at this path is what counts as downloaded.
            String fontPath = this.context.getFilesDir().getCanonicalPath() + "/fonts/" + font.getName();
            InputStream stream = this.context.getAssets().open("fonts_preview/" + fontImageName);
            Intrinsics.checkNotNullExpressionValue(stream, "context.assets.open(\"fon\u2026_preview/$fontImageName\")");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            // Rounds the screen density up to a whole factor. For example, a density of 2.75 gives
            // 3, so the preview is scaled to 600 by 96 pixels.
            int scale = (int) (float) Math.ceil(this.context.getResources().getDisplayMetrics().density);
            ImageView preview = holder.previewImage;
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            preview.setImageBitmap(BitmapScaler.scale(bitmap, scale * 200, scale * 32));
            // The spinner is hidden on every bind, so a rebind, or a recycled holder, drops a
            // spinner that a click listener turned on.
            holder.progressBar.setVisibility(View.GONE);
            // An active font hides the download icon. An inactive one shows it only when its file
            // is missing.
            if (font.isActive()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.activeIcon.setVisibility(View.VISIBLE);
            } else {
               holder.activeIcon.setVisibility(View.GONE);
               if (!new File(fontPath).exists()) {
                  holder.downloadIcon.setVisibility(View.VISIBLE);
               }
            }

            // This check runs for active and inactive fonts alike, so a recycled holder that
            // showed the icon for another font hides it once this font's file exists.
            if (new File(fontPath).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
            }

            card = holder.card;
            // Signature fonts use SignatureFontClickListener with type 0, and location uses the
            // same class with type 1. Time/date and sequence use DateTimeFontClickListener with
            // types 0 and 1.
            listener = new SignatureFontClickListener(fontPath, holder, this, font, position, 0);
         } else if (Intrinsics.areEqual(type, this.context.getString(R.string.time_date))) {
            CustomFont font = this.stamp.getDateTime().getFontStyles().get(position);
            String fontImageName = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(font.getName(), "ttf", "png", true), "otf", "png", true);
            String fontPath = this.context.getFilesDir().getCanonicalPath() + "/fonts/" + font.getName();
            InputStream stream = this.context.getAssets().open("fonts_preview/" + fontImageName);
            Intrinsics.checkNotNullExpressionValue(stream, "context.assets.open(\"fon\u2026_preview/$fontImageName\")");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            int scale = (int) (float) Math.ceil(this.context.getResources().getDisplayMetrics().density);
            ImageView preview = holder.previewImage;
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            preview.setImageBitmap(BitmapScaler.scale(bitmap, scale * 200, scale * 32));
            holder.progressBar.setVisibility(View.GONE);
            if (font.isActive()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.activeIcon.setVisibility(View.VISIBLE);
            } else {
               holder.activeIcon.setVisibility(View.GONE);
               if (!new File(fontPath).exists()) {
                  holder.downloadIcon.setVisibility(View.VISIBLE);
               }
            }

            if (new File(fontPath).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
            }

            card = holder.card;
            listener = new DateTimeFontClickListener(fontPath, holder, this, font, position, 0);
         } else if (Intrinsics.areEqual(type, this.context.getString(R.string.location))) {
            CustomFont font = this.stamp.getLocation().getFontStyles().get(position);
            String fontImageName = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(font.getName(), "ttf", "png", true), "otf", "png", true);
            String fontPath = this.context.getFilesDir().getCanonicalPath() + "/fonts/" + font.getName();
            InputStream stream = this.context.getAssets().open("fonts_preview/" + fontImageName);
            Intrinsics.checkNotNullExpressionValue(stream, "context.assets.open(\"fon\u2026_preview/$fontImageName\")");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            int scale = (int) (float) Math.ceil(this.context.getResources().getDisplayMetrics().density);
            ImageView preview = holder.previewImage;
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            preview.setImageBitmap(BitmapScaler.scale(bitmap, scale * 200, scale * 32));
            holder.progressBar.setVisibility(View.GONE);
            if (font.isActive()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.activeIcon.setVisibility(View.VISIBLE);
            } else {
               holder.activeIcon.setVisibility(View.GONE);
               if (!new File(fontPath).exists()) {
                  holder.downloadIcon.setVisibility(View.VISIBLE);
               }
            }

            if (new File(fontPath).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
            }

            card = holder.card;
            listener = new SignatureFontClickListener(fontPath, holder, this, font, position, 1);
         } else {
            // A type that matches no section returns here, before any preview or listener is set.
            if (!Intrinsics.areEqual(type, this.context.getString(R.string.sequence))) {
               return;
            }

            CustomFont font = this.stamp.getSequence().getFontStyles().get(position);
            String fontImageName = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(font.getName(), "ttf", "png", true), "otf", "png", true);
            String fontPath = this.context.getFilesDir().getCanonicalPath() + "/fonts/" + font.getName();
            InputStream stream = this.context.getAssets().open("fonts_preview/" + fontImageName);
            Intrinsics.checkNotNullExpressionValue(stream, "context.assets.open(\"fon\u2026_preview/$fontImageName\")");
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            int scale = (int) (float) Math.ceil(this.context.getResources().getDisplayMetrics().density);
            ImageView preview = holder.previewImage;
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            preview.setImageBitmap(BitmapScaler.scale(bitmap, scale * 200, scale * 32));
            holder.progressBar.setVisibility(View.GONE);
            if (font.isActive()) {
               holder.downloadIcon.setVisibility(View.GONE);
               holder.activeIcon.setVisibility(View.VISIBLE);
            } else {
               holder.activeIcon.setVisibility(View.GONE);
               if (!new File(fontPath).exists()) {
                  holder.downloadIcon.setVisibility(View.VISIBLE);
               }
            }

            if (new File(fontPath).exists()) {
               holder.downloadIcon.setVisibility(View.GONE);
            }

            card = holder.card;
            listener = new DateTimeFontClickListener(fontPath, holder, this, font, position, 1);
         }

         // The listener captures holder, font and position at bind time, so a tap acts on the row
         // as it was last bound.
         card.setOnClickListener(listener);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * The URL is the font_base_url string with the file name appended and no separator added. The
    * call returns at once, and DownloadCallback runs when Fuel has the response.
    */
   public final void downloadFont(String fileName, int position) {
      com.github.kittinunf.fuel.FuelKt.httpGet(this.context.getString(R.string.font_base_url) + fileName, null)
              .response(new DownloadCallback(fileName, position));
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Fuel's three-argument response callback, taking request, response and result. It keeps the
    * file name and row position so the handler knows which font and row to update.
    */
   private final class DownloadCallback extends kotlin.jvm.internal.Lambda implements Function3 {
      private final String fileName;
      private final int position;

      public DownloadCallback(String fileName, int position) {
         super(3);
         this.fileName = fileName;
         this.position = position;
      }

      @Override
      public final Object invoke(Object request, Object response, Object result) {
         Request fontRequest = (Request) request;
         Response fontResponse = (Response) response;
         com.github.kittinunf.result.Result fontResult = (com.github.kittinunf.result.Result) result;
         Intrinsics.checkNotNullParameter(fontRequest, "<anonymous parameter 0>");
         Intrinsics.checkNotNullParameter(fontResponse, "response");
         Intrinsics.checkNotNullParameter(fontResult, "result");
         // Hands the response, this adapter, the file name and the row position to
         // FontDownloadHandler, only when the result is a success.
         com.github.kittinunf.result.ResultKt.success(fontResult, new FontDownloadHandler(fontResponse, FontAdapter.this, this.fileName, this.position));
         // Returns Unit because the Kotlin function type expects a value.
         return Unit.INSTANCE;
      }
   }
}
