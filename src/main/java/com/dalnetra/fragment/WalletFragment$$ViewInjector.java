/*
 * Connects WalletFragment's view fields to the views in its inflated layout, and later clears
 * them. inject looks up each view by resource id in the given source and casts it to the field's
 * type. reset sets the same fields back to null, so the two calls bracket the fragment's view
 * lifetime.
 */
package com.dalnetra.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

public class WalletFragment$$ViewInjector<T extends WalletFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is found with findRequiredView, which throws if the id is absent from the source and
   * puts the quoted field description in the message. A layout missing any of these thirteen ids
   * therefore fails on inject instead of leaving a null field. castView then casts the found view
   * to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_wallet_layout_bank_name, "field 'myWalletLayoutBankName'");
    target.myWalletLayoutBankName = finder.castView(view, R.id.my_wallet_layout_bank_name, "field 'myWalletLayoutBankName'");
    view = finder.findRequiredView(source, R.id.my_wallet_layout_bank_number, "field 'myWalletLayoutBankNumber'");
    target.myWalletLayoutBankNumber = finder.castView(view, R.id.my_wallet_layout_bank_number, "field 'myWalletLayoutBankNumber'");
    view = finder.findRequiredView(source, R.id.txt_btn_plus, "field 'txtBtnPlus'");
    target.txtBtnPlus = finder.castView(view, R.id.txt_btn_plus, "field 'txtBtnPlus'");
    view = finder.findRequiredView(source, R.id.rel_my_info_header, "field 'relMyInfoHeader'");
    target.relMyInfoHeader = finder.castView(view, R.id.rel_my_info_header, "field 'relMyInfoHeader'");
    view = finder.findRequiredView(source, R.id.rel_my_walet_01, "field 'relMyWalet01'");
    target.relMyWalet01 = finder.castView(view, R.id.rel_my_walet_01, "field 'relMyWalet01'");
    view = finder.findRequiredView(source, R.id.img_my_wallet_01, "field 'imgMyWallet01'");
    target.imgMyWallet01 = finder.castView(view, R.id.img_my_wallet_01, "field 'imgMyWallet01'");
    view = finder.findRequiredView(source, R.id.my_wallet_layout_integral_value, "field 'myWalletLayoutIntegralValue'");
    target.myWalletLayoutIntegralValue = finder.castView(view, R.id.my_wallet_layout_integral_value, "field 'myWalletLayoutIntegralValue'");
    view = finder.findRequiredView(source, R.id.txt_my_wallet_02, "field 'txtMyWallet02'");
    target.txtMyWallet02 = finder.castView(view, R.id.txt_my_wallet_02, "field 'txtMyWallet02'");
    // Here the layout id and the field share the name myInterger; the quoted text serves only as
    // the description in error messages.
    view = finder.findRequiredView(source, R.id.myInterger, "field 'myInterger'");
    target.myInterger = finder.castView(view, R.id.myInterger, "field 'myInterger'");
    view = finder.findRequiredView(source, R.id.img_my_wallet_02, "field 'imgMyWallet02'");
    target.imgMyWallet02 = finder.castView(view, R.id.img_my_wallet_02, "field 'imgMyWallet02'");
    view = finder.findRequiredView(source, R.id.my_wallet_layout_bonus_value, "field 'myWalletLayoutBonusValue'");
    target.myWalletLayoutBonusValue = finder.castView(view, R.id.my_wallet_layout_bonus_value, "field 'myWalletLayoutBonusValue'");
    view = finder.findRequiredView(source, R.id.txt_my_wallet_04, "field 'txtMyWallet04'");
    target.txtMyWallet04 = finder.castView(view, R.id.txt_my_wallet_04, "field 'txtMyWallet04'");
    view = finder.findRequiredView(source, R.id.myPoint, "field 'myPoint'");
    target.myPoint = finder.castView(view, R.id.myPoint, "field 'myPoint'");
  }

  /**
   * Nulls all thirteen fields that inject set, so the fragment keeps no view references after its
   * view is destroyed. Code that checks these fields for null, as WalletFragment does, can use
   * this to tell whether the view is still bound.
   */
  @Override public void reset(T target) {
    target.myWalletLayoutBankName = null;
    target.myWalletLayoutBankNumber = null;
    target.txtBtnPlus = null;
    target.relMyInfoHeader = null;
    target.relMyWalet01 = null;
    target.imgMyWallet01 = null;
    target.myWalletLayoutIntegralValue = null;
    target.txtMyWallet02 = null;
    target.myInterger = null;
    target.imgMyWallet02 = null;
    target.myWalletLayoutBonusValue = null;
    target.txtMyWallet04 = null;
    target.myPoint = null;
  }
}
