/*
 * Shows menu items in a horizontal carousel where each cell is at least as wide as the device, so
 * one item fills the screen. Each cell shows the item's icon or glyph, its label, and
 * previous/next arrows. Arrow taps and picks made in the popup list all go through mListener,
 * which setListener builds: it first scrolls the attached RecyclerView and records the selected
 * position, then calls the caller's listener. Tapping the title opens a dimmed drop-down popup
 * listing every item. swapMenu replaces the list and refreshes that popup. setListener must be
 * called before any click arrives, because onClick calls mListener directly.
 */
package com.selbetia.posmobile.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class MobileMenuCarouselAdapter<T extends MobileCustomMenuItemWrapper> extends RecyclerView.Adapter<MobileMenuCarouselAdapter<T>.ViewHolder> {

    private static final String TAG = MobileMenuCarouselAdapter.class.getName();

    /**
     * An interface for menu items to alert clients on selection
     */

    public interface MenuItemAdapterListener {
        /**
         * Receives the adapter position of the newly chosen item, as an index into the carousel's
         * list.
         */
        void onMenuSelected(int position);
    }

    /**
     * A listener to notify that the view's state has changed, which will be consumed inside of the class.
     */
    private MenuItemAdapterListener mInternalListener;

    /**
     * A listener to notify of events from the adapter
     */
    private MenuItemAdapterListener mListener;

    /**
     * Created in showPopup and kept afterwards so that updatePopup can push a new list into it.
     */
    private PopupWindow mPopupWindow;

    /**
     * Used for setting the selected view.
     */
    private int mSelectedPosition = -1;

    /**
     * The {@link RecyclerView} this adapter is attached to, scrolled when an item is selected.
     */
    private RecyclerView mRecyclerViewAttachedTo;

    /**
     * Kept as the same list object the constructor was given, so addMenuItem also adds to the
     * caller's list; swapMenu replaces it.
     */
    private List<T> mMenuList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * One carousel cell; the two arrows and the title container all send their clicks to onClick.
     */
    @SuppressWarnings({"WeakerAccess", "CanBeFinal"})
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private iM3TextView label;
        private iM3TextView glyphIcon;
        private LinearLayout root_view;
        private ImageView btnPrev;
        private ImageView btnNext;

        public ViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.custom_tab_icon);
            this.label = (iM3TextView) view.findViewById(R.id.custom_tab_header);
            this.glyphIcon = (iM3TextView) view.findViewById(R.id.glyph_icon);
            this.root_view = (LinearLayout) view.findViewById(R.id.custom_tab_container);
            this.btnPrev = (ImageView) view.findViewById(R.id.btn_previous);
            this.btnNext = (ImageView) view.findViewById(R.id.btn_next);
            btnPrev.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            View tabTitleContainer = view.findViewById(R.id.tab_title_container);
            tabTitleContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION while the item is being removed or before layout
            // finishes, so the tap is ignored then.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == btnPrev) {
                // Arrows only move within bounds: with 3 items, "previous" at position 0 and
                // "next" at position 2 do nothing.
                if (position > 0) {
                    mListener.onMenuSelected(position - 1);
                }
            } else if (v == btnNext) {
                if (position < (getItemCount() - 1)) {
                    mListener.onMenuSelected(position + 1);
                }
            } else {
                // If single item, let's let the user know that there are no options available.
                if (getItemCount() == 1) {
                    Toast.makeText(v.getContext(), v.getContext().getText(R.string.no_options_available), Toast.LENGTH_SHORT).show();
                } else {
                    // The tapped item's id lets the popup highlight that item and scroll to it.
                    int id = getItem(position).getId();
                    showPopup(v, id);
                }
            }
        }
    }

    /**
     * Inflates the popup layout and sets its list to the anchor's width. It finds the index of
     * itemId, staying at 0 if none matches, scrolls there and marks that id selected. A pick is
     * mapped back to a carousel position by id.
     */
    private View buildPopupMenu(int width, final int itemId) {
        View inflate = mInflater.inflate(R.layout.popup_menu, null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view_popup_menu);
        recyclerView.getLayoutParams().width = width;


        // A copy, so the popup adapter does not hold the carousel's own list.
        List<MobileCustomMenuItemWrapper> menuList = getMenuItems();
        int position = 0;
        for (int i = 0; i < menuList.size(); i++) {
            if (menuList.get(i).getId() == itemId) {
                position = i;
                break;
            }
        }

        MobilePopupMenuItemAdapter adapter = new MobilePopupMenuItemAdapter(mContext, menuList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        linearLayoutManager.scrollToPosition(position);
        adapter.setSelectedItemResId(itemId);
        // The popup is dismissed first; choosing the item that is already current only closes it.
        adapter.setListener((selectedId, position1) -> {
            mPopupWindow.dismiss();
            if (itemId != selectedId) {
                mListener.onMenuSelected(getItemPositionById(selectedId));
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    /**
     * Finds the popup's window root view and adds FLAG_DIM_BEHIND at half strength. It must run
     * after the popup is shown, because only then are the container's layout params the window's
     * WindowManager.LayoutParams.
     */
    private void dimBehind(PopupWindow popupWindow) {
        View container;
        if (popupWindow.getBackground() == null) {
            // From API 23 the content sits one level deeper inside the popup's own decor view, so
            // one more parent hop is needed. A background adds one further level.
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // OR, so FLAG_DIM_BEHIND is added to the window's existing flags.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.50f; //Float amount to dim the screen
        wm.updateViewLayout(container, p);
    }

    /**
     * Width in pixels of the default display, used as each cell's minimum width.
     */
    private int getDeviceWidth(Context mContext) {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    private List<MobileCustomMenuItemWrapper> getMenuItems() {
        List<MobileCustomMenuItemWrapper> menuList = new ArrayList<>(mMenuList);
        return menuList;
    }

    /**
     * Builds a new popup only when none is showing, so repeated taps do not stack popups. Any
     * exception while building or showing it is logged, not thrown.
     */
    private void showPopup(View view, int itemId) {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            try {
                View anchorView = view;
                int anchorWidth = anchorView.getWidth();

                View contentView = buildPopupMenu(anchorWidth, itemId);

                // Setup a new focusable popup
                mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                // Setup an empty background drawable
                mPopupWindow.setBackgroundDrawable(new ColorDrawable());
                // Together with the focusable flag and the background drawable, this lets a touch
                // outside the popup dismiss it.
                mPopupWindow.setOutsideTouchable(true);

                // Shown below the tapped view; the dimming is applied after this, once the window
                // exists.
                mPopupWindow.showAsDropDown(anchorView);
                // Dim behind popup window
                dimBehind(mPopupWindow);
            } catch (Exception exception) {
                AppLogger.logError(TAG, exception, "Exception caught while processing showPopup with view = [%s], " +
                        "selectedItemResId = [%s]", view, itemId);
            }
        }
    }

    /**
     * Refreshes the existing popup's list even if the popup is no longer showing. Before the first
     * popup is built it only logs a warning.
     */
    private void updatePopup() {
        if (mPopupWindow != null) {
            View contentView = mPopupWindow.getContentView();
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_popup_menu);
            MobilePopupMenuItemAdapter customMenuItemAdapter = (MobilePopupMenuItemAdapter) recyclerView.getAdapter();
            customMenuItemAdapter.updateList(getMenuItems());
        } else {
            AppLogger.logWarning(TAG, "updatePopup - mPopupWindow is null, so there is nothing to update");
        }
    }

    public MobileMenuCarouselAdapter(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, new ArrayList<T>());
    }

    /**
     * The list is stored as given, not copied. The selection starts at 0 even when the list is
     * empty, so getSelectedItem returns null until items exist.
     */
    public MobileMenuCarouselAdapter(Context context, RecyclerView recyclerView, List<T> list) {
        mContext = context;
        mRecyclerViewAttachedTo = recyclerView;
        mMenuList = list;
        mInflater = LayoutInflater.from(mContext);

        // Setup listener
        mInternalListener = selectedItemPosition -> {
            // Handle default behavior
            mRecyclerViewAttachedTo.scrollToPosition(selectedItemPosition);
            // Runs after the scroll. The selection changes only here and in setSelectedPosition;
            // adding or removing items leaves it unchanged.
            mSelectedPosition = selectedItemPosition;
        };

        //Set first item as default selected
        mSelectedPosition = 0;
    }

    /**
     * Rebinds every cell but, unlike swapMenu, does not refresh an open popup.
     */
    public void addMenuItem(T item) {
        mMenuList.add(item);
        notifyDataSetChanged();
    }

    @Nullable
    public T getItem(int position) {
        // Bounds-checked, so -1 or a position past the end returns null.
        if (position >= 0 && position < mMenuList.size()) {
            return mMenuList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mMenuList.size();
    }

    /**
     * Linear search returning the first item with this id, or -1 if no item has it.
     */
    public int getItemPositionById(int id) {
        for (int i = 0; i < mMenuList.size(); i++) {
            if (id == mMenuList.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public MobileCustomMenuItemWrapper getMenuItem(int position) {
        MobileCustomMenuItemWrapper menuItem = null;
        // Returns null when the position is at or past the end of the list.
        if (mMenuList.size() > position) {
            menuItem = mMenuList.get(position);
        }
        return menuItem;
    }

    @Nullable
    public MobileCustomMenuItemWrapper getMenuItemById(int id) {
        MobileCustomMenuItemWrapper menuItem = null;
        int itemPositionById = getItemPositionById(id);
        if (itemPositionById != -1) {
            menuItem = mMenuList.get(itemPositionById);
        }
        return menuItem;
    }

    public List<T> getMenuList() {
        return mMenuList;
    }

    @Nullable
    public T getSelectedItem() {
        // Null when the selection is -1 or now points past the end, for example after items were
        // removed.
        return getItem(mSelectedPosition);
    }
    public int getSelectedItemId() {
        // With 3 items and a selection of 3 this returns -1, as it does for a selection of -1.
        if (mMenuList.size() > mSelectedPosition && mSelectedPosition != -1) {
            return mMenuList.get(mSelectedPosition).getId();
        }
        return -1;
    }
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Builds a new list that leaves out every item with this id, duplicates included, and passes
     * it to swapMenu, which also refreshes the popup.
     */
    public void removeMenuItemById(int id) {
        List<T> menuList = new ArrayList<>();
        for (T menuItem : mMenuList) {
            if (menuItem.getId() != id) {
                menuList.add(menuItem);
            }
        }
        swapMenu(menuList);
    }

    public void setListener(final MenuItemAdapterListener listener) {
        // The internal listener always runs first, so the view is already scrolled and the
        // position recorded when the caller is notified. A null listener is allowed.
        mListener = selectedItemPosition -> {
            // Propagate to any internal listeners
            mInternalListener.onMenuSelected(selectedItemPosition);

            // Propagate to any external listeners
            if (listener != null) {
                listener.onMenuSelected(selectedItemPosition);
            }
        };
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only records the value; it neither scrolls nor rebinds.
        this.mSelectedPosition = selectedPosition;
    }

    public void swapMenu(List<T> newMenuList) {
        // Swaps the reference, rebinds every cell, then pushes a copy of the new list into the
        // popup.
        mMenuList = newMenuList;
        notifyDataSetChanged();
        updatePopup();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MobileCustomMenuItemWrapper menuItem = mMenuList.get(position);

        //Button highlighting
        ImageViewCompat.setImageTintList(holder.btnPrev, StateColors.getInverseTextColors(mContext));
        ImageViewCompat.setImageTintList(holder.btnNext, StateColors.getInverseTextColors(mContext));

        int recyclerSize = getItemCount();

        // With 3 items, "next" is disabled at position 2 and "previous" at position 0; a single
        // item disables both.
        if (holder.getAdapterPosition() < recyclerSize - 1) {
            holder.btnNext.setEnabled(true);
        } else {
            holder.btnNext.setEnabled(false);
        }

        if (holder.getAdapterPosition() > 0) {
            holder.btnPrev.setEnabled(true);
        } else {
            holder.btnPrev.setEnabled(false);
        }

        // -1 marks an item built with the glyph constructor, so the glyph text is shown instead of
        // the image.
        if (menuItem.getIcon() != -1) {
            holder.icon.setImageResource(menuItem.getIcon());
            holder.icon.setVisibility(View.VISIBLE);

            ColorStateList selectableTextColors = StateColors.getSelectableTextColors(mContext, R.color.text_inverse);
            ImageViewCompat.setImageTintList(holder.icon, selectableTextColors);

            holder.glyphIcon.setVisibility(View.GONE);
        } else {
            holder.glyphIcon.setFont(menuItem.getGlyphFont());
            holder.glyphIcon.setText(menuItem.getGlyph());
            holder.glyphIcon.setVisibility(View.VISIBLE);

            holder.icon.setVisibility(View.GONE);
        }

        holder.label.setText(menuItem.getName());

        // The background is set to one color that StateColors takes from the item's state
        // drawable, not to the drawable itself.
        holder.root_view.setBackgroundColor(StateColors.getDrawableColor(menuItem.getTextBg()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here; the parent is passed only so that its layout params apply.
        View view = mInflater.inflate(R.layout.menu_item_carousel, parent, false);
        view.setMinimumWidth(getDeviceWidth(mContext));
        return new ViewHolder(view);
    }
}
