/*
 * Hosts three finance tabs as radio buttons over a paging view and keeps the two in step.
 * initViews inflates one page per FinanceTab and stores it at that tab's ordinal in both the
 * lifecycle array and the view array shared with the pager adapter. Checking a radio button
 * selects the tab, moves the pager and refreshes the underline indicator; swiping the pager checks
 * the matching radio button, which runs the same path. Lifecycle calls are forwarded only to the
 * page of the current tab.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FinanceTab;
import com.evtanix.optimize.NaviPagerAdapter;
import com.evtanix.optimize.PageLifecycleListener;
import com.evtanix.optimize.PageScrollListener;
import com.evtanix.optimize.RequestablePageLifecycle;
import com.evtanix.optimize.ResponseBase;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.YintaiSecurity.R;

public class PagenaviFinanceXiNan extends LinearLayout implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, PageLifecycleListener, RequestablePageLifecycle, DataReceiver, PageScrollListener {
    public static final String TAG = "PagenaviFinanceXiNan";

    private RadioGroup columnGroup;
    private RadioButton[] tabButtons;
    private RadioButton firstTabButton;
    private RadioButton secondTabButton;
    private RadioButton thirdTabButton;
    private ViewScrollerWithIndex pager;
    
    private NaviPagerAdapter pagerAdapter;
    private View[] pageViews = null;

    /**
     * Indexed by FinanceTab ordinal, parallel to pageViews; slot i is the same object as
     * pageViews[i].
     */
    private PageLifecycleListener[] pages;
    private PageLifecycleListener currentPage;
    private int currentIndex;
    private View indicatorLine;
    private boolean firstShow = true;
  
	public PagenaviFinanceXiNan(Context context) {
        super(context);
    }

    public PagenaviFinanceXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Must finish before any lifecycle or tab call, since those read the buttons, pager and pages
     * set up here.
     */
    private void initViews() {
        if (pageViews == null) {
            pageViews = new View[FinanceTab.values().length];
        }

        indicatorLine = findViewById(R.id.line);
      
        columnGroup = (RadioGroup) findViewById(R.id.rg_zixun_column);
        if(columnGroup != null) {
            columnGroup.setOnCheckedChangeListener(this);
        }

        // Sized by the FinanceTab count, while the three buttons fill slots 0 to 2 directly.
        pages = new PageLifecycleListener[FinanceTab.values().length];
        tabButtons = new RadioButton[FinanceTab.values().length];

        firstTabButton = (RadioButton) findViewById(R.id.rb_yhlc);
        tabButtons[0] = firstTabButton;
        secondTabButton = (RadioButton) findViewById(R.id.rb_jj);
        tabButtons[1] = secondTabButton;
        thirdTabButton = (RadioButton) findViewById(R.id.rb_xnlc);
        tabButtons[2] = thirdTabButton;
        pager = (ViewScrollerWithIndex) findViewById(R.id.functionsviewpager);
        pagerAdapter = new NaviPagerAdapter(this,pageViews);
        pager.setPageIndexsetVisibility( GONE );
        pager.setAdapter(pagerAdapter);
        pager.setOnViewScrollerPageChangeListener(this);
        View financePageYHLC = inflate(getContext(), R.layout.page_finance_yhlc_xinan_list, null);
        // Each inflated page root is cast to PageLifecycleListener in registerPage, so the
        // layout's root view has to implement that interface or the cast throws.
        this.registerPage(FinanceTab.YHLC,financePageYHLC);//0

        View financePageJJ = inflate(getContext(), R.layout.page_finance_jjlc_xinan_list, null);
        this.registerPage(FinanceTab.JJ,financePageJJ);//1
                
        View financePageXNLC = inflate(getContext(), R.layout.page_finance_xnls_xinan_list, null);
        this.registerPage(FinanceTab.XNLC,financePageXNLC);//2  
        
        // Pages are registered into the array the adapter already holds, so the adapter is told to
        // refresh after all three are in place.
        pagerAdapter.notifyDataSetChanged();
        // Makes the first tab current and places the indicator without checking its radio button,
        // so no onCheckedChanged fires here.
        this.showPage(FinanceTab.YHLC);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
	@Override
	public void onPageFinishInflate() {
		if (currentPage != null) {
			currentPage.onPageFinishInflate();
		}
	}

	public int OnNotifyProcess(String message){
		return 0;
	}
    	

    @Override
    public void onBackground() {
        if (currentPage != null) {
            currentPage.onBackground();
        }
    }

    @Override
    public void onForeground() {
        if (firstShow) {
            firstShow = false;
        }
        if (currentPage != null) {
            currentPage.onForeground();
        }
    }

    @Override
    public void onRemove() {
        if (currentPage != null) {
            currentPage.onRemove();
        }
    }

    @Override
    public void onActivity() {
        if (currentPage != null) {
            currentPage.onActivity();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {

    }

    /**
     * Only a type-41 parameter carrying FinanceTab.YHLC changes state, by checking the first
     * button, which runs onCheckedChanged; any other tab value is ignored here.
     */
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            if (41 == param.getType()) {
            	if(param.getValue() instanceof FinanceTab)
            	{
                FinanceTab tab = (FinanceTab) param.getValue();
                if (FinanceTab.YHLC.equals(tab) ) {
                	firstTabButton.setChecked(true);
                }
            	}
            }
        }
        if (columnGroup.getCheckedRadioButtonId() == firstTabButton.getId()) {
        }
        else if (columnGroup.getCheckedRadioButtonId() == secondTabButton.getId()) {
        }
        else if (columnGroup.getCheckedRadioButtonId() == thirdTabButton.getId()) {
        }
    }

    /**
     * After switching tabs, the new current page gets onForeground and then request() is called.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == firstTabButton.getId()) {
            selectTab(FinanceTab.YHLC);
        }
        else if (checkedId == secondTabButton.getId()) {
            selectTab(FinanceTab.JJ);
        }
        else if (checkedId == thirdTabButton.getId()) {
            selectTab(FinanceTab.XNLC);
        }
        onForeground();
        request();
    }

    /**
     * Moves the pager only when it is on a different page, so a change that started from a swipe
     * does not reset the pager.
     */
    private void selectTab( FinanceTab financeTab) {
        showPage(financeTab);
        int currentTab = pager.getCurrentItem();
        if (currentTab != financeTab.ordinal()) {            
            pager.setCurrentItem( financeTab.ordinal() );
        }
    }

    private void showPage( FinanceTab financeTab) {
        int index = financeTab.ordinal(); 
        currentPage = pages[index];
        currentIndex = index;
        updateIndicator( index );
    }

    private void registerPage( FinanceTab financeTab,
            View page) {
        pages[financeTab.ordinal()] = (PageLifecycleListener) page;
        pageViews[financeTab.ordinal()] = page;
    }

    @Override
    public void request() {

    }

    @Override
    public void receive(ResponseBase rsimg) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    /**
     * Checking the button runs onCheckedChanged and selectTab, but the pager is already on this
     * position, so no second page change follows.
     */
    @Override
    public void onPageSelected(int position) {
        if (!tabButtons[position].isChecked()) {
            tabButtons[position].setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    

 
    /**
     * 更新指示器
     * @param position 选中的页序号
     */
    private void updateIndicator(int position) {
        // The underline is four large-font widths plus 10 pixels wide and two density-scaled
        // pixels tall, centred in one third of the screen. For a 1080-pixel screen, a 20-pixel
        // font and density 3: per = 360, width = 90, height = 6, and position 1 gives left = 360 +
        // (360 - 90) / 2 = 495.
        int
        width = (int) (getResources().getDimension(R.dimen.weituo_font_size_large) * 4) + 10;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int per = dm.widthPixels / 3;
        int
        height = (int) (2 * dm.density);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        int left = 0;
        left = per * position + (per - width) / 2;
        lp.leftMargin = left;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLine.setLayoutParams(lp);
    }

}
