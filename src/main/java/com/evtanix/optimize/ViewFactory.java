/*
 * Builds the views placed in a title bar: a middle title, a left title, single text or image
 * buttons, pairs of buttons, and a search view. Each factory sizes its buttons from the titlebar
 * dimension resources, gives them the themed titlebar item background through ThemeManager, and
 * sets fixed view ids so the bar and its click listeners can find the views and tell them apart.
 * Image buttons take their bitmaps from ThemeManager for the page AppContext currently holds, so
 * they must be created while a current page exists. Nothing is attached to a parent; the caller
 * adds the returned view.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ViewFactory {
   /**
    * Returns a row of two image buttons that share one click listener; the listener can tell them
    * apart by the ids title_bar_right1 and title_bar_right2.
    */
   public static View createDoubleImageButtons(Context context, int leftImage, int rightImage, View.OnClickListener listener) {
      LinearLayout layout = new LinearLayout(context);
      // The row wraps its width and fills the bar's height.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      layout.setLayoutParams(layoutParams);
      // Both buttons share this one params object, so both have the same fixed titlebar width and
      // height.
      android.widget.LinearLayout.LayoutParams buttonParams = new android.widget.LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
      ImageView leftView = new ImageView(context);
      leftView.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_item_bg));
      leftView.setLayoutParams(buttonParams);
      leftView.setId(R.id.title_bar_right1);
      // The bitmap is themed for the current page's id, so this call needs an activity holder with
      // a current page.
      leftView.setImageBitmap(ThemeManager.getThemedBitmap(context, AppContext.getActivityHolder().getCurrentPage().getPageId(), leftImage));
      layout.addView(leftView);
      ImageView rightView = new ImageView(context);
      rightView.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_item_bg));
      rightView.setLayoutParams(buttonParams);
      rightView.setId(R.id.title_bar_right2);
      rightView.setImageBitmap(ThemeManager.getThemedBitmap(context, AppContext.getActivityHolder().getCurrentPage().getPageId(), rightImage));
      layout.addView(rightView);
      // With a null listener the buttons are still built but do nothing when clicked.
      if(listener != null) {
         leftView.setOnClickListener(listener);
         rightView.setOnClickListener(listener);
      }

      return layout;
   }

   /**
    * Text version of the two-button row, using the same ids, sizes and background as the image
    * version.
    */
   public static View createDoubleTextButtons(Context context, String leftText, String rightText, View.OnClickListener listener) {
      LinearLayout layout = new LinearLayout(context);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
      layout.setLayoutParams(params);
      // The params variable is reused: the row has already taken the first params object, so this
      // second one only sizes the buttons.
      params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
      Button leftButton = new Button(context);
      leftButton.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_item_bg));
      leftButton.setLayoutParams(params);
      leftButton.setId(R.id.title_bar_right1);
      leftButton.setText(leftText);
      // setTextSize with a bare float uses scaled pixels, so this 15 follows the user's font
      // scale.
      leftButton.setTextSize(15.0F);
      layout.addView(leftButton);
      Button rightButton = new Button(context);
      rightButton.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_item_bg));
      rightButton.setLayoutParams(params);
      rightButton.setId(R.id.title_bar_right2);
      rightButton.setText(rightText);
      rightButton.setTextSize(15.0F);
      layout.addView(rightButton);
      if(listener != null) {
         leftButton.setOnClickListener(listener);
         rightButton.setOnClickListener(listener);
      }

      return layout;
   }

   public static View createImageButton(Context context, int image) {
      // An image of -1 yields null instead of a view, so callers must check before adding the
      // result.
      if(image == -1) {
         return null;
      } else {
         ImageView view = new ImageView(context);
         android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width), context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
         view.setLayoutParams(params);
         // The id is shared with the text buttons below, so a bar holding both cannot tell them
         // apart by id.
         view.setId(R.id.title_bar_img);
         view.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_item_bg));
         view.setImageBitmap(ThemeManager.getThemedBitmap(context, AppContext.getActivityHolder().getCurrentPage().getPageId(), image));
         return view;
      }
   }

   public static View createLeftTitleBar(Context context, String text, int splitLine, View.OnClickListener listener) {
      // Inflating without a parent means the XML root's layout attributes are not applied until
      // the caller adds the view to a bar.
      TitleBarTextView view = (TitleBarTextView)LayoutInflater.from(context).inflate(R.layout.view_title_left, null, false);
      view.setText(text);
      if(listener != null) {
         // The listener is set on the inner titlebar_left_layout, not on the returned view, so
         // only that area responds to clicks.
         view.findViewById(R.id.titlebar_left_layout).setOnClickListener(listener);
      }

      // The split line value is passed to TitleBarTextView without any check.
      view.setSplitLine(splitLine);
      return view;
   }

   /**
    * Returns a centered title that wraps its width and fills the bar's height, colored by the
    * theme.
    */
   public static View createMiddleTitle(Context context, String text) {
      TextView view = new TextView(context);
      view.setGravity(Gravity.CENTER);
      view.setId(R.id.title_bar_middle);
      view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
      // The unit matches the pixel size read from the dimension.
      view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)context.getResources().getDimensionPixelSize(R.dimen.titlebar_title_size));
      view.setTextColor(ThemeManager.getColorValue(context, R.color.titlebar_title_color));
      // A resource id of 0 clears any background, so the bar behind shows through.
      view.setBackgroundResource(0);
      // Being clickable, the title consumes touches even when no listener is set.
      view.setClickable(true);
      view.setText(text);
      return view;
   }

   public static View createTextButton(Context context, String text) {
      Button button = new Button(context);
      // The width wraps the text while the height is fixed to the titlebar height.
      button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height)));
      button.setId(R.id.title_bar_img);
      button.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_item_bg));
      button.setText(text);
      return button;
   }

   public static View createTextButtonFromResource(Context context, int textRes) {
      Button button = new Button(context);
      button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height)));
      button.setId(R.id.title_bar_img);
      button.setBackgroundResource(ThemeManager.getDrawableResource(context, R.drawable.titlebar_item_bg));
      // Same as createTextButton, with the text loaded from a string resource.
      button.setText(context.getString(textRes));
      return button;
   }

   public static View createTitleSearchView(Context context) {
      // Inflated with no parent, so the caller must add it to the bar itself.
      LinearLayout layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.view_title_search, null, false);
      return layout;
   }
}
