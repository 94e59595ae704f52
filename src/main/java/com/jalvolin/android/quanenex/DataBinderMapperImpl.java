package com.jalvolin.android.quanenex;

import I1.DataBinderMapper;
import I1.DataBindingComponent;
import I1.ViewDataBinding;

import R5.DownloadFragmentBinding;
import R5.ListItemBinding;
import R5.SectionBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nf.HashCombiner;

/**
 * Resolves bindings for the three reader layouts of this module. Every other layout id yields null
 * here and is left to the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   private static final int LAYOUT_EBOOKREADERFRAGMENT = 1;
   private static final int LAYOUT_EBOOKREADERSETTINGSDIALOG = 2;
   private static final int LAYOUT_EBOOKREADERTABLEOFCONTENTDIALOG = 3;
   /**
    * Maps resource ids to the local constants 1 to 3. SparseIntArray.get returns 0 for a missing
    * key, so 0 means the layout does not belong to this module.
    */
   public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

   static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558512, LAYOUT_EBOOKREADERFRAGMENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558513, LAYOUT_EBOOKREADERSETTINGSDIALOG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558514, LAYOUT_EBOOKREADERTABLEOFCONTENTDIALOG);
   }

   public DataBinderMapperImpl() {
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // A missing or non-positive value returns null without touching the view.
      if (localizedLayoutId > 0) {
         Object tag = view.getTag();
         // A tag is required before any layout-specific check. A view without one throws even when
         // the id matches.
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         }

         switch (localizedLayoutId) {
            case 1:
               // Only the exact "_0" tag is accepted. Any other tag throws, and the message
               // includes the tag received.
               if (!"layout/ebook_reader_fragment_0".equals(tag)) {
                  throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for ebook_reader_fragment is invalid. Received: "));
               }

               // The array holds 18 slots, indices 0 to 17. Each index used below must match the
               // position in the index map of the binding class.
               Object[] fragmentViews = ViewDataBinding.h0(
                  view, 18, null, DownloadFragmentBinding.VIEW_INDEX_MAP
               );
               DownloadFragmentBinding fragmentBinding = new DownloadFragmentBinding(
                  null,
                  view,
                  (ImageButton)fragmentViews[2],
                  (ConstraintLayout)fragmentViews[12],
                  (TextView)fragmentViews[10],
                  (FrameLayout)fragmentViews[9],
                  (ImageButton)fragmentViews[8],
                  (Button)fragmentViews[15],
                  (Button)fragmentViews[17],
                  (ImageButton)fragmentViews[7],
                  (TextView)fragmentViews[11],
                  (ImageButton)fragmentViews[6],
                  (ComposeView)fragmentViews[13],
                  (TextView)fragmentViews[16],
                  (ComposeView)fragmentViews[14],
                  (ImageButton)fragmentViews[5],
                  (ConstraintLayout)fragmentViews[1],
                  (TextView)fragmentViews[3],
                  (ImageButton)fragmentViews[4]
               );
               // -1L sets all 64 bits, so every binding expression is pending on the first
               // evaluation. Afterwards the root at index 0 has its verified layout tag cleared.
               fragmentBinding.dirtyFlags = -1L;
               ((ConstraintLayout)fragmentViews[0]).setTag(null);
               fragmentBinding.j0(view);
               fragmentBinding.f0();
               return fragmentBinding;
            case 2:
               if (!"layout/ebook_reader_settings_dialog_0".equals(tag)) {
                  throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for ebook_reader_settings_dialog is invalid. Received: "));
               }

               // The array holds 24 slots, indices 0 to 23. Index 0 is the root and is not passed
               // to the constructor.
               Object[] settingsViews = ViewDataBinding.h0(
                  view, 24, null, ListItemBinding.VIEW_INDEX_MAP_ITEM
               );
               ListItemBinding settingsBinding = new ListItemBinding(
                  null,
                  view,
                  (ConstraintLayout)settingsViews[5],
                  (TextView)settingsViews[7],
                  (ImageButton)settingsViews[21],
                  (ConstraintLayout)settingsViews[11],
                  (TextView)settingsViews[13],
                  (View)settingsViews[1],
                  (TextView)settingsViews[22],
                  (ImageButton)settingsViews[23],
                  (ConstraintLayout)settingsViews[2],
                  (TextView)settingsViews[4],
                  (ConstraintLayout)settingsViews[17],
                  (TextView)settingsViews[19],
                  (ConstraintLayout)settingsViews[8],
                  (TextView)settingsViews[10],
                  (ConstraintLayout)settingsViews[14],
                  (TextView)settingsViews[16]
               );
               settingsBinding.dirtyFlags = -1L;
               ((ConstraintLayout)settingsViews[0]).setTag(null);
               settingsBinding.j0(view);
               settingsBinding.f0();
               return settingsBinding;
            case 3:
               if (!"layout/ebook_reader_table_of_content_dialog_0".equals(tag)) {
                  throw new IllegalArgumentException(HashCombiner.concat(tag, "The tag for ebook_reader_table_of_content_dialog is invalid. Received: "));
               }

               // The array holds 5 slots, indices 0 to 4. Index 0 is passed as the root layout.
               Object[] contentsViews = ViewDataBinding.h0(
                  view, 5, null, SectionBinding.VIEW_INDEX_MAP_SECTION
               );
               SectionBinding contentsBinding = new SectionBinding(
                  null,
                  view,
                  (RecyclerView)contentsViews[4],
                  (TextView)contentsViews[3],
                  (View)contentsViews[2],
                  (ConstraintLayout)contentsViews[0]
               );
               contentsBinding.dirtyFlags = -1L;
               contentsBinding.rootLayout.setTag(null);
               // Unlike the two cases above, this case stores the binding directly on the view
               // under a fixed resource key instead of calling j0.
               view.setTag(2131362186, contentsBinding);
               contentsBinding.f0();
               return contentsBinding;
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // An empty array returns null without a tag check. A known layout whose first view has no
      // tag still throws, and every other case returns null.
      if (views.length == 0) {
         return null;
      }
      if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
      return null;
   }

   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Capacity 9 matches the nine mappers added below.
      ArrayList dependencies = new ArrayList(9);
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
}
