/*
 * Binds the training sub-module list to rows that show each module's icon and title, with
 * state-dependent tint, text colours and background. Each ViewHolder keeps the listener that was
 * set when it was created and forwards row clicks as adapter positions. The caller maps a position
 * back to a module through getItem. setListener therefore has to be called before the RecyclerView
 * creates holders, as the activity does by setting it before setAdapter.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.audit.logger.AuditLogger;

import com.selbetia.pos.audits.constants.enums.AuditEvent;
import com.selbetia.posmobile.util.StateColors;
import com.selbetia.toolkit.views.iM3TextView;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileTrainingSubModuleAdapter extends RecyclerView.Adapter<MobileTrainingSubModuleAdapter.ViewHolder>
{
  private Context mContext;
  private List<MobileTrainingSubModule> mList;
  private TrainingSubModuleAdapterListener mListener;

  MobileTrainingSubModuleAdapter(Context context, List<MobileTrainingSubModule> items)
  {
    mContext = context;
    // The list is kept by reference, not copied, so changes to the caller's list show up here.
    mList = items;
  }

  public MobileTrainingSubModule getItem(int position)
  {
    // Returns null when the adapter was given no list. Otherwise an out-of-range position throws
    // from List.get.
    return mList == null ? null : mList.get(position);
  }

  @Override
  public int getItemCount()
  {
    return mList.size();
  }

  public List<MobileTrainingSubModule> getItems()
  {
    return mList;
  }

  public void setListener(TrainingSubModuleAdapterListener listener)
  {
    this.mListener = listener;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position)
  {
    MobileTrainingSubModule subModule = mList.get(position);

    holder.icon.setImageResource(subModule.getDrawableRes());
    // The tint, text colours and background drawable come from StateColors, so the row's look
    // changes with its view state, such as pressed.
    ImageViewCompat.setImageTintList(holder.icon, StateColors.getDrawableColors(mContext));
    holder.label.setText(subModule.getTitle());
    holder.label.setTextColor(StateColors.getNormalTextColors(mContext));
    holder.container.setBackground(StateColors.createDeepTealDrawable(mContext));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(mContext).inflate(R.layout.training_list_item, parent, false);
    // The holder takes the listener as it is now. A later setListener call does not reach holders
    // that were already created.
    return new ViewHolder(view, mListener);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
  {
    TrainingSubModuleAdapterListener listener;

    private ImageView icon;
    private iM3TextView label;
    private View container;

    public ViewHolder(View view, TrainingSubModuleAdapterListener listener)
    {
      super(view);
      this.listener = listener;
      icon = view.findViewById(R.id.icon);
      label = view.findViewById(R.id.label);
      container = view.findViewById(R.id.container);
      view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
      // The position is read at click time rather than at bind time, so it stays correct after
      // items move. It is NO_POSITION when the holder no longer maps to an adapter item, and in
      // that case the click is only logged.
      int position = getAdapterPosition();
      if(position != RecyclerView.NO_POSITION) {
        listener.onItemSelected(position);
      } else {
       AuditLogger.logDebug(MobileTrainingSubModuleAdapter.class.getName(), AuditEvent.Generic, "onClick() - getAdapterPosition() returned -1.");
      }

    }
  }

  public interface TrainingSubModuleAdapterListener
  {
    void onItemSelected(int position);
  }
}
