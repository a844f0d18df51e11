/*
 * Builds the four training tutorials. Each one has an icon, a title and an ordered list of steps.
 * The slide and text resources of those steps depend on the account type, the singular and plural
 * sale labels from AppSettings, and whether the device is a tablet. getSubModules clears the
 * shared static list, rebuilds all four modules through init and refills the list in a fixed
 * order. Each call therefore reflects the current settings but returns the same list object. The
 * constructor appends the shared FINAL_STEP to every module, and the static module fields stay
 * null until init has run.
 */
package com.selbetia.posmobile.ui.flow.training;

import android.content.res.Resources;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.selbetia.pos.library.webservices.enums.AccountType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.util.AppSettings;
import com.selbetia.posmobile.util.DeviceUtils;
import com.tmobile.posmobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileTrainingSubModule
{
  /**
   * This list is shared and mutable. getSubModules clears and refills this same instance, so a
   * list reference taken earlier, such as the one held by the activity's adapter, sees its
   * contents replaced on the next call.
   */
  public static List<MobileTrainingSubModule> SUB_MODULES = new ArrayList<>();
  /**
   * These fields are reassigned with new objects on every init. References taken before that keep
   * pointing at the old objects.
   */
  public static MobileTrainingSubModule TAKING_PAYMENTS;
  public static MobileTrainingSubModule ADDING_DISCOUNTS;
  public static MobileTrainingSubModule REFUNDING_PAYMENTS;
  public static MobileTrainingSubModule CLOSING_REGISTERS;

  private final int mDrawableRes;
  private final String mTitle;
  private final List<MobileTrainingSubModuleStep> mModuleSteps;


  /**
   * The title string is resolved once, here, through the application instance, so a module keeps
   * the text it was built with. The given steps are copied into a new list and FINAL_STEP is added
   * last. For example, five steps passed in give six slides.
   */
  private MobileTrainingSubModule(@DrawableRes int iconId, @StringRes int titleId, MobileTrainingSubModuleStep... moduleSteps)
  {
    mDrawableRes = iconId;
    mTitle = PosMobileApp.getInstance().getString(titleId);
    mModuleSteps = new ArrayList<>();
    mModuleSteps.addAll(Arrays.asList(moduleSteps));
    mModuleSteps.add(MobileTrainingSubModuleStep.FINAL_STEP);
  }

  private static Resources getResources()
  {
    return PosMobileApp.getInstance().getResources();
  }

  static List<MobileTrainingSubModule> getSubModules()
  {
    // Clearing first keeps the list at exactly four entries across repeated calls, instead of
    // growing by four each time.
    SUB_MODULES.clear();
    // Rebuilt on every call so the current account type and sale labels are picked up
    init();

    // The adapter positions follow this order: 0 is taking payments, 1 is adding discounts, 2 is
    // refunding payments and 3 is closing registers.
    SUB_MODULES.add(TAKING_PAYMENTS);
    SUB_MODULES.add(ADDING_DISCOUNTS);
    SUB_MODULES.add(REFUNDING_PAYMENTS);
    SUB_MODULES.add(CLOSING_REGISTERS);
    return SUB_MODULES;
  }

  public static void init()
  {
    // Restaurant accounts get the "order" start and completion slides, and other accounts get the
    // "sale" slides. The manual-item text also switches on tablet. There are five steps plus the
    // final step, so six slides.
    TAKING_PAYMENTS = new MobileTrainingSubModule(R.drawable.ic_tutorial, R.string.training_taking_payments,
                                                  new MobileTrainingSubModuleStep(AppSettings.getAccountType() == AccountType.Restaurant ? R.string.training_payment_start_order_slide : R.string.training_payment_start_sale_slide,
                                                                                  getResources().getString(R.string.training_payment_start_order_text, AppSettings.getPluralSaleLabel(), AppSettings.getSingularSaleLabel())),
                                                  new MobileTrainingSubModuleStep(R.string.training_payment_add_manual_item_slide,
                                                                                  DeviceUtils.isTablet() ? getResources().getString(R.string.training_payment_add_manual_item_text_tablet) : getResources().getString(R.string.training_payment_add_manual_item_text, AppSettings.getSingularSaleLabel())),
                                                  new MobileTrainingSubModuleStep(R.string.training_payment_start_checkout_slide,
                                                                                  getResources().getString(R.string.training_payment_start_checkout_text, AppSettings.getSingularSaleLabel())),
                                                  new MobileTrainingSubModuleStep(R.string.training_payment_card_tender_slide,
                                                                                  getResources().getString(R.string.training_payment_card_tender_text)),
                                                  new MobileTrainingSubModuleStep(AppSettings.getAccountType() == AccountType.Restaurant ? R.string.training_payment_complete_order_slide : R.string.training_payment_complete_sale_slide,
                                                                                  getResources().getString(R.string.training_payment_select_receipt_text, AppSettings.getSingularSaleLabel())));

    // Tablets get four discount steps and phones get five, with a review-cart step placed first.
    // That makes five slides on a tablet and six on a phone once the final step is added.
    if (DeviceUtils.isTablet()) {
      ADDING_DISCOUNTS = new MobileTrainingSubModule(R.drawable.ic_tutorial, R.string.training_adding_discounts,
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_open_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_open_discount_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_add_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_add_discount_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_review_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_review_discount_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_checkout_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_checkout_discount_text)));

    } else {
      ADDING_DISCOUNTS = new MobileTrainingSubModule(R.drawable.ic_tutorial, R.string.training_adding_discounts,
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_review_cart_slide,
                                                                                     getResources().getString(R.string.training_discount_review_cart_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_open_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_open_discount_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_add_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_add_discount_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_review_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_review_discount_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_discount_checkout_discount_slide,
                                                                                     getResources().getString(R.string.training_discount_checkout_discount_text)));

    }

    // Refunding has six steps, most of whose texts take the singular sale label, so seven slides
    // in all.
    REFUNDING_PAYMENTS = new MobileTrainingSubModule(R.drawable.ic_tutorial, R.string.training_refunding_payments,
                                                     new MobileTrainingSubModuleStep(R.string.training_refund_open_history_slide,
                                                                                     getResources().getString(R.string.training_refund_open_history_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_refund_select_transaction_slide,
                                                                                     getResources().getString(R.string.training_refund_select_transaction_text, AppSettings.getSingularSaleLabel())),
                                                     new MobileTrainingSubModuleStep(R.string.training_refund_view_tenders_slide,
                                                                                     getResources().getString(R.string.training_refund_view_tenders_text, AppSettings.getSingularSaleLabel())),
                                                     new MobileTrainingSubModuleStep(R.string.training_refund_start_refund_slide,
                                                                                     getResources().getString(R.string.training_refund_start_refund_text, AppSettings.getSingularSaleLabel())),
                                                     new MobileTrainingSubModuleStep(R.string.training_refund_confirm_refund_slide,
                                                                                     getResources().getString(R.string.training_refund_confirm_refund_text)),
                                                     new MobileTrainingSubModuleStep(R.string.training_refund_review_refund_slide,
                                                                                     getResources().getString(R.string.training_refund_review_refund_text, AppSettings.getSingularSaleLabel())));

    // Closing registers has four steps, and only the last slide switches between order and sale
    // wording by account type, so five slides in all.
    CLOSING_REGISTERS = new MobileTrainingSubModule(R.drawable.ic_tutorial, R.string.training_closing_register,
                                                    new MobileTrainingSubModuleStep(R.string.training_eod_open_management_slide,
                                                                                    getResources().getString(R.string.training_eod_open_management_text)),
                                                    new MobileTrainingSubModuleStep(R.string.training_eod_close_register_slide,
                                                                                    getResources().getString(R.string.training_eod_close_register_text)),
                                                    new MobileTrainingSubModuleStep(R.string.training_eod_confirm_close_slide,
                                                                                    getResources().getString(R.string.training_eod_confirm_close_text)),
                                                    new MobileTrainingSubModuleStep(AppSettings.getAccountType() == AccountType.Restaurant ? R.string.training_eod_register_closed_order_slide : R.string.training_eod_register_closed_sale_slide,
                                                                                    getResources().getString(R.string.training_eod_register_closed_text, AppSettings.getSingularSaleLabel())));

  }

  public int getDrawableRes()
  {
    return mDrawableRes;
  }

  /**
   * Returns the module's internal list itself, so changes made by a caller alter the module's
   * steps.
   */
  public List<MobileTrainingSubModuleStep> getSteps()
  {
    return mModuleSteps;
  }

  public String getTitle()
  {
    return mTitle;
  }
}
