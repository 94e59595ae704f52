/*
 * Maps three ebook reader layouts to their generated binding classes for Android data binding. A
 * static SparseIntArray turns each layout resource id into an internal code from 1 to 3.
 * getDataBinder switches on that code and checks the root view's tag before building the binding.
 * getLayoutId does the reverse lookup from tag to layout id. collectDependencies lists the nine
 * mappers of other modules. The multi-view getDataBinder and convertBrIdToString return null in
 * every path.
 */
package com.jalvolin.android.quanenex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvolin.android.quanenex.databinding.QuaneNexFragmentBindingImpl;
import com.jalvolin.android.quanenex.databinding.QuaneNexSettingsDialogBindingImpl;
import com.jalvolin.android.quanenex.databinding.QuaneNexTableOfContentDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Codes start at 1 because SparseIntArray.get returns 0 for an unknown key, and getDataBinder
    * treats anything not above 0 as not handled.
    */
   private static final int LAYOUT_EBOOKREADERFRAGMENT = 1;
   private static final int LAYOUT_EBOOKREADERSETTINGSDIALOG = 2;
   private static final int LAYOUT_EBOOKREADERTABLEOFCONTENTDIALOG = 3;
   public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

   static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ebook_reader_fragment, LAYOUT_EBOOKREADERFRAGMENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ebook_reader_settings_dialog, LAYOUT_EBOOKREADERSETTINGSDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ebook_reader_table_of_content_dialog, LAYOUT_EBOOKREADERTABLEOFCONTENTDIALOG);
   }

   public DataBinderMapperImpl() {
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // Example: R.layout.ebook_reader_settings_dialog looks up 2, the tag must equal
      // "layout/ebook_reader_settings_dialog_0", and a QuaneNexSettingsDialogBindingImpl is
      // returned. An unknown id gives 0 and falls through to null.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if (localizedLayoutId > 0) {
         // The tag is checked only for known layouts; views for foreign ids are never read.
         Object tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         switch (localizedLayoutId) {
            case 1:
               // The root tag must name this exact layout with the _0 suffix. Any other tag throws
               // IllegalArgumentException naming the value received.
               if (!"layout/ebook_reader_fragment_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for ebook_reader_fragment is invalid. Received: " + tag);
               }

               return new QuaneNexFragmentBindingImpl(bindingComponent, view);
            case 2:
               if (!"layout/ebook_reader_settings_dialog_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for ebook_reader_settings_dialog is invalid. Received: " + tag);
               }

               return new QuaneNexSettingsDialogBindingImpl(bindingComponent, view);
            case 3:
               if (!"layout/ebook_reader_table_of_content_dialog_0".equals(tag)) {
                  throw new IllegalArgumentException("The tag for ebook_reader_table_of_content_dialog is invalid. Received: " + tag);
               }

               return new QuaneNexTableOfContentDialogBindingImpl(bindingComponent, view);
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // An empty array returns null before views[0] is read.
      if (views.length == 0) {
         return null;
      }
      // A known layout still needs a tagged first view. With a tag, null is returned anyway.
      if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
      return null;
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Capacity nine matches the nine mappers added below.
      ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(9);
      dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.common.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.compose_ui.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.domain.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.domainmodels.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.extensions.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.hints.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.tracking.DataBinderMapperImpl());
      dependencies.add(new com.jalvolin.user_bookmarks.DataBinderMapperImpl());
      return dependencies;
   }

   @Override
   public int getLayoutId(String tag) {
      // Checked first because a switch on a null String throws NullPointerException.
      if (tag == null) {
         return 0;
      }
      // Mirrors the tag checks in getDataBinder. For example, "layout/ebook_reader_fragment_0"
      // gives R.layout.ebook_reader_fragment; any unlisted tag gives 0.
      switch (tag) {
         case "layout/ebook_reader_fragment_0":
            return R.layout.ebook_reader_fragment;
         case "layout/ebook_reader_settings_dialog_0":
            return R.layout.ebook_reader_settings_dialog;
         case "layout/ebook_reader_table_of_content_dialog_0":
            return R.layout.ebook_reader_table_of_content_dialog;
      }
      return 0;
   }

   @Override
   public String convertBrIdToString(int localId) {
      // No binding-resource ids are named by this mapper, so every id maps to null.
      return null;
   }
}
