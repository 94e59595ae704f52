/*
 * Lets the user pick a book sort order from a spinner and narrow results to ebooks, audiobooks or
 * both through a dialog. Both choices go to a Listener, which onAttach resolves from the host
 * activity first and the parent fragment second. onCreate builds the comparator list from the
 * fragment arguments, and onCreateView wires the spinner and the filter button. The format choice
 * lives in the shared mFilter object, which is written by the dialog's OK button and re-sent by a
 * local broadcast receiver registered only while the fragment is resumed. The filter button's
 * text, color and arrow show whether both formats are included.
 */
package com.jalvolin.android.paginatedlist;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvolin.android.R;
import com.jalvolin.android.api.SearchQuery;
import com.jalvolin.android.common.comparator.BookComparator;
import com.jalvolin.android.common.comparator.BookComparatorUtils;
import com.jalvolin.android.common.comparator.RelevanceComparator;
import com.jalvolin.android.common.fragment.JalvoLinFragment;

import java.util.List;

@Deprecated
public class SortFilterFragment extends JalvoLinFragment {

    public Spinner mComparatorSpinner;

    /**
     * Built fresh in each onCreateView from mBookComparators; the per-item selected flags it
     * exposes drive the dropdown styling.
     */
    public BookComparatorAdapter mComparatorAdapter;
    public List<BookComparator> mBookComparators;
    /**
     * Comparator id read from the arguments; onCreateView preselects the spinner row whose
     * comparator has this id.
     */
    public int mComparatorSelectedId;

    /**
     * A TextView used as a button: tapping it opens the format dialog, and its label, color and
     * arrow reflect mFilter.
     */
    public TextView mFormatSpinner;

