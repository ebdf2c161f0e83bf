/*
 * Lays out and draws the queries of a CurveSeries as a flowing run of two-colored text items, each
 * made of the query's stock code text in its period color followed by its market code text in its
 * quan color. layout, draw and computeHeight walk the list with the same wrapping rule while
 * holding the list's lock, so the measured height and the drawn lines agree. Setting a model
 * registers this view as the series listener, and onSeriesChanged recomputes the height and asks
 * the host through CurveEventManager to measure again when it has changed.
 */
package com.evtanix.optimize;

import android.graphics.Canvas;

import java.util.Iterator;
import java.util.List;

/**
 * 带颜色的字符串显示项
 * 
 * 
 */
public class CurveColorTextView extends LayoutItem implements CurveSeriesListener{
	/**
	 * 子项的数据实体模型
	 */
	private CurveSeries model;
	/**
	 * 子项左右间距
	 */
	private int itemSpacing=3;

	/**
	 * 子项上下间距
	 */
	private int lineSpacing=1;
	/**
	 * 一行显示项目数量
	 */
	private int wrapIndex;
	
	public CurveColorTextView(){
		wrapIndex=0;
		paint.setAntiAlias(true);
		paint.setTextSize(19);

	}
	
	/**
	 * Registering as listener routes later series changes to onSeriesChanged; with a null model
	 * getItems returns null and nothing is laid out or drawn.
	 */
	public void setModel(CurveSeries model) {
		this.model = model;
		if (this.model!=null){			
			this.model.setListener(this);
		}
	}
	/**
	 * 复制数据集模型，并移除方向与isHorizonal不一致的项
	 * 
	 * @param model
	 *            数据集实体
	 * @param isHorizonal
	 *            是否横向
	 */
	public void setColorTextItems2(CurveSeries model,boolean isHorizonal){
		// A null argument keeps the current model, so the filter below is applied to it instead.
		if (model!=null){
			this.model=model.copy();
			if (this.model!=null){
				this.model.setListener(this);
			}
		}
		
		if (this.model!=null){
			int count=this.model.getItemCount();
			for (int i=0;i<count;i++){
				TechData param=this.model.getItemData(i);
				Logger.info("textmodel", "setColorTextItems():isHorizonal=" + isHorizonal + ", isShowHoriIndicator=" + (param == null ? null : Boolean.valueOf(param.isSmooth())));
				if (param!=null){
					// Removing item i shifts the later items down, so i is stepped back and count
					// refreshed to examine the item now at i; with items A, B, C where A
					// mismatches, A is removed and B is checked next at index 0.
					if (isHorizonal!=param.isSmooth()){
						this.model.removeQuery(i);
						count=this.model.getItemCount();
						i--;
					}
				}
			}
		}
		
	}
	
	@Override
	protected void draw(int l, int t, Canvas canvas) {
		super.draw(l, t, canvas);
		List items=getItems();
		if (items!=null) {
			canvas.save();
			canvas.translate(left, top);
			synchronized (items) {
				// cx is the pen x and cy the text baseline, starting one text height below the top
				// padding because drawText places text on its baseline.
				int cx=layoutParams.paddingLeft;	
				int cy=(int)(layoutParams.paddingTop+getTextHeight());
				int lineIndex=0;
				for (Iterator iterator = items.iterator(); iterator.hasNext();) {
					CurveQuery item = (CurveQuery) iterator.next();
					String periodValue=emptyIfNull(item.getStockCode());
					String quanValue=emptyIfNull(item.getMarketCode());
					if (periodValue!=null||quanValue!=null){
						
						int pcolor=item.getPeriodValue();
						int qcolor=item.getQuanValue();
						
						float iw=paint.measureText(periodValue+quanValue);
						//判断是否需要回车
						if (cx+iw>width||(wrapIndex!=0&&wrapIndex==lineIndex)){
							cy+=getTextHeight()+lineSpacing;//lineSpacing为行间距
							cx=layoutParams.paddingLeft;
						}									
						paint.setColor(pcolor);
						canvas.drawText(periodValue, cx, cy, paint);
						paint.setColor(qcolor);
						canvas.drawText(quanValue, cx+paint.measureText(periodValue), cy, paint);
						
						cx+=iw+itemSpacing;//itemSpacing为项间距
					}
					lineIndex++;
				}			
			}
			
			canvas.restore();
		}
	}

