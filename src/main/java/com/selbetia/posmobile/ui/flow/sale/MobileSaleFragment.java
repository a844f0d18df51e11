package com.selbetia.posmobile.ui.flow.sale;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedList;

import com.selbetia.pos.library.constants.enums.ZalbeRaAction;
import com.selbetia.pos.library.domainobjects.ZalbeRaRequest;
import com.selbetia.pos.library.domainobjects.ZalbeRaResponse;
import com.selbetia.pos.library.utils.CurrencyUtils;
import com.selbetia.pos.library.utils.NumericInputWatcher;
import com.selbetia.posmobile.constants.AppConstants;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.model.PosPermission;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.selbetia.posmobile.ui.dialog.MobilePermissionDialogFragment;
import com.selbetia.posmobile.ui.views.MobileNumberPadLayout;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppLogger;
import com.selbetia.posmobile.util.DeviceUtils;
import com.selbetia.posmobile.util.EmptyTerminalCallbacks;
import com.selbetia.posmobile.util.TerminalHelper;
import com.selbetia.posmobile.viewmodel.Resource;
import com.selbetia.posmobile.viewmodel.ViewModelFactory;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.zalbera.ZalbeRaSession;

public abstract class MobileSaleFragment<TagAdapterType extends RecyclerView.Adapter, ProductAdapterType extends MobileOrderEntryProductAdapter> extends MobileFragment<SaleViewModel> {
	public static final String TAG = MobileSaleFragment.class.getName();

	protected TagAdapterType mTagAdapter;

	protected MobileOrderEntryProductAdapter mProductAdapter;
	protected RecyclerView mTagRecyclerView;

	protected RecyclerView mProductRecyclerView;
	private MobileOrderEntryTagWrapper mSelectedTag;
	private AtomicBoolean mHasManualProductEntryPermission = new AtomicBoolean();
	private TextView mTxtProductDetails;

	private View mContentManualEntry;

	private EditText mFieldAmount;
	private EditText mFieldNote;
	protected MobileNumberPadLayout mNumberPad;

	private TerminalSessionCallbacks mTerminalSessionCallbacks;

	private ZalbeRaSession mTerminal;

	private FrameLayout mTagListProgress;
	private FrameLayout mProductGridProgress;

	protected SaleFragmentCallbacks mCallbacks;

	/**
	 * This observer will be notified when the list of tag items is updated.
	 */
	private Observer<Resource<List<MobileOrderEntryTagWrapper>>> mTagsObserver = resource -> {
		// Resources rejected by isUsableIgnoring return here, so the branches below only see the
		// rest.
		if (!Resource.isUsableIgnoring(resource, true, false)) { return; }
		if (resource.status.equals(Resource.Status.LOADING)) {
			AppLogger.logDebug(TAG, "onTagListLoading");
			setTagListProgressVisible(true);
		} else if (resource.status.equals(Resource.Status.SUCCESS)) {
			onTagListReady(resource.data);
		} else {
			showDbError(resource);
		}
	};

	/**
	 * This observer will be notified when the list of product items is updated.
	 */
	private Observer<PagedList<ProductOrdinalTuple>> mProductsObserver = this::onProductListUpdated;

	protected abstract ProductAdapterType createProductAdapter();

	protected abstract TagAdapterType createTagAdapter();

	protected abstract void showAvailableTags(List<MobileOrderEntryTagWrapper> items);

	protected abstract void setupProductRecyclerView();

	/**
	 * Get custom menu item for the given index
	 * @param position index of the item to return
	 * @return The item
	 */
	protected abstract MobileOrderEntryTagWrapper getTagAt(int position);

	protected void onDefaultTagSelected(int index) {
		// No-op by default; subclasses may react to the default tag selection
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initTagListView();
	}

	@Override protected SaleViewModel initViewModel() {
		return ViewModelProviders.of(getMobileActivity(), (new ViewModelFactory())).get(SaleViewModel.class);
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);

		checkParentImplementsCallback(SaleFragmentCallbacks.class);

