/*
 * Draws a button as a layout item: a stretched bitmap with its label on top, the text shrunk to
 * fit the width. draw calls the base draw, then paints the themed button image. drawBitmapButton
 * works out its own position and size from the layout params and uses the image set through
 * setImageRes. Both restore the paint's text size and the canvas state afterwards, so fitting the
 * label does not carry over to later draws.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.YintaiSecurity.R;

public class TextButtonView extends LayoutItem {
   /**
    * -1 means no image, and drawBitmapButton draws nothing until a resource is set.
    */
   private int imageRes = -1;
   private String label = "";
   private static float textSize = 19.0F;
   private int textColor = -1;

   public TextButtonView() {
      this.paint.setTextSize(textSize);
      this.paint.setTextAlign(Paint.Align.LEFT);
      this.paint.setAntiAlias(true);
   }

   /**
    * Negative ids are ignored, so once an image is set it cannot be cleared this way.
    */
   public void setImageRes(int imageRes) {
      if (imageRes >= 0) {
         this.imageRes = imageRes;
      }

   }

   @Override
   protected void draw(int y, int x, Canvas canvas) {
      super.draw(y, x, canvas);
      // Only state 0 is painted here, and the text colour is read again from the theme on each
      // draw.
      if (this.state == 0) {
         Bitmap bitmap = ThemeManager.getThemedBitmap(HexinApplication.getInstance(), 0, R.drawable.curve_button);
         if (bitmap != null && !bitmap.isRecycled()) {
            this.textColor = ThemeManager.getColorValue(HexinApplication.getInstance(), R.color.text_light_color);
            canvas.save();
            canvas.translate((float)this.left, (float)this.top);
            // The image starts 1 pixel in from the left edge.
            RectF bounds = new RectF(1.0F, 0.0F, (float)this.width, (float)this.height);
            float savedTextSize = this.paint.getTextSize();
            canvas.drawBitmap(bitmap, null, bounds, this.paint);
            CurveHelper.fitTextSize(this.paint, this.label, (float)this.width);
            float textWidth = this.paint.measureText(this.label);
            // Subtracts both paddings before halving: width 100, text width 40 and padding 10 on
            // each side give (100 - 40 - 20) / 2 = 20.
            float textX = ((float)this.width - textWidth - this.layoutParams.paddingLeft - this.layoutParams.paddingRight) / 2.0F;
            // The baseline is half the height, using integer division, plus a third of the text
            // height: height 30 and text height 15 give 15 + 5 = 20.
            float textY = (float)(this.height / 2) + this.getTextHeight() / 3.0F;
            this.paint.setColor(this.textColor);
            canvas.drawText(this.label, textX, textY, this.paint);
            this.paint.setTextSize(savedTextSize);
            canvas.restore();
         }
      }

   }

   protected void drawBitmapButton(int y, int x, Canvas canvas) {
      if (this.imageRes >= 0) {
         Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap2(HexinApplication.getInstance(), this.imageRes);
         if (bitmap != null && !bitmap.isRecycled()) {
            // Position is x and y plus the margins; note that y is the first parameter.
            this.left = x + this.layoutParams.leftMargin;
            this.top = y + this.layoutParams.topMargin;
            if (this.layoutParams.width > 0) {
               this.width = this.layoutParams.width;
               this.widthAuto = false;
            }

            if (this.layoutParams.height > 0) {
               this.height = this.layoutParams.height;
               this.heightAuto = false;
            }

            // -1 stretches to the parent's remaining space
            if (this.layoutParams.width == -1) {
               // Example: parentWidth 300, left 20 and rightMargin 10 give width 270.
               this.width = this.parentWidth - this.left - this.layoutParams.rightMargin;
               this.widthAuto = false;
            }

            if (this.layoutParams.height == -1) {
               this.height = this.parentHeight - this.top - this.layoutParams.bottomMargin;
               this.heightAuto = false;
            }

            canvas.save();
            canvas.translate((float)this.left, (float)this.top);
            RectF bounds = new RectF(0.0F, 0.0F, (float)this.width, (float)this.height);
            float savedTextSize = this.paint.getTextSize();
            canvas.drawBitmap(bitmap, null, bounds, this.paint);
            CurveHelper.fitTextSize(this.paint, this.label, (float)this.width);
            float textWidth = this.paint.measureText(this.label);
            float offsetX = this.layoutParams.paddingLeft;
            // Unlike draw, the text is centred on the full width and then shifted right by
            // paddingLeft; the paint colour is not set here, so whatever colour the paint last had
            // is used.
            float textX = ((float)this.width - textWidth) / 2.0F + offsetX;
            float textY = (float)(this.height / 2) + this.getTextHeight() / 3.0F;
            canvas.drawText(this.label, textX, textY, this.paint);
            this.paint.setTextSize(savedTextSize);
            canvas.restore();
         }
      }

   }

   public void setLabel(String label) {
      this.label = label;
   }
}