    /**
     * Set in onAttach; attaching without a Listener throws, so after attach this is non-null.
     */
    public Listener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity is checked before the parent fragment, so an activity that implements
        // Listener wins even inside a parent that also implements it.
        if(context instanceof Listener) {
            mListener = (Listener) context;
        }
        else if(getParentFragment() instanceof Listener) {
            mListener = (Listener) getParentFragment();
        }
        else {
            throw new RuntimeException("Must attach to parent implementing SortFilterFragment.Listener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required here, since getArguments() is dereferenced without a null check.
        int[] comparatorIds = getArguments().getIntArray("comparatorIds");
        // String resource ids that give display names, matched to comparatorIds by index.
        int[] comparatorNames = getArguments().getIntArray("comparatorNames");

        // Defaults to 0 when the argument is absent.
        mComparatorSelectedId = getArguments().getInt("selectedComparatorId");
        // The filter button is shown unless the arguments explicitly set showFilter to false.
        mShowFilter = getArguments().getBoolean("showFilter", true);

        // With no ids, the standard comparators are used with a RelevanceComparator inserted at
        // index 0. The add call requires the returned list to be modifiable.
        if(comparatorIds == null || comparatorIds.length == 0) {
            mBookComparators = BookComparatorUtils.getStandardComparators();
            mBookComparators.add(0, new RelevanceComparator());
        }
        else {
            mBookComparators = BookComparatorUtils.getComparators(comparatorIds);
            // Names are applied by index, so comparatorNames must be at least as long as
            // comparatorIds, and the comparator list must hold one entry per id in the same order.
            // A names array of length 2 with 3 ids throws on i = 2.
            if (comparatorNames != null) {
                for (int i = 0; i < comparatorIds.length; i++) {
                    mBookComparators.get(i).forcedDisplayName = comparatorNames[i];
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_sort_filter, container, false);

        mComparatorAdapter = new BookComparatorAdapter(getActivity(), R.layout.comparator_spinner_item, mBookComparators);
        mComparatorSpinner = view.findViewById(R.id.sortButton);
        // Spinner reports its initial selection through this listener once laid out, so the host
        // also receives the preselected comparator.
        mComparatorSpinner.setOnItemSelectedListener(mOnItemClickListener);
        mComparatorSpinner.setAdapter(mComparatorAdapter);
        // There is no break: if several comparators share the id, the last one is selected. If
        // none match, the spinner stays on row 0.
        for(int i = 0; i < mBookComparators.size(); i++) {
            if(mBookComparators.get(i).getId() == mComparatorSelectedId) {
                mComparatorSpinner.setSelection(i);
            }
        }

        mFormatSpinner = view.findViewById(R.id.filterButton);
        // With mShowFilter false, the button is hidden and the format dialog cannot be opened.
        if(mShowFilter) {
            mFormatSpinner.setOnClickListener(new FormatSpinnerOnClickListener(inflater));
            // Both formats included means no format filtering, shown as general_filter in the
            // primary color with a blue arrow. Any narrowing shows general_filter_on in the
            // secondary color with a red arrow. The dialog's OK handler and mFilterReceiver repeat
            // this branch, so all three must stay in step.
            if (mFilter.includeAudioBook && mFilter.includeEBook) {
                mFormatSpinner.setText(getActivity().getResources().getString(R.string.general_filter));
                mFormatSpinner.setTextColor(getResources().getColor(R.color.primary));
                mFormatSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_blue, 0);
            } else {
                mFormatSpinner.setText(getActivity().getResources().getString(R.string.general_filter_on));
                mFormatSpinner.setTextColor(getResources().getColor(R.color.secondary));
                mFormatSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_red, 0);
            }
        }
        else {
            mFormatSpinner.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver added in onResume, so broadcasts sent while the fragment is
        // paused are not received.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFilterReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for the local defaultLanguageFilterChanged action; it pairs with the
        // unregister in onPause.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mFilterReceiver, new IntentFilter("defaultLanguageFilterChanged"));
    }

    /**
     * A field initializer runs at construction, so this listener already exists when onCreateView
     * attaches it.
     */
    public final AdapterView.OnItemSelectedListener mOnItemClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if(mListener != null) {
                // The host is told about the new comparator before the selected flags are updated.
                mListener.onComparatorSelected(mBookComparators.get(position));
                // So the dropdown view knows which item should be bold
                for (int i = 0; i < mComparatorAdapter.getCount(); i++) {
                    // Exactly one flag ends up true: selecting position 2 of 4 yields false,
                    // false, true, false, which getDropDownView reads for bold text, a blue icon
                    // and the checkmark.
                    mComparatorAdapter.getItem(i).selected = i == position;
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The same mutable instance is passed to every onFilter call, so a listener that keeps it sees
     * later edits.
     */
    public final SearchQuery.Filter mFilter = new SearchQuery.Filter();

    public boolean mShowFilter = true;

    /**
     * Builds a new dialog on each click, using the inflater captured in onCreateView.
     */
    public class FormatSpinnerOnClickListener implements View.OnClickListener {

        public LayoutInflater inflater;

        public FormatSpinnerOnClickListener(final LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Inflated with a null root because the AlertDialog supplies the parent for its custom
            // view.
            View dialogView = inflater.inflate(R.layout.dialog_format_filter, null);

            final RelativeLayout ebooksContainer = dialogView.findViewById(R.id.ebooks_container);
            final CheckBox ebooksCheckbox = dialogView.findViewById(R.id.ebooksCheckbox);
            // Both checkboxes start from mFilter, and only the OK handler writes back to it, so
            // dismissing the dialog leaves the filter unchanged.
            ebooksCheckbox.setChecked(mFilter.includeEBook);
            final ImageView ebooksIcon = dialogView.findViewById(R.id.ebooksIcon);
            if (ebooksCheckbox.isChecked()) {
                ebooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_ebook_blue));
            } else {
                ebooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_ebook_grey));
            }
            final TextView ebooksTitle = dialogView.findViewById(R.id.ebooksTitle);
            if (ebooksCheckbox.isChecked()) {
                ebooksTitle.setTextColor(getResources().getColor(R.color.dark));
            } else {
                ebooksTitle.setTextColor(getResources().getColor(R.color.medium_gray));
            }

            final RelativeLayout audiobooksContainer = dialogView.findViewById(R.id.audiobooks_container);
            final CheckBox audiobooksCheckbox = dialogView.findViewById(R.id.audiobooksCheckbox);
            audiobooksCheckbox.setChecked(mFilter.includeAudioBook);
            final ImageView audiobooksIcon = dialogView.findViewById(R.id.audiobooksIcon);
            if (audiobooksCheckbox.isChecked()) {
                audiobooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_audiobook_blue));
            } else {
                audiobooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_audiobook_grey));
            }
            final TextView audiobooksTitle = dialogView.findViewById(R.id.audiobooksTitle);
            if (audiobooksCheckbox.isChecked()) {
                audiobooksTitle.setTextColor(getResources().getColor(R.color.dark));
            } else {
                audiobooksTitle.setTextColor(getResources().getColor(R.color.medium_gray));
            }

            // Tapping the row toggles the ebook box, but unchecking is allowed only while the
            // audiobook box is checked, so at least one format always stays selected. For example,
            // with ebook checked and audiobook unchecked, a tap changes nothing.
            ebooksContainer.setOnClickListener(v1 -> {
                if (ebooksCheckbox.isChecked()) {
                    if (audiobooksCheckbox.isChecked()) {
                        ebooksCheckbox.setChecked(false);
                        ebooksTitle.setTextColor(getResources().getColor(R.color.medium_gray));
                        ebooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_ebook_grey));
                    }
                } else {
                    ebooksCheckbox.setChecked(true);
                    ebooksTitle.setTextColor(getResources().getColor(R.color.dark));
                    ebooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_ebook_blue));
                }

            });

            // Mirrors the ebook row: audiobooks can be unchecked only while ebooks remain checked.
            audiobooksContainer.setOnClickListener(v1 -> {
                if (audiobooksCheckbox.isChecked()) {
                    if (ebooksCheckbox.isChecked()) {
                        audiobooksCheckbox.setChecked(false);
                        audiobooksTitle.setTextColor(getResources().getColor(R.color.medium_gray));
                        audiobooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_audiobook_grey));
                    }
                } else {
                    audiobooksCheckbox.setChecked(true);
                    audiobooksTitle.setTextColor(getResources().getColor(R.color.dark));
                    audiobooksIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_audiobook_blue));
                }

            });

            builder.setView(dialogView);
            // Copies the checkbox states into mFilter, notifies the listener, then restyles the
            // filter button to match.
            builder.setPositiveButton(getActivity().getString(R.string.general_ok), (dialog, which) -> {
                mFilter.includeEBook = ebooksCheckbox.isChecked();
                mFilter.includeAudioBook = audiobooksCheckbox.isChecked();

                mListener.onFilter(mFilter);

                if (mFilter.includeAudioBook && mFilter.includeEBook) {
                    mFormatSpinner.setText(getActivity().getResources().getString(R.string.general_filter));
                    mFormatSpinner.setTextColor(getResources().getColor(R.color.primary));
                    mFormatSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_blue, 0);
                } else {
                    mFormatSpinner.setText(getActivity().getResources().getString(R.string.general_filter_on));
                    mFormatSpinner.setTextColor(getResources().getColor(R.color.secondary));
                    mFormatSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_red, 0);
                }
            });
            // Cancel does nothing, so any checkbox edits are discarded.
            builder.setNegativeButton(getActivity().getString(R.string.general_cancel), (dialog, which) -> {
            });
            AlertDialog dialog = builder.create();
            // The typeface is applied in the show listener because AlertDialog creates its buttons
            // only when the dialog is shown; getButton would return null earlier.
            dialog.setOnShowListener(dialogInterface -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(ResourcesCompat.getFont(getActivity(), R.font.cera_round_bold));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(ResourcesCompat.getFont(getActivity(), R.font.cera_round_bold));
            });
            dialog.show();
        }
    }

    /**
     * Ignores the intent's contents and re-sends the current mFilter to the listener, then
     * restyles the filter button from it.
     */
    public final BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mListener.onFilter(mFilter);
            if (mFilter.includeAudioBook && mFilter.includeEBook) {
                mFormatSpinner.setText(getActivity().getResources().getString(R.string.general_filter));
                mFormatSpinner.setTextColor(getResources().getColor(R.color.primary));
                mFormatSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_blue, 0);
            } else {
                mFormatSpinner.setText(getActivity().getResources().getString(R.string.general_filter_on));
                mFormatSpinner.setTextColor(getResources().getColor(R.color.secondary));
                mFormatSpinner.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow_red, 0);
            }
        }
    };

    /**
     * Supplies the spinner's rows. The closed spinner view is comparator_spinner_item as inflated,
     * with no per-position data bound, while the dropdown rows carry the name, icon and checkmark.
     */
    public class BookComparatorAdapter extends ArrayAdapter<BookComparator> {

        public BookComparatorAdapter(Context context, int layoutId, List<BookComparator> data) {
            super(context, layoutId, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.comparator_spinner_item, parent, false);
            }
            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            // Dropdown rows reuse convertView when one is given, so every branch below sets each
            // view's state again instead of relying on defaults.
            if(convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.comparator_dropdown_layout, parent, false);
            }
            TextView itemText = convertView.findViewById(R.id.item_text);
            BookComparator item = getItem(position);
            Context context = getActivity();
            // A forcedDisplayName of 0 means no override, so the comparator's own display-name
            // resource is used.
            itemText.setText(item.forcedDisplayName != 0 ? context.getString(item.forcedDisplayName) : context.getString(item.getDisplayNameResource()));

            // The selected flag set in onItemSelected controls the bold font, the icon color and
            // the checkmark visibility together.
            if (getItem(position).selected) {
                itemText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.cera_round_bold));
            } else {
                itemText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.cera_round_regular));
            }

            ImageView itemIcon = convertView.findViewById(R.id.row_icon);
            if (getItem(position).selected) {
                itemIcon.setImageDrawable(getCompoundDrawment(getItem(position).getId(), true));
            } else {
                itemIcon.setImageDrawable(getCompoundDrawment(getItem(position).getId(), false));
            }

            ImageView itemCheckmark = convertView.findViewById(R.id.checkmark);
            // The checkmark drawable is set on every bind so reused rows always show the same
            // image.
            itemCheckmark.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_checkmark_blue));
            if (getItem(position).selected) {
                itemCheckmark.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the checkmark's space, so selected and unselected rows line up.
                itemCheckmark.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        // Icon for a comparator id; blue when selected, dark otherwise
        Drawable getCompoundDrawment(int id, boolean selected) {
            // Ids not listed in either switch leave the drawable null, which clears the row icon.
            // For example, a selected id of 16 maps to icon_eye_blue and an unselected one to
            // icon_eye_dark.
            Drawable drawable = null;
            Context context = getActivity();
            if(selected) {
                switch (id) {
                    case 0:
                    case 1: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_star_blue);
                        break;
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 13:
                    case 14: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_abc_blue);
                        break;
                    }
                    case 6:
                    case 7:
                    case 16:
                    case 17: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_eye_blue);
                        break;
                    }
                    case 8:
                    case 9: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_save_blue);
                        break;
                    }
                    case 10:
                    case 11: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_calendar_blue);
                        break;
                    }
                    case 12: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_relevance_blue);
                        break;
                    }
                }
            }
            else {
                // Uses the same id grouping as the selected branch with the dark icons, so changes
                // to one switch must be made to the other.
                switch (id) {
                    case 0:
                    case 1: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_star_dark);
                        break;
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 13:
                    case 14: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_abc_dark);
                        break;
                    }
                    case 6:
                    case 7:
                    case 16:
                    case 17: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_eye_dark);
                        break;
                    }
                    case 8:
                    case 9: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_save_dark);
                        break;
                    }
                    case 10:
                    case 11: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_calendar_dark);
                        break;
                    }
                    case 12: {
                        drawable = context.getResources().getDrawable(R.drawable.icon_relevance_dark);
                        break;
                    }
                }
            }
            return drawable;

        }
    }

    /**
     * The host receives comparator choices from the spinner, and format filters from both the
     * dialog's OK button and the local broadcast.
     */
    public interface Listener {
        void onComparatorSelected(BookComparator comparator);
        void onFilter(SearchQuery.Filter filter);
    }
}
