package com.selbetia.posmobile.ui.flow.sale;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.AsyncPagedListDiffer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import com.selbetia.posmobile.data.entities.Product;

/**
 * A base class that has all the common functionality of the adapters for the product
 * items shown in the MobileOrderEntry grid.
 */
public abstract class MobileOrderEntryProductAdapter<T extends RecyclerView.ViewHolder> extends PagedListAdapter<Product, T> {
	/**
	 * Items match by id, so a product whose fields change but whose id stays the same is treated
	 * as the same row, not as a remove and insert.
	 */
	private static final DiffUtil.ItemCallback<Product> DIFF_CALLBACK = new DiffUtil.ItemCallback<Product>() {
		@Override
		public boolean areItemsTheSame(Product product1, Product product2) {
			return product1.getId() == product2.getId();
		}

		@Override
		public boolean areContentsTheSame(Product product1, Product product2) {
			// Content sameness relies on Product.equals, so an edited product with the same id is
			// rebound in place.
			return product1.equals(product2);
		}
	};

	protected OnItemClickListener mListener;

	protected OnBottomReachedListener mOnBottomReachedListener;

	/**
	 * Both the superclass and mDiffer get DIFF_CALLBACK, but count and items are read from
	 * mDiffer, so new data must go through updateList.
	 */
	protected final AsyncPagedListDiffer<Product> mDiffer = new AsyncPagedListDiffer<>(this, DIFF_CALLBACK);

	protected MobileOrderEntryProductAdapter() {
		super(DIFF_CALLBACK);
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public interface OnBottomReachedListener {

		/**
		 * The onBottomReached to be called when the bottom of the {@link RecyclerView} is reached.
		 * It takes int position which indicates the index in the adapter to be loaded.
		 *
		 * @param position index
		 */
		void onBottomReached(int position);
	}

	@Override
	public int getItemCount() {
		return mDiffer.getItemCount();
	}

	public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
		mOnBottomReachedListener = onBottomReachedListener;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Update the data of this adapter.
	 *
	 * @param pagedList the new data
	 */
	public void updateList(PagedList<Product> pagedList) {
		mDiffer.submitList(pagedList);
	}

	@Override
	public Product getItem(int position) {
		return mDiffer.getItem(position);
	}
}
