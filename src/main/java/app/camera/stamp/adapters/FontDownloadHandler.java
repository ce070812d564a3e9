/*
 * Writes the downloaded bytes into the app's files/fonts directory, creating the directory when it
 * is absent, and then redraws the row at the stored position. A file that already has that name is
 * overwritten. A write failure is rethrown unchecked because invoke cannot declare IOException.
 */
package app.camera.stamp.adapters;

import com.github.kittinunf.fuel.core.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Success callback of FontAdapter.downloadFont: writes the downloaded font to files/fonts/<fileName>
 * and redraws that row, which then shows the font as usable.
 */
public final class FontDownloadHandler implements Function1<byte[], Unit> {
   private final FontAdapter adapter;
   private final String fileName;
   private final int position;

   public FontDownloadHandler(Response response, FontAdapter adapter, String fileName, int position) {
      this.adapter = adapter;
      this.fileName = fileName;
      this.position = position;
   }

   @Override
   public Unit invoke(byte[] data) {
      File dir = new File(adapter.context.getFilesDir(), "fonts");
      // mkdirs returns false when the directory already exists. The result is ignored, and the
      // open below fails if the directory truly could not be made.
      dir.mkdirs();
      try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
         out.write(data);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      adapter.notifyItemChanged(position);
      return Unit.INSTANCE;
   }
}
