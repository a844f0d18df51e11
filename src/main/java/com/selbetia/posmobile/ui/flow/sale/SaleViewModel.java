/*
 * Extends the active-cart view model with what the sale screen needs: a lazily loaded tag list and
 * a paged product list per tag. getTags creates its LiveData on first call and fills it from the
 * tag DAO on the database executor. getProductsByTag builds a new data source factory on each
 * call, so invalidateDataSource reaches only the source of the most recently requested tag.
 * Products load in pages keyed by ordinal and only append forward, and catalog or manual products
 * are handed to the cart repository.
 */
package com.selbetia.posmobile.ui.flow.sale;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.selbetia.posmobile.data.daos.MobileTagDao;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.repos.RepoHelper;
import com.selbetia.posmobile.util.ConfigDatabase;
import com.selbetia.posmobile.viewmodel.ActiveCartViewModel;
import com.selbetia.posmobile.viewmodel.Resource;
import com.tmobile.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * This contains the tags, the live data for the products and the factory
 * that handles the paging of products from the database by tag.
 */
public class SaleViewModel extends ActiveCartViewModel {
	/**
	 * Used as both page size and prefetch distance, so another page of 20 is requested once the
	 * list gets within 20 items of the end of what is loaded.
	 */
	private static final int PRODUCTS_PAGE_SIZE = 20;

	private MutableLiveData<Resource<List<MobileOrderEntryTagWrapper>>> mTags;

	private ProductDataSourceFactory mProductDataSourceFactory;

	/**
	 * Returns the tag list, loading it on first access.
	 */
	public MutableLiveData<Resource<List<MobileOrderEntryTagWrapper>>> getTags() {
		// Only the first call creates the LiveData and starts the load; later calls return the
		// same object without reloading.
		if (mTags == null) {
			mTags = new MutableLiveData<>();
			updateTags();
		}

		return mTags;
	}

	private void updateTags() {
		// setValue runs on the calling thread so observers see LOADING before the query starts;
		// the background task must use postValue instead.
		mTags.setValue(Resource.loading());

		mMobileExecutors.dbExecutor.execute(() -> {
			MobileTagDao tagDao = ConfigDatabase.getInstance().getTagDao();
			try {
				// Any exception from the query or the wrapping becomes an error resource carrying
				// the message and no data.
				mTags.postValue(Resource.success(toCustomMenuItems(tagDao.getTags())));
			} catch (Exception e) {
				mTags.postValue(Resource.generalError(e.getMessage(), null));
			}
		});
	}

	/**
	 * Keeps the DAO's order; the matching id takes the icon constructor, every other tag uses its
	 * own glyph and font.
	 */
	private List<MobileOrderEntryTagWrapper> toCustomMenuItems(List<Tag> tags) {
		List<MobileOrderEntryTagWrapper> customMenuItems = new ArrayList<>(tags.size());

		for (Tag tag : tags) {
			// The manual entry tag (id -4) gets the manual entry icon
			if (tag.getId() == -4) {
				customMenuItems.add(new MobileOrderEntryTagWrapper(tag, R.drawable.ic_manual_entry));
			} else {
				customMenuItems.add(new MobileOrderEntryTagWrapper(tag));
			}
		}
		return customMenuItems;
	}

	/**
	 * Builds the paged list of products for the given tag.
	 *
	 * @param tagId id of tag to show
	 * @return live paged list of the tag's products
	 */
	public LiveData<PagedList<ProductOrdinalTuple>> getProductsByTag(int tagId) {
		// Replaces the previous factory; a LiveData returned by an earlier call keeps its own
		// factory, which invalidateDataSource no longer reaches.
		mProductDataSourceFactory = new ProductDataSourceFactory(tagId);

		PagedList.Config.Builder builder = new PagedList.Config.Builder();

		builder.setPageSize(PRODUCTS_PAGE_SIZE);

		builder.setPrefetchDistance(PRODUCTS_PAGE_SIZE);

		builder.setEnablePlaceholders(true);

        PagedList.Config config = builder.build();

		LivePagedListBuilder<Integer, ProductOrdinalTuple> livePagedListBuilder =
				new LivePagedListBuilder<>(mProductDataSourceFactory, config);

		// The builder calls the factory's create for the first list and again after each
		// invalidation, producing a fresh PagedProductDataSource.
		return livePagedListBuilder.build();
	}

