/*
 * Shows the training screen, which holds a list of training sub-modules, an optional panel for
 * entering training mode, and a pager of step slides for one sub-module. getIntentExtras turns the
 * intent extras into three navigation flags. Those flags decide the title, whether training-mode
 * entry is offered, and what the navigation button does. Picking a list row builds a new pager
 * adapter for that module and swaps the list containers for the slide container. The up/Done
 * button, the final step's back callback and a load failure swap them back through
 * hideTrainingSubModuleContent. Entering training mode sets the session mode and then starts the
 * launch activity.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.posmobile.ui.MobileActivity;
import com.selbetia.posmobile.ui.flow.launch.MobileLaunchActivity;
import com.selbetia.posmobile.ui.views.MobileNavigationBar;
import com.selbetia.posmobile.ui.views.MobileNoScrollLayoutManager;
import com.selbetia.posmobile.util.AlertDialogs;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.SessionManager;
import com.selbetia.posmobile.util.TextHighlighter;
import com.tmobile.posmobile.R;

import java.util.List;

public class MobileTrainingActivity extends MobileActivity implements MobileTrainingSubModuleStepFragment.MobileTrainingSubModuleStepCallbacks, MobileTrainingSubModuleFinalStepFragment.OnBackToTrainingModuleClickListener
{
  private MobileTrainingSubModuleStepsPagerAdapter mStepsAdapter;
  private ViewPager mTrainingContentViewPager;
  private ViewGroup mTrainingSlidesContainer;
  private ViewGroup mTrainingModeContainer;
  private ViewGroup mTrainingListContainer;
  private ViewGroup mTrainingMainContainer;
  private RecyclerView mTrainingSubModulesRecyclerView;
  private TabLayout mTabLayout;
  /**
   * These three flags are set only in getIntentExtras and stay false when the intent has no
   * extras. setNavigationBarTitle and setupNavigationBar read them, so getIntentExtras must run
   * before those two.
   */
  private boolean mNavigatedFromLogin;
  private boolean mNavigatedFromActivation;
  private boolean mNavigatedFromSystemSetup;

  /**
   * Returns from the slides to the list. The title is reset because showTrainingSubModule replaced
   * it with the module title. The training-mode panel comes back only when showTrainingMode still
   * allows it, which matches the state that setupViews sets first.
   */
  private void hideTrainingSubModuleContent()
  {
    setNavigationBarTitle();
    mTrainingSlidesContainer.setVisibility(View.GONE);
    mTrainingMainContainer.setVisibility(View.VISIBLE);
    mTrainingListContainer.setVisibility(View.VISIBLE);
    if(showTrainingMode())
    {
      mTrainingModeContainer.setVisibility(View.VISIBLE);
    }
  }

  private void proceedToPaymentsTutorial()
  {
    showTrainingSubModule(MobileTrainingSubModule.TAKING_PAYMENTS);
  }

  private void setNavigationBarTitle()
  {
    if (mNavigatedFromLogin) {
      mNavigationBar.setupAndShowTitle(getString(R.string.training_see_the_app_title));
    } else {
      mNavigationBar.setupAndShowTitle(getString(R.string.training));
    }
  }

  private void setupStepsAdapter()
  {
    // A fresh adapter is built each time a module opens, so no pages from the module shown before
    // are reused. The login flag is passed on to the pager adapter.
    mStepsAdapter = new MobileTrainingSubModuleStepsPagerAdapter(getSupportFragmentManager(), mNavigatedFromLogin);
    mTrainingContentViewPager.setAdapter(mStepsAdapter);
    // The tabs are rebound to the pager after each swap so that the tab indicators match the new
    // adapter's pages.
    mTabLayout.setupWithViewPager(mTrainingContentViewPager);
  }

  private void setupTrainingSubModuleItems()
  {
    List<MobileTrainingSubModule> subModules = MobileTrainingSubModule.getSubModules();

    MobileItemSpaceDecoration itemDecoration = new MobileItemSpaceDecoration(this, R.dimen.training_submodule_list_item_decoration_space);
    MobileTrainingSubModuleAdapter adapter = new MobileTrainingSubModuleAdapter(this, subModules);

    // The adapter reports only a position. The module is read back from the adapter's own list,
    // which is the shared list returned by getSubModules.
    adapter.setListener(position -> showTrainingSubModule(adapter.getItem(position)));

    mTrainingSubModulesRecyclerView.addItemDecoration(itemDecoration);
    mTrainingSubModulesRecyclerView.setLayoutManager(new MobileNoScrollLayoutManager(this));
    mTrainingSubModulesRecyclerView.setAdapter(adapter);
  }

  private boolean showTrainingMode()
  {
    // Training-mode entry is offered only when the screen was opened neither from login nor from
    // system setup, and the app setting is on. For example, a normal open with the setting on
    // gives true, while an open from login gives false whatever the setting is.
    return !mNavigatedFromLogin && !mNavigatedFromSystemSetup && AppSettings.isTrainingModeEnabled();
  }

  private void showTrainingModeDialog()
  {
    AlertDialogs.showTwoButtonAlert(this,
                                    getString(R.string.training_mode_prompt_header),
                                    getString(R.string.training_mode_entry_prompt_message_body),
                                    getString(R.string.ok),
                                    (dialog, which) -> {
                                        // The mode is set before the launch activity starts, so
                                        // that activity begins with the session already in
                                        // training mode. Cancel only dismisses the dialog and
                                        // changes nothing.
                                        SessionManager.setMode(SessionManager.Mode.TRAINING);
                                        startLaunchActivity();
                                    },
                                    getString(R.string.cancel),
                                    (dialog, which) -> dialog.dismiss());

  }

  private void showTrainingSubModule(MobileTrainingSubModule module)
  {
    mNavigationBar.setupAndShowTitle(module.getTitle());
    // The pager adapter must exist before the page is reset and the module is assigned. Resetting
    // to page 0 makes every opening start at the first step, even when an earlier module was left
    // on a later slide.
    setupStepsAdapter();
    mTrainingContentViewPager.setCurrentItem(0);
    mStepsAdapter.setSubModule(module);
    showTrainingSubModuleContent();
  }

  private void showTrainingSubModuleContent()
  {
    mTrainingListContainer.setVisibility(View.GONE);
    mTrainingModeContainer.setVisibility(View.GONE);
    mTrainingMainContainer.setVisibility(View.GONE);
    mTrainingSlidesContainer.setVisibility(View.VISIBLE);
  }

  private void spanTrainingInstructions()
  {
    // This upper-cased header is the text that TextHighlighter marks inside the message, using the
    // title view's typeface style.
    String trainingModePromptHeader = getString(R.string.training_mode_prompt_header).toUpperCase();
    TextView titleTextView = (TextView) findViewById(R.id.txt_training_module_title);
    TextView messageTextView = (TextView) findViewById(R.id.training_module_message);
    // Both texts take the plural sale label, so the wording follows the account's sale
    // terminology.
    titleTextView.setText(getString(R.string.training_module_practice_taking_orders, AppSettings.getPluralSaleLabel()));
    messageTextView.setText(getString(R.string.training_module_explore_platform, AppSettings.getPluralSaleLabel()));
    TextHighlighter.highlightText(messageTextView, titleTextView.getTypeface().getStyle(), trainingModePromptHeader);

    findViewById(R.id.btn_enter_training_mode).setOnClickListener(view -> showTrainingModeDialog());
  }

  private void startLaunchActivity()
  {
    Intent trainingModeEntryIntent = new Intent(MobileTrainingActivity.this, MobileLaunchActivity.class);
    startActivity(trainingModeEntryIntent);
  }

  // Override Methods

  @Override
  protected void getIntentExtras()
  {
    if (getIntent() != null && getIntent().getExtras() != null) {
      // The activation flow is recognised by a fixed int value in this extra. getInt returns 0
      // when the key is missing, so the flag stays false in that case.
      if (getIntent().getExtras().getInt("taking_payments") == 782) {
        mNavigatedFromActivation = true;
      }

      // Both boolean extras default to false when absent.
      mNavigatedFromLogin = getIntent().getExtras().getBoolean("navigated_from_login", false);

      mNavigatedFromSystemSetup = getIntent().getExtras().getBoolean("navigated_from_system_setup", false);
    }
  }

  @Override
  public void onBackToTrainingModuleClicked()
  {
    hideTrainingSubModuleContent();
  }

  @Override
  public void onTrainingTutorialsLoadFailure()
  {
    hideTrainingSubModuleContent();
  }

  @Override
  protected void setupNavigationBar()
  {
    mNavigationBar = (MobileNavigationBar)findViewById(R.id.navigation_bar);

    setNavigationBarTitle();

    // Clicks pass through MobileTrainingOnClickListener, which, while the session is in training
    // mode, shows a disabled toast instead unless the screen came from login. While slides are
    // showing, the button goes back to the list, except in the activation flow, where it closes
    // the screen. While the list is showing, it closes the screen and reports RESULT_OK to a
    // caller from system setup.
    MobileTrainingOnClickListener onClickListener = new MobileTrainingOnClickListener(mNavigatedFromLogin) {
      @Override
      public void allowButtonClick(View v)
      {
        if (mTrainingSlidesContainer.getVisibility() == View.VISIBLE) {
          if (!mNavigatedFromActivation) {
            hideTrainingSubModuleContent();
          } else {
            finish();
          }
        } else {
          if (mNavigatedFromSystemSetup) {
            setResult(RESULT_OK);
          }
          finish();
        }
      }
    };

    // In the activation flow the button becomes Done and the payments tutorial opens at once. That
    // path touches the pager and the containers, so it relies on setupViews having assigned the
    // view fields beforehand.
    if (mNavigatedFromActivation) {
      mNavigationBar.setupAndShowActionExtendedButton(null, getString(R.string.done), onClickListener);

      if (mNavigatedFromActivation) {
        proceedToPaymentsTutorial();
      }
    } else {
      mNavigationBar.setupAndShowUpNavigationButton(onClickListener);
    }
  }

  @Override
  protected void setupViews()
  {
    mTrainingListContainer = (ViewGroup) findViewById(R.id.training_list_container);
    mTrainingModeContainer = (ViewGroup) findViewById(R.id.training_mode_container);
    mTrainingMainContainer = (ViewGroup) findViewById(R.id.training_main_container);
    mTrainingSlidesContainer = (ViewGroup) findViewById(R.id.training_slides_container);
    mTrainingContentViewPager = (ViewPager) findViewById(R.id.training_content_container);
    mTrainingSubModulesRecyclerView = (RecyclerView) findViewById(R.id.training_submodules_recycler_view);
    mTabLayout = (TabLayout) findViewById(R.id.tab_layout);


    // These calls need the view lookups above to have run first, since both use views found by id.
    spanTrainingInstructions();
    setupTrainingSubModuleItems();

    // The panel starts visible and is hidden here when entry is not allowed.
    // hideTrainingSubModuleContent later shows it again only under the same check.
    if (!showTrainingMode()) {
      mTrainingModeContainer.setVisibility(View.GONE);
    }
  }

  @Override
  protected int getLayoutResource()
  {
    return R.layout.training_activity;
  }
}