	@Override
	protected void layout(int l, int t) {
		super.layout(l, t);
		List items=getItems();	
		if (items!=null) {	
			synchronized (items) {
				int cx=layoutParams.paddingLeft;	
				int cy=(int)(layoutParams.paddingTop+getTextHeight());
				int lineIndex=0;
				for (Iterator iterator = items.iterator(); iterator.hasNext();) {
					CurveQuery item = (CurveQuery) iterator.next();
					String periodValue=emptyIfNull(item.getStockCode());
					String quanValue=emptyIfNull(item.getMarketCode());
					if (periodValue!=null||quanValue!=null){
						
						
						float iw=paint.measureText(periodValue+quanValue);
						//判断是否需要回车
						if (cx+iw>width||(wrapIndex!=0&&wrapIndex==lineIndex)){
							cy+=getTextHeight()+lineSpacing;//lineSpacing为行间距
							cx=layoutParams.paddingLeft;
						}									
						
						cx+=iw+itemSpacing;//itemSpacing为项间距
					}
					lineIndex++;	
					// With automatic height the view grows to the last baseline reached, so more
					// wrapped lines make it taller.
					if (heightAuto&&cy>height){
						height=cy;
					}
				}			
			}
			Logger.debug("CurveColorText", "CurveColorText_onMeasure:mLeft="+left+",mTop="+top+",parent="+this.getHost().toString()+",CS="+parentWidth+",CH="+parentHeight);
		}
		
	}

	protected int computeHeight(int parentWidth, int parentHeight) {
		int marginTop=parentHeight + layoutParams.leftMargin;
		int marginLeft=parentWidth + layoutParams.topMargin;
		int w=0,h=0;
		// A positive size in layoutParams is fixed and turns off automatic sizing; -1 fills the
		// parent less the margins.
		if (layoutParams.width>0){
			w=layoutParams.width;	
			widthAuto=false;
		}
		if (layoutParams.height>0){
			h= layoutParams.height;
			heightAuto=false;
		}
		
		if (layoutParams.width==-1){
			w=this.parentWidth-marginTop-layoutParams.rightMargin;
			widthAuto=false;
		}
		
		if (layoutParams.height==-1){
			h=this.parentHeight-marginLeft-layoutParams.bottomMargin;
			heightAuto=false;
		}
		
		List items=getItems();
		if (items!=null) {		
			synchronized (items) {
				int cx=layoutParams.paddingLeft;	
				int cy=(int)(layoutParams.paddingTop+getTextHeight());
				int lineIndex=0;
				for (Iterator iterator = items.iterator(); iterator.hasNext();) {
					CurveQuery item = (CurveQuery) iterator.next();
					String periodValue=emptyIfNull(item.getStockCode());
					String quanValue=emptyIfNull(item.getMarketCode());
					if (periodValue!=null||quanValue!=null){						
						float iw=paint.measureText(periodValue+quanValue);
						//判断是否需要回车
						if (cx+iw>w||(wrapIndex!=0&&wrapIndex==lineIndex)){
							cy+=getTextHeight()+lineSpacing;//lineSpacing为行间距
							cx=layoutParams.paddingLeft;
						}									
						
						cx+=iw+itemSpacing;//itemSpacing为项间距
					}
					lineIndex++;	
					if (heightAuto&&cy>h){
						h=cy;
					}
				}			
			}
		}
		
		// h stays 0 when the height is neither positive nor -1 and automatic height is off.
		return h;
	}
	
	public ChartHost getHost() {
		return (ChartHost) getParent();
	}

	public String emptyIfNull(String value){
		return (value==null)?"":value;
	}

	public List getItems() {
		return (model!=null)?model.getQueries():null;
	}

	public CurveSeries getModel() {
		return model;
	}

	public void setWrapIndex(int wrapIndex) {
		this.wrapIndex = wrapIndex;
	}

	@Override
	public void onSeriesChanged(List source) {
		// Only when the recomputed height differs from the current one, and the host has a
		// curveCode, is event code 13 sent for that code, logged as a forced measure.
		final int w=this.left;
		final int h=this.top;
		int rh=computeHeight(h-layoutParams.topMargin,w-layoutParams.leftMargin);
		if (null!=layoutParams&&rh!=this.height&&getHost()!=null&&getHost().curveCode!=null) {
			Logger.debug("CurveColorText", "CurveColorText_onDataSetChange:force measure!!");
			CurveEventManager.getInstance().sendEvent(getHost().curveCode, 13, (BundleStore) null);
		}

	}
}