	/**
	 * Does nothing if no product list has been requested yet.
	 */
	protected void invalidateDataSource() {
		if (mProductDataSourceFactory != null) {
			mProductDataSourceFactory.invalidateDataSource();
		}
	}

	public void addManualProduct(BigDecimal price, String description, boolean taxExempt) {
		Product product = new Product();

		product.setId(-1);
		// TextUtils.isEmpty is true for null or "", so a blank note gives the manual item string
		// as the name.
		product.setProductName(TextUtils.isEmpty(description) ? getString(R.string.manual_item) : description);
		product.setCategoryId(-1);
		product.setUnitPrice(price);
		product.setGiftCard(false);
		product.setDiscountable(true);
		product.setCost(null);
		product.setTrackable(false);

		RepoHelper.getCartRepo().addManualProduct(product, taxExempt);
	}

	public void addProduct(Product product) {
		RepoHelper.getCartRepo().addProduct(product);
	}

	private class ProductDataSourceFactory extends DataSource.Factory<Integer, ProductOrdinalTuple> {
		/**
		 * Latest source created; invalidating it makes the paging builder call create again.
		 */
		private PagedProductDataSource mDataSource;

		/*
		* LiveData from the DataSource that is created for this factory.
		*/
		private MutableLiveData<PagedProductDataSource> mLiveData =
				new MutableLiveData<>();

		@Override
		public DataSource<Integer, ProductOrdinalTuple> create() {
			mDataSource = new PagedProductDataSource(mTagId);
			// Posted rather than set because create may run off the main thread.
			mLiveData.postValue(mDataSource);
			return mDataSource;
		}

		void invalidateDataSource() {
			if (mDataSource != null) {
				mDataSource.invalidate();
			}
		}

		private int mTagId;

		public ProductDataSourceFactory(int tagId) {
			mTagId = tagId;
		}
	}

	/**
	 * Loads the products of a tag from the config database, keyed by their ordinal.
	 */
	private class PagedProductDataSource extends ItemKeyedDataSource<Integer, ProductOrdinalTuple> {
		private int mTagId;

		PagedProductDataSource(int tagId) {
			this.mTagId = tagId;
		}

		@Override
		public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<ProductOrdinalTuple> callback) {
			// Reads requestedLoadSize rows after key -1; loadAfter runs the same query with the
			// last loaded ordinal as key.
			List<ProductOrdinalTuple> result = ConfigDatabase.getInstance().getProductDao()
					.getProductsWithTag(mTagId, -1, params.requestedLoadSize, true);

			// Position 0 with total count equal to this page's size, so an empty result yields an
			// empty list, which the fragment shows as a tag with no products.
			callback.onResult(result, 0, result.size());
		}

		@Override
		public void loadBefore(LoadParams<Integer> params, LoadCallback<ProductOrdinalTuple> callback) {
			// ignored, since we only ever append to our initial load
		}

		@Override
		public void loadAfter(LoadParams<Integer> params, LoadCallback<ProductOrdinalTuple>
							  callback) {
		    List<ProductOrdinalTuple> result = ConfigDatabase.getInstance().getProductDao()
					.getProductsWithTag(mTagId, params.key, params.requestedLoadSize, true);
			// An empty result ends appending in this direction.
			callback.onResult(result);
		}

		@Override
		public Integer getKey(ProductOrdinalTuple item) {

			// This ordinal is the key loadAfter receives, so ordinals must increase along the
			// query's order for pages to follow on without gaps or repeats.
			return item.getOrdinal();
		}
	}
}
