/*
 * Binds each view field of a GodenInformationFragment to the view with the matching id, and clears
 * those fields again. inject takes the fragment, a source to search and a ButterKnife Finder, and
 * runs the same two steps for all 22 fields: look the id up with findRequiredView, then convert
 * the result to the field's type with castView. reset sets the same 22 fields to null. The two
 * methods must stay in step, so a field bound in one must also appear in the other.
 */
package com.dalnetra.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalnetra.R;

/**
 * The bound T accepts GodenInformationFragment or any subclass. The fields are package-private, so
 * this class can only assign them because it sits in the same package.
 */
public class GodenInformationFragment$$ViewInjector<T extends GodenInformationFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup, and each lookup overwrites it before its
        // cast.
        View view;
        // findRequiredView fails if the id is missing from the source, rather than returning null.
        // The quoted text names the field, so the error says which binding broke.
        view = (View) finder.findRequiredView(source, R.id.information_layout, "field 'mainLayout'");
        // castView converts the found view to the field's type. If the layout uses a different
        // widget type for this id, the failure happens here.
        target.mainLayout = (RelativeLayout) finder.castView(view, R.id.information_layout, "field 'mainLayout'");
        view = (View) finder.findRequiredView(source, R.id.information_head, "field 'informationHead'");
        target.informationHead = (ImageView) finder.castView(view, R.id.information_head, "field 'informationHead'");
        view = (View) finder.findRequiredView(source, R.id.information_name, "field 'informationName'");
        target.informationName = (TextView) finder.castView(view, R.id.information_name, "field 'informationName'");
        view = (View) finder.findRequiredView(source, R.id.information_level_star1, "field 'informationLevelStar1'");
        target.informationLevelStar1 = (ImageView) finder.castView(view, R.id.information_level_star1, "field 'informationLevelStar1'");
        view = (View) finder.findRequiredView(source, R.id.information_level_star2, "field 'informationLevelStar2'");
        target.informationLevelStar2 = (ImageView) finder.castView(view, R.id.information_level_star2, "field 'informationLevelStar2'");
        view = (View) finder.findRequiredView(source, R.id.information_level_star3, "field 'informationLevelStar3'");
        target.informationLevelStar3 = (ImageView) finder.castView(view, R.id.information_level_star3, "field 'informationLevelStar3'");
        view = (View) finder.findRequiredView(source, R.id.information_level_star4, "field 'informationLevelStar4'");
        target.informationLevelStar4 = (ImageView) finder.castView(view, R.id.information_level_star4, "field 'informationLevelStar4'");
        view = (View) finder.findRequiredView(source, R.id.information_level_star5, "field 'informationLevelStar5'");
        target.informationLevelStar5 = (ImageView) finder.castView(view, R.id.information_level_star5, "field 'informationLevelStar5'");
        view = (View) finder.findRequiredView(source, R.id.information_level_layout, "field 'informationLevelLayout'");
        target.informationLevelLayout = (LinearLayout) finder.castView(view, R.id.information_level_layout, "field 'informationLevelLayout'");
        view = (View) finder.findRequiredView(source, R.id.information_label_layout, "field 'informationLabelLayout'");
        target.informationLabelLayout = (LinearLayout) finder.castView(view, R.id.information_label_layout, "field 'informationLabelLayout'");
        view = (View) finder.findRequiredView(source, R.id.information_remark, "field 'informationRemark'");
        target.informationRemark = (TextView) finder.castView(view, R.id.information_remark, "field 'informationRemark'");
        view = (View) finder.findRequiredView(source, R.id.information_remark_layout, "field 'informationRemarkLayout'");
        target.informationRemarkLayout = (LinearLayout) finder.castView(view, R.id.information_remark_layout, "field 'informationRemarkLayout'");
        // The field name does not follow the id here: information_comment_list is stored in
        // mListView, the list that later holds the comments.
        view = (View) finder.findRequiredView(source, R.id.information_comment_list, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.information_comment_list, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.txt_message_call, "field 'txtMessageCall'");
        target.txtMessageCall = (TextView) finder.castView(view, R.id.txt_message_call, "field 'txtMessageCall'");
        view = (View) finder.findRequiredView(source, R.id.txt_message_bar_chat, "field 'txtMessageBarChat'");
        target.txtMessageBarChat = (TextView) finder.castView(view, R.id.txt_message_bar_chat, "field 'txtMessageBarChat'");
        view = (View) finder.findRequiredView(source, R.id.message_bar_layout, "field 'messageBarLayout'");
        target.messageBarLayout = (LinearLayout) finder.castView(view, R.id.message_bar_layout, "field 'messageBarLayout'");
        view = (View) finder.findRequiredView(source, R.id.message_bar_call, "field 'messageBarCall'");
        target.messageBarCall = (LinearLayout) finder.castView(view, R.id.message_bar_call, "field 'messageBarCall'");
        view = (View) finder.findRequiredView(source, R.id.message_bar_talk, "field 'messageBarTalk'");
        target.messageBarTalk = (LinearLayout) finder.castView(view, R.id.message_bar_talk, "field 'messageBarTalk'");
        view = (View) finder.findRequiredView(source, R.id.txt_SaleExprience, "field 'txt_SaleExprience'");
        target.txt_SaleExprience = (TextView) finder.castView(view, R.id.txt_SaleExprience, "field 'txt_SaleExprience'");
        view = (View) finder.findRequiredView(source, R.id.txt_SaleRanking, "field 'txt_SaleRanking'");
        target.txt_SaleRanking = (TextView) finder.castView(view, R.id.txt_SaleRanking, "field 'txt_SaleRanking'");
        view = (View) finder.findRequiredView(source, R.id.txt_SaleVolume, "field 'txt_SaleVolume'");
        target.txt_SaleVolume = (TextView) finder.castView(view, R.id.txt_SaleVolume, "field 'txt_SaleVolume'");
        // Assignments run in order. If a lookup fails partway, the fields assigned before it stay
        // set and the later ones stay unchanged.
        view = (View) finder.findRequiredView(source, R.id.nodata_chat, "field 'nodataChat'");
        target.nodataChat = (LinearLayout) finder.castView(view, R.id.nodata_chat, "field 'nodataChat'");
    }

    @Override
    public void reset(T target) {
        target.mainLayout = null;
        target.informationHead = null;
        target.informationName = null;
        target.informationLevelStar1 = null;
        target.informationLevelStar2 = null;
        target.informationLevelStar3 = null;
        target.informationLevelStar4 = null;
        target.informationLevelStar5 = null;
        target.informationLevelLayout = null;
        target.informationLabelLayout = null;
        target.informationRemark = null;
        target.informationRemarkLayout = null;
        target.mListView = null;
        target.txtMessageCall = null;
        target.txtMessageBarChat = null;
        target.messageBarLayout = null;
        target.messageBarCall = null;
        target.messageBarTalk = null;
        target.txt_SaleExprience=null;
        target.txt_SaleRanking=null;
        target.txt_SaleVolume=null;
        target.nodataChat=null;
    }
}