		mCallbacks = (SaleFragmentCallbacks) getParent();
	}

	@Override
	protected void checkPermissions() {
		setPermission(PosPermission.RegisterManualItemEntry, mHasManualProductEntryPermission);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sale_fragment, container, false);

		mTagListProgress = view.findViewById(R.id.tag_list_progress_container);
		mProductGridProgress = view.findViewById(R.id.products_grid_progress_container);

		mTagRecyclerView = view.findViewById(R.id.tag_list_view);
		mProductRecyclerView = view.findViewById(R.id.products_grid_view);

		mTxtProductDetails = view.findViewById(R.id.products_details);

		mContentManualEntry = view.findViewById(R.id.manual_entry_content);

		mFieldAmount = view.findViewById(R.id.amount);
		mFieldNote = view.findViewById(R.id.note);
			mNumberPad = view.findViewById(R.id.manual_entry_keypad);

		mTagAdapter = createTagAdapter();
		mProductAdapter = createProductAdapter();
		// Open amount products are refused with a toast instead of being added to the cart; a null
		// item is only logged.
		mProductAdapter.setOnItemClickListener(position -> {
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			Product product = mProductAdapter.getItem(position);
			if (null != product) {
				// Check if item is Open Amount
				if (product.isEnableAmountTimeOfUse()) {
					showToast(R.string.sale_open_amount_item_error_message, Toast.LENGTH_LONG);
				} else {
					getViewModel().addProduct(product);
				}
			} else {
				AppLogger.logError(TAG, "Product unexpectedly null at position: " + position + "in MobileEntryProductAdapter. ");
			}
		});

		// Add recyclerview adapters for tags and products
		mTagRecyclerView.setAdapter(mTagAdapter);
		mProductRecyclerView.setAdapter(mProductAdapter);

		setupProductRecyclerView();

		// Adds listeners for manual entry layout
		setListeners();

		// Must be created before eagerLoadPaymentSdk, which hands these callbacks to getTerminal.
		mTerminalSessionCallbacks = new TerminalSessionCallbacks();

		eagerLoadPaymentSdk();
		return view;
	}

	@Override public void onDestroy() {
		super.onDestroy();

		mCallbacks = null;
		mTerminalSessionCallbacks = null;
	}

	/**
	 * Starts observing the list of tags.
	 */
	public void initTagListView() {
		getViewModel().getTags().observe(this, mTagsObserver);
	}

	/**
	 * Initializes the product list with products according to specified custom menu item.
	 * @param item The custom menu item you want to list products for.
	 */
	private void initProductGridView(MobileOrderEntryTagWrapper item) {
		getViewModel().getProductsByTag(item.getId()).observe(this, mProductsObserver);
	}

	/**
	 * Initializes the tabs with the custom menu items passed in.
	 * @param tagItems List of custom menu items.
	 */
	private void onTagListReady(List<MobileOrderEntryTagWrapper> tagItems) {
		AppLogger.logDebug(TAG, "onTagListReady() called with tags [%s]", tagItems);

		// With no tags, nothing is selected and the product area is left as it is; only the tag
		// progress is hidden.
		if (tagItems.isEmpty()) {
			setTagListProgressVisible(false);

			return;
		}

		showAvailableTags(tagItems);
		// A tag already selected survives a refresh of the tag list; only the first load picks the
		// default.
		if (mSelectedTag == null) {
			selectDefaultTag();

			setTagListProgressVisible(false);
		} else {
			onTagsFinishedLoading(mSelectedTag);
		}
	}

	/**
	 * Only called from onTagListReady with a non-null selection; a null argument clears the
	 * selection and falls back to the default tag.
	 */
	private void onTagsFinishedLoading(MobileOrderEntryTagWrapper selectedItem) {
		if (null == selectedItem) {
			mSelectedTag = null;
		}

		if (null == mSelectedTag) {
			selectDefaultTag();
		}

		setTagListProgressVisible(false);
	}

	/**
	 * @return Default tag index
	 */
	protected int getDefaultTagIndex() {
		// Prefers the second tag when there are at least two: 5 tags gives index 1, while 1 tag or
		// none gives 0.
		return mTagAdapter.getItemCount() >= 2 ? 1 : 0;
	}

	/**
	 * This will select the default tags and its respective items.
	 */
	private void selectDefaultTag() {
		int index = getDefaultTagIndex();

		MobileOrderEntryTagWrapper selectedItem = getTagAt(index);
		// Subclasses are told of the default index before the tag's products or manual entry
		// content are shown.
		if (null != selectedItem) {
			onDefaultTagSelected(index);

			onTagItemClicked(selectedItem);

			// Phones only; on tablets the tag list is left unmoved.
			if (!DeviceUtils.isTablet()) {
				mTagRecyclerView.scrollToPosition(index);
			}
		}
	}

	/**
	 * This will handle selection events of tags. If the selected item is a manual entry then we will
	 * show the manual entry layout otherwise we will update the gridview to show the items.
	 *
	 * @param selectedTag Get the selected tag.
	 */
	protected void onTagItemClicked(MobileOrderEntryTagWrapper selectedTag) {
		// Clicking the tag that is already selected does nothing, so its products are not
		// requested again.
		if (mSelectedTag == null || !mSelectedTag.equals(selectedTag)) {
			// Cache the selected item here so we can use it in onTagListReady rather than directly
			// from adapter.
			mSelectedTag = selectedTag;

			if (selectedTag.isManualEntry()) {
				// Show manual entry layout
				showManualEntryContent();
			} else {
				// Display the grid view for the selected category
				showSelectedTagProducts();
			}
		}
	}

	/**
	 * An empty list hides the grid and shows the no-products text instead of reaching the adapter.
	 */
	protected void onProductListUpdated(PagedList<ProductOrdinalTuple> products) {
		AppLogger.logDebug(TAG, "onProductListUpdated() called with products = [%s]", products);

		if (products.isEmpty()) {
			onProductListEmpty();

			return;
		}

		mTxtProductDetails.setVisibility(View.GONE);
		mProductRecyclerView.setVisibility(View.VISIBLE);
		// Rebound for every new list so that reaching the bottom always targets the list now
		// shown.
		mProductAdapter.setOnBottomReachedListener(products::loadAround);
		mProductAdapter.updateList(products);

		setProductListProgressVisible(false);
	}

	/**
	 * When we encounter empty products (i.e. Tag has no products), hide the gridview and show an
	 * error message.
	 */
	protected void onProductListEmpty() {
		AppLogger.logDebug(TAG, "onProductListEmpty");

		mProductRecyclerView.setVisibility(View.GONE);
		mTxtProductDetails.setText(getString(R.string.sale_no_tag_products));
		mTxtProductDetails.setVisibility(View.VISIBLE);

		// Invalidate the current product data source
		getViewModel().invalidateDataSource();

		// End the displaying of progress
		setProductListProgressVisible(false);
	}

	/**
	 * Creates the payment terminal if needed and silently begins a terminal session.
	 */
	private void eagerLoadPaymentSdk() {
		AppLogger.logDebug(TAG, "eagerLoadPaymentSdk() called");

		// The terminal is created once per fragment instance, but each onCreateView still sends a
		// new BeginSession request.
		if (null == mTerminal) {
			mTerminal = TerminalHelper.getTerminal(getActivity(), mTerminalSessionCallbacks);
		}

		silentlyBeginTerminalSession();
	}

	private void setProductListProgressVisible(boolean isVisible) {
		if (isVisible) {
			mProductGridProgress.setVisibility(View.VISIBLE);
		} else {
			mProductGridProgress.setVisibility(View.GONE);
		}
	}

	private void setTagListProgressVisible(boolean isVisible) {
		if (isVisible) {
			mTagListProgress.setVisibility(View.VISIBLE);
		} else {
			mTagListProgress.setVisibility(View.GONE);
		}
	}

	private void showZeroDollarConfirmationDialog() {
		AlertDialogs.showTwoButtonAlert(getActivity(),
				getString(R.string.confirm_action),
				getString(R.string.manual_entry_zero_confirmation_message),
				getString(R.string.yes),
				(dialog, which) -> addManualProduct(),
				getString(R.string.no),
				null);
	}

	private void addManualProduct() {
		// The merge flag is always false here; an empty note is replaced by the manual item label
		// in the ViewModel.
		getViewModel().addManualProduct(getAmount(), getNote(), false);
		resetManualEntryFields();
	}

	/**
	 * This will hide grid view and show the manual entry layout.
	 */
	private void showManualEntryContent() {
		// Each time manual entry is shown, the amount is reset to a formatted zero and the note is
		// cleared and unfocused.
		resetManualEntryFields();

		getMobileActivity().hideSoftKeyboard();

		mProductRecyclerView.setVisibility(View.GONE);
		mTxtProductDetails.setVisibility(View.GONE);
		mContentManualEntry.setVisibility(View.VISIBLE);
		setProductListProgressVisible(false);
	}

	private void showSelectedTagProducts() {
		mContentManualEntry.setVisibility(View.GONE);
		getMobileActivity().hideSoftKeyboard();
		initProductGridView(mSelectedTag);
	}

	private void resetManualEntryFields() {
		mFieldAmount.setText(CurrencyUtils.formatCurrency(true, BigDecimal.ZERO));
		mFieldNote.setText("");
		mFieldNote.clearFocus();
	}

	private BigDecimal getAmount() {
		return CurrencyUtils.parseCurrency(mFieldAmount.getText().toString());
	}

	private String getNote() {
		return mFieldNote.getText().toString().trim();
	}

	/**
	 * Initialize the listeners for the fields/buttons on the manual entry layout.
	 */
	private void setListeners() {
		NumericInputWatcher watcher = new NumericInputWatcher(mFieldAmount, 1, AppConstants.SMALL_LIMIT, false, true, 6);
		mFieldAmount.addTextChangedListener(watcher);

		mNumberPad.setOutputTextView(mFieldAmount);
		mNumberPad.setOnEnterClick(new MobileOnClickListener() {
			@Override
			public void allowButtonClick(View v) {
				handleNumberPadAddClicked();
			}
		});
	}

	private void handleNumberPadAddClicked() {
		if (mHasManualProductEntryPermission.get()) {
			// signum ignores scale, so "0.00" counts as zero where BigDecimal.equals would not; a
			// zero amount needs confirmation first.
			if (getAmount().signum() == 0) {
				showZeroDollarConfirmationDialog();
			} else {
				addManualProduct();
			}
		} else {
			// Without the permission, the item is added only from the permission dialog's
			// callback.
			MobilePermissionDialogFragment.newInstance(PosPermission.RegisterManualItemEntry, () -> {
				addManualProduct();
			}).show(getChildFragmentManager(), MobilePermissionDialogFragment.TAG);
		}

		// The keyboard is hidden at once, before any dialog opened above is answered.
		getMobileActivity().hideSoftKeyboard();
	}

	/**
	 * Begin a silent payment terminal session.
	 */
	private void silentlyBeginTerminalSession() {
	    AppLogger.logDebug(TAG, "Sending terminal request with action:: BeginSession");

        if (null != mTerminal) {
            mTerminal.sendRequest(new ZalbeRaRequest(ZalbeRaAction.BeginSession));
        } else {
            AppLogger.logError(TAG, "Terminal is null. Could not send request with action:: BeginSession");
        }
	}

	/**
	 * Static, so it holds no reference to the fragment; it only logs BeginSession responses.
	 */
	private static class TerminalSessionCallbacks extends EmptyTerminalCallbacks {
		@Override public void iM3TerminalOnResponse(ZalbeRaResponse response) {
			if (response.getAction().equals(ZalbeRaAction.BeginSession)) {
				AppLogger.logDebug(TAG, "Payment terminal session started successfully");
			}
		}
	}

	public interface SaleFragmentCallbacks {
		void onCheckoutClicked();
	}
}
