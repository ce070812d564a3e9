/*
 * Turns an inflated view and a layout resource id into the matching generated binding object,
 * after checking that the view's tag names that layout. Resource ids go through layoutIds to a
 * small index, the index picks the binding class, and the tag must equal the layout name plus a _0
 * suffix. getLayoutId maps a tag back to its resource id, and convertBrIdToString names property
 * ids by position.
 */
package app.camera.stamp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityLocationFormatBindingImpl;
import app.binding.ItemCardBindingImpl;
import app.binding.OneItemSettingsBindingImpl;
import app.binding.ActivityMainBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Maps layout resource ids to the indices 1–4 used in getDataBinder. Missing keys read as 0, which getDataBinder treats
    * as an unknown layout.
    */
   public static final SparseIntArray layoutIds;

   static {
      SparseIntArray ids = new SparseIntArray(4);
      layoutIds = ids;
      ids.put(R.layout.activity_location_format, 1);
      layoutIds.put(R.layout.activity_main, 2);
      layoutIds.put(R.layout.one_item_menu, 3);
      layoutIds.put(R.layout.one_item_settings, 4);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // The list holds one mapper, from the base adapters library, so its capacity is 1.
      ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // The parameter is overwritten with its index. For example, activity_main becomes 2, and any
      // id missing from the table becomes 0, which skips straight to the null return.
      layoutId = layoutIds.get(layoutId);
      if (layoutId > 0) {
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         // The nested checks pick the binding class by index. Each branch throws unless the tag is
         // the exact expected string, so a view from another layout is never bound as this one.
         // Index 3 (one_item_menu) yields ItemCardBindingImpl.
         if (layoutId != 1) {
            if (layoutId != 2) {
               if (layoutId != 3) {
                  if (layoutId == 4) {
                     if (!"layout/one_item_settings_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for one_item_settings is invalid. Received: " + tag);
                     }

                     return new OneItemSettingsBindingImpl(bindingComponent, view);
                  }
               } else {
                  if (!"layout/one_item_menu_0".equals(tag)) {
                     throw new IllegalArgumentException("The tag for one_item_menu is invalid. Received: " + tag);
                  }

                  return new ItemCardBindingImpl(bindingComponent, view);
               }
            } else {
               if (!"layout/activity_main_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
               }

               return new ActivityMainBindingImpl(bindingComponent, view);
            }
         } else {
            if (!"layout/activity_location_format_0".equals(tag)) {
               throw new IllegalArgumentException("The tag for activity_location_format is invalid. Received: " + tag);
            }

            return new ActivityLocationFormatBindingImpl(bindingComponent, view);
         }
      }

      return null;
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // The multi-view form never builds a binding. It throws only when the array is non-empty,
      // the layout is known and the first view has no tag; otherwise it returns null, including
      // for an empty array.
      if (views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      } else {
         return null;
      }
   }

   @Override
   public int getLayoutId(String tag) {
      // A null tag is switched on as the empty string, which matches no case and returns 0 instead
      // of throwing.
      switch (tag == null ? "" : tag) {
         case "layout/activity_location_format_0": return R.layout.activity_location_format;
         case "layout/activity_main_0": return R.layout.activity_main;
         case "layout/one_item_menu_0": return R.layout.one_item_menu;
         case "layout/one_item_settings_0": return R.layout.one_item_settings;
         default: return 0;
      }
   }

   @Override
   public String convertBrIdToString(int id) {
      String[] names = {"_all", "hidden", "icon", "title"};
      // Ids 0 to 3 index the name array, so id 2 gives icon; negative or larger ids return null.
      return id >= 0 && id < names.length ? names[id] : null;
   }
}
