/*
 * Animation listener that, when the animation ends, sets the given layout to GONE and, if
 * focusOnEnd was passed true, moves focus to zjhk's input edit; start and repeat do nothing.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.evtanix.android.component.GuoJinRzrqZjhk;

public class ZjhkAnimationListener implements Animation.AnimationListener {

  final GuoJinRzrqZjhk zjhk;
  
  final LinearLayout layout;
  
  final  boolean focusOnEnd;

  public ZjhkAnimationListener(GuoJinRzrqZjhk zjhk2, LinearLayout l, boolean fa) {   
    zjhk = zjhk2;
    layout = l;
    focusOnEnd = fa;
  }
  
  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    layout.setVisibility(View.GONE);
    if (focusOnEnd) {
      GuoJinRzrqZjhk.getInputEdit(zjhk).requestFocus();
    }
  }
}
