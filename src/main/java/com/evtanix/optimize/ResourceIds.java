/*
 * Holds fixed tables of resource IDs, one public int[] per attribute group, with int constants
 * that give zero-based positions in those arrays. Each constant's name starts with the name of its
 * array. For example, AdView[AdView_adShowAnimation] reads the second ID, 0x7f01008e. Nothing is
 * computed at run time. Every index constant must stay below its array's length and point at the
 * entry its name is paired with. Within every array the IDs are listed in ascending order.
 */
package com.evtanix.optimize;

/**
 * Declared final and holds only static members, so it acts as a constant holder and cannot be
 * subclassed.
 */
public final class ResourceIds {
	/**
	 * Three IDs with indices 0 to 2 in array order, so AdView_adHiddenAnimation = 2 selects the
	 * last entry, 0x7f01008f.
	 */
	public static final int[] AdView = {0x7f01008d, 0x7f01008e, 0x7f01008f};
	public static final int AdView_adBackgroundColor = 0;
	public static final int AdView_adShowAnimation = 1;
	public static final int AdView_adHiddenAnimation = 2;
	/**
	 * Array length and index range move together: three entries allow only 0, 1 and 2. A new ID
	 * needs a new constant with the next free number.
	 */
	public static final int[] AndroidSlidingSpace = {
			0x7f010033, 0x7f010034,
			0x7f010035 };
	public static final int AndroidSlidingSpace_padding_max_height = 0;
	public static final int AndroidSlidingSpace_padding_min_height = 1;
	public static final int AndroidSlidingSpace_isMax = 2;
	/**
	 * Single-entry group, so AdsContainer_place = 0 is its only valid index.
	 */
	public static final int[] AdsContainer={
		0x7f0100d5
	};
	public static final int AdsContainer_place=0;
	/**
	 * Its first ID, 0x7f010036, is also index 0 of AndroidSlidingDrawerBase, where it is likewise
	 * named orientation. Each group still reads it through its own array.
	 */
	public static final int[] AndroidColorText = { 0x7f010036,
			0x7f010037, 0x7f010038,
			0x7f010039 };
	public static final int AndroidColorText_orientation = 0;
	public static final int AndroidColorText_cellSpaceingExtra = 1;
	public static final int AndroidColorText_cellSpaceingMultiplier = 2;
	public static final int AndroidColorText_newLineIndex = 3;
	/**
	 * radius = 2 reads 0x7f01003c. The next ID, 0x7f01003d, opens AndroidCurveScale rather than
	 * continuing this group.
	 */
	public static final int[] AndroidCursorCtrl = { 0x7f01003a,
			0x7f01003b, 0x7f01003c };
	public static final int AndroidCursorCtrl_cursorMode = 0;
	public static final int AndroidCursorCtrl_cursorLineColor = 1;
	public static final int AndroidCursorCtrl_radius = 2;
	/**
	 * Largest group here: 21 IDs with no gaps from 0x7f010005 to 0x7f010019. Index i reads
	 * 0x7f010005 + i, so AndroidTable_rowPadding = 14 gives 0x7f010013.
	 */
	public static final int[] AndroidTable = { 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d,
			0x7f01000e, 0x7f01000f, 0x7f010010,
			0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014, 0x7f010015, 0x7f010016,
			0x7f010017, 0x7f010018, 0x7f010019 };
	public static final int AndroidTable_cursorOn = 0;
	public static final int AndroidTable_cursorColor = 1;
	public static final int AndroidTable_cellCursorEnable = 2;
	public static final int AndroidTable_headersColor = 3;
	public static final int AndroidTable_headersSize = 4;
	public static final int AndroidTable_lineColor = 5;
	public static final int AndroidTable_lineWidth = 6;
	public static final int AndroidTable_showVerticalLine = 7;
	public static final int AndroidTable_showHorizontalLine = 8;
	public static final int AndroidTable_showLeftBorder = 9;
	public static final int AndroidTable_showTopBorder = 10;
	public static final int AndroidTable_valuesColor = 11;
	public static final int AndroidTable_valuesSize = 12;
	public static final int AndroidTable_colPadding = 13;
	public static final int AndroidTable_rowPadding = 14;
	public static final int AndroidTable_align = 15;
	public static final int AndroidTable_requestRows = 16;
	public static final int AndroidTable_bgColor = 17;
	public static final int AndroidTable_showLeftAngle = 18;
	public static final int AndroidTable_showRightAngle = 19;
	/**
	 * Highest valid index for AndroidTable, reading 0x7f010019; a 22nd constant would need a 22nd
	 * array entry.
	 */
	public static final int AndroidTable_verticalDecile = 20;
	public static final int[] AndroidRadio = { 0x7f01001f, 0x7f010020 };
	public static final int AndroidRadio_checked = 0;
	public static final int AndroidRadio_noticeMode = 1;
	public static final int[] ListMenuItem = { 0x7f010021,
			0x7f010022, 0x7f010023 };
	public static final int ListMenuItem_menuimage = 0;
	public static final int ListMenuItem_menutext = 1;
	public static final int ListMenuItem_menuid = 2;
	/**
	 * Two IDs; statCQG = 1 reads 0x7f010025, and AndroidCurveButton continues from 0x7f010026.
	 */
	public static final int[] AndroidCurveCtrl = { 0x7f010024, 0x7f010025 };
	public static final int AndroidCurveCtrl_statCQ = 0;
	public static final int AndroidCurveCtrl_statCQG = 1;
	public static final int[] AndroidCurveButton = { 0x7f010026,
			0x7f010027 };
	public static final int AndroidCurveButton_buttonType = 0;
	public static final int AndroidCurveButton_techSettingType = 1;
	/**
	 * Eleven consecutive IDs from 0x7f010028, indexed 0 to 10 in declaration order, so
	 * AndroidCurveGrid_gridType = 4 selects 0x7f01002c.
	 */
	public static final int[] AndroidCurveGrid = { 0x7f010028, 0x7f010029,
			0x7f01002a, 0x7f01002b, 0x7f01002c,
			0x7f01002d, 0x7f01002e, 0x7f01002f,
			0x7f010030, 0x7f010031,
			0x7f010032 };
	public static final int AndroidCurveGrid_row = 0;
	public static final int AndroidCurveGrid_col = 1;
	public static final int AndroidCurveGrid_dottedLineWidth = 2;
	public static final int AndroidCurveGrid_solidLineWidth = 3;
	public static final int AndroidCurveGrid_gridType = 4;
	public static final int AndroidCurveGrid_offset = 5;
	public static final int AndroidCurveGrid_reference = 6;
	public static final int AndroidCurveGrid_referenceWidth = 7;
	public static final int AndroidCurveGrid_gridColor = 8;
	public static final int AndroidCurveGrid_hiddenVerticalIndex = 9;
	public static final int AndroidCurveGrid_hiddenHorizontalIndex = 10;
	/**
	 * Thirteen IDs from 0x7f01003d to 0x7f010049. AndroidCurveScale_frameAlign = 12 reads the
	 * final entry, 0x7f010049.
	 */
	public static final int[] AndroidCurveScale = { 0x7f01003d,
			0x7f01003e, 0x7f01003f, 0x7f010040,
			0x7f010041, 0x7f010042,
			0x7f010043, 0x7f010044, 0x7f010045,
			0x7f010046, 0x7f010047,
			0x7f010048, 0x7f010049 };
	public static final int AndroidCurveScale_scaleAlign = 0;
	public static final int AndroidCurveScale_scaleOrientation = 1;
	public static final int AndroidCurveScale_textSize = 2;
	public static final int AndroidCurveScale_maxScaleLength = 3;
	public static final int AndroidCurveScale_totalSacleCount = 4;
	public static final int AndroidCurveScale_scaleIndex = 5;
	public static final int AndroidCurveScale_isOnlyShowPercentage = 6;
	public static final int AndroidCurveScale_showSacleCount = 7;
	public static final int AndroidCurveScale_dupScale = 8;
	public static final int AndroidCurveScale_singleColor = 9;
	public static final int AndroidCurveScale_singleTextColor = 10;
	public static final int AndroidCurveScale_hiddenScaleIndex = 11;
	public static final int AndroidCurveScale_frameAlign = 12;
	/**
	 * Ten IDs from 0x7f01004a. roundX = 5 and roundY = 6 read the adjacent entries 0x7f01004f and
	 * 0x7f010050.
	 */
	public static final int[] AndroidCurveFloater = { 0x7f01004a,
			0x7f01004b, 0x7f01004c, 0x7f01004d,
			0x7f01004e, 0x7f01004f, 0x7f010050,
			0x7f010051, 0x7f010052,
			0x7f010053 };
	public static final int AndroidCurveFloater_frameColor = 0;
	public static final int AndroidCurveFloater_backgroundColor = 1;
	public static final int AndroidCurveFloater_indentation = 2;
	public static final int AndroidCurveFloater_wrap = 3;
	public static final int AndroidCurveFloater_hasFrameBorder = 4;
	public static final int AndroidCurveFloater_roundX = 5;
	public static final int AndroidCurveFloater_roundY = 6;
	public static final int AndroidCurveFloater_alwaysVisible = 7;
	public static final int AndroidCurveFloater_scrollAnimation = 8;
	public static final int AndroidCurveFloater_horizontalScroll = 9;
	/**
	 * Four IDs; scrollable = 3 reads 0x7f010057, and AndroidCurveBuoy's single ID 0x7f010058
	 * follows directly.
	 */
	public static final int[] AndroidCurveGraph = { 0x7f010054,
			0x7f010055, 0x7f010056, 0x7f010057 };
	public static final int AndroidCurveGraph_graphTextSize = 0;
	public static final int AndroidCurveGraph_graphTextColor = 1;
	public static final int AndroidCurveGraph_graphLineWidth = 2;
	public static final int AndroidCurveGraph_scrollable = 3;
	public static final int[] AndroidCurveBuoy = { 0x7f010058 };
	public static final int AndroidCurveBuoy_timeout = 0;
	/**
	 * Eight consecutive IDs from 0x7f010090. The four padding indices 0 to 3 come first, so
	 * cjtjItemTextSize = 7 reads 0x7f010097.
	 */
	public static final int[] AndroidCJTJList = { 0x7f010090,
			0x7f010091, 0x7f010092,
			0x7f010093, 0x7f010094,
			0x7f010095, 0x7f010096, 0x7f010097 };
	public static final int AndroidCJTJList_cjtjItemPaddingLeft = 0;
	public static final int AndroidCJTJList_cjtjItemPaddingRight = 1;
	public static final int AndroidCJTJList_cjtjItemPaddingTop = 2;
	public static final int AndroidCJTJList_cjtjItemPaddingBottom = 3;
	public static final int AndroidCJTJList_cjtjItemPaddingBetweenTwo = 4;
	public static final int AndroidCJTJList_cjtjItemHeight = 5;
	public static final int AndroidCJTJList_cjtjItemWidth = 6;
	public static final int AndroidCJTJList_cjtjItemTextSize = 7;
	/**
	 * Two IDs, 0x7f010098 and 0x7f010099; curveperiod = 1 reads the second.
	 */
	public static final int[] AndroidCurve = { 0x7f010098,
			0x7f010099 };
	public static final int AndroidCurve_curvetype = 0;
	public static final int AndroidCurve_curveperiod = 1;
	/**
	 * Not contiguous. Index 0 reuses 0x7f010036 from AndroidColorText, then indices 1 to 7 jump to
	 * 0x7f010086 through 0x7f01008c. So bottomOffset = 1 reads 0x7f010086, not 0x7f010037.
	 */
	public static final int[] AndroidSlidingDrawerBase = { 0x7f010036,
			0x7f010086, 0x7f010087, 0x7f010088,
			0x7f010089, 0x7f01008a, 0x7f01008b,
			0x7f01008c };
	public static final int AndroidSlidingDrawerBase_orientation = 0;
	public static final int AndroidSlidingDrawerBase_bottomOffset = 1;
	public static final int AndroidSlidingDrawerBase_topOffset = 2;
	public static final int AndroidSlidingDrawerBase_allowSingleTap = 3;
	public static final int AndroidSlidingDrawerBase_animateOnClick = 4;
	public static final int AndroidSlidingDrawerBase_handle = 5;
	public static final int AndroidSlidingDrawerBase_content = 6;
	public static final int AndroidSlidingDrawerBase_contentTriggerScroll = 7;
	public static final int[] StockSearch = { 0x7f01009a, 0x7f01009b };
	public static final int StockSearch_pageid = 0;
	public static final int StockSearch_frameid = 1;
	/**
	 * Six IDs from 0x7f01009c, so referenceCtrlId = 5 reads 0x7f0100a1.
	 */
	public static final int[] TwoGroupAssociatedExpandableList = {
			0x7f01009c,
			0x7f01009d,
			0x7f01009e,
			0x7f01009f,
			0x7f0100a0,
			0x7f0100a1 };
	public static final int TwoGroupAssociatedExpandableList_groupNameResourceId = 0;
	public static final int TwoGroupAssociatedExpandableList_groupOneNameResourceId = 1;
	public static final int TwoGroupAssociatedExpandableList_groupOneIdResourceId = 2;
	public static final int TwoGroupAssociatedExpandableList_groupTwoNameResourceId = 3;
	public static final int TwoGroupAssociatedExpandableList_groupTwoIdResourceId = 4;
	public static final int TwoGroupAssociatedExpandableList_referenceCtrlId = 5;
	/**
	 * Five IDs from 0x7f010072 to 0x7f010076, ending just before SimpleTable's range starts at
	 * 0x7f010077.
	 */
	public static final int[] AndroidColumnDragableTable = {
			0x7f010072, 0x7f010073,
			0x7f010074, 0x7f010075,
			0x7f010076 };
	public static final int AndroidColumnDragableTable_sortable = 0;
	public static final int AndroidColumnDragableTable_enableFastScrollColumn = 1;
	public static final int AndroidColumnDragableTable_tableType = 2;
	public static final int AndroidColumnDragableTable_contextMenuNameTable = 3;
	public static final int AndroidColumnDragableTable_contextMenuIdTable = 4;
	/**
	 * Entries 1 to 3 (0x7f010078 to 0x7f01007a) are the same IDs that ColumnDragableListView holds
	 * at 0 to 2. An index from one group therefore cannot be used on the other: enableFastScroll
	 * is 1 here but 0 there.
	 */
	public static final int[] SimpleTable = { 0x7f010077,
			0x7f010078, 0x7f010079,
			0x7f01007a, 0x7f01007b,
			0x7f01007c };
	public static final int SimpleTable_item_layout = 0;
	public static final int SimpleTable_enableFastScroll = 1;
	public static final int SimpleTable_popTipInterval = 2;
	public static final int SimpleTable_popTipItemCount = 3;
	public static final int SimpleTable_contextMenuName = 4;
	public static final int SimpleTable_contextMenuId = 5;
	/**
	 * Four IDs; Browser_cookieFlag = 3 reads 0x7f010071, the last before ColumnDragableTable's
	 * 0x7f010072.
	 */
	public static final int[] Browser = { 0x7f01006e, 0x7f01006f,
			0x7f010070, 0x7f010071 };
	public static final int Browser_url = 0;
	public static final int Browser_fontZoom = 1;
	public static final int Browser_addAppAndFor = 2;
	public static final int Browser_cookieFlag = 3;
	/**
	 * Three IDs, 0x7f01006a to 0x7f01006c, following ViewScroller's 0x7f010068 and 0x7f010069.
	 */
	public static final int[] InputMethodService = {
			0x7f01006a, 0x7f01006b,
			0x7f01006c };
	public static final int InputMethodService_imeFullscreenBackground = 0;
	public static final int InputMethodService_imeExtractEnterAnimation = 1;
	public static final int InputMethodService_imeExtractExitAnimation = 2;
	/**
	 * Continues on from HQNewsList's last ID, 0x7f010080. The run is 0x7f010081 to 0x7f010083
	 * here, then Queue's two IDs, then AndroidSlidingDrawerBase's 0x7f010086 onward.
	 */
	public static final int[] AndroidGraduation = {
			0x7f010081, 0x7f010082, 0x7f010083 };
	public static final int AndroidGraduation_bgcolor = 0;
	public static final int AndroidGraduation_gracolor = 1;
	public static final int AndroidGraduation_bordercolor = 2;
	public static final int[] Queue = { 0x7f010084, 0x7f010085 };
	public static final int Queue_fillcolor = 0;
	public static final int Queue_fontcolor = 1;
	/**
	 * Six IDs from 0x7f0100bc, so mode = 4 reads 0x7f0100c0. PullToRefresh2 has its own range from
	 * 0x7f0100c2 and its own index names, so constants from the two groups do not mix.
	 */
	public static final int[] PullToRefresh = { 0x7f0100bc,
			0x7f0100bd, 0x7f0100be,
			0x7f0100bf, 0x7f0100c0, 0x7f0100c1 };
	public static final int PullToRefresh_loadingBackground = 0;
	public static final int PullToRefresh_adapterViewBackground = 1;
	public static final int PullToRefresh_headerBackground = 2;
	public static final int PullToRefresh_headerTextColor = 3;
	public static final int PullToRefresh_mode = 4;
	public static final int PullToRefresh_msgtype = 5;
	/**
	 * NewsBase ends at 0x7f0100a7 and NewsGroup holds 0x7f0100a9; the ID between them, 0x7f0100a8,
	 * belongs to SelectStockList.
	 */
	public static final int[] NewsBase = { 0x7f0100a6,
			0x7f0100a7 };
	public static final int NewsBase_requestUrl = 0;
	public static final int NewsBase_newsItemLayout = 1;
	public static final int[] NewsGroup = { 0x7f0100a9 };
	public static final int NewsGroup_groupType = 0;
	/**
	 * Four IDs 0x7f01007d to 0x7f010080. Line height is index 0 here, while CompanyNotice puts its
	 * line height at index 2.
	 */
	public static final int[] HQNewsList = { 0x7f01007d,
			0x7f01007e, 0x7f01007f,
			0x7f010080 };
	public static final int HQNewsList_hq_news_line_height = 0;
	public static final int HQNewsList_hq_news_title_textsize = 1;
	public static final int HQNewsList_hq_news_source_textsize = 2;
	public static final int HQNewsList_hq_news_type = 3;
	public static final int[] ViewScroller = { 0x7f010068,
			0x7f010069 };
	public static final int ViewScroller_defaultScreen = 0;
	public static final int ViewScroller_drawPageIndex = 1;
	public static final int[] SimpleNaviBar = { 0x7f0100a4,
			0x7f0100a5 };
	public static final int SimpleNaviBar_inflatedLayoutId = 0;
	public static final int SimpleNaviBar_textId = 1;
	public static final int[] DBXGTable = { 0x7f0100a3 };
	public static final int DBXGTable_dbxgType = 0;
	public static final int[] DianBoXuanGuLandscape = { 0x7f0100a2 };
	public static final int DianBoXuanGuLandscape_xuanGuType = 0;
	public static final int[] TableHeader = { 0x7f0100af };
	public static final int TableHeader_whoseHead = 0;
	/**
	 * Index order differs from HQNewsList: title text size is 0 and line height is 2, reading
	 * 0x7f0100d8.
	 */
	public static final int[] CompanyNotice = {
			0x7f0100d6,
			0x7f0100d7,
			0x7f0100d8 };
	public static final int CompanyNotice_company_news_title_textsize = 0;
	public static final int CompanyNotice_company_news_source_textsize = 1;
	public static final int CompanyNotice_company_news_line_height = 2;
	/**
	 * Five IDs from 0x7f0100d9, so onStatus = 4 reads 0x7f0100dd.
	 */
	public static final int[] HXSwitchButton = { 0x7f0100d9,
			0x7f0100da, 0x7f0100db,
			0x7f0100dc, 0x7f0100dd };
	public static final int HXSwitchButton_text_on = 0;
	public static final int HXSwitchButton_text_off = 1;
	public static final int HXSwitchButton_switch_textColor = 2;
	public static final int HXSwitchButton_switch_textSize = 3;
	public static final int HXSwitchButton_onStatus = 4;
	public static final int[] CommonBrowserLayout = { 0x7f0100de };
	public static final int CommonBrowserLayout_has_font_setting = 0;
	/**
	 * Like the other single-ID groups around it, this one accepts only index 0. Any other constant
	 * value would run past its one-entry array.
	 */
	public static final int[] RevisePassword = { 0x7f0100ab };
	public static final int RevisePassword_passwordTag = 0;
	public static final int[] RzrqTransaction = { 0x7f0100e0 };
	public static final int RzrqTransaction_rzrqType = 0;
	public static final int[] KFSJJTransaction = { 0x7f0100df };
	public static final int KFSJJTransaction_kfsjjType = 0;
	public static final int[] XinSBTransaction = { 0x7f0100e1 };
	public static final int XinSBTransaction_xinSBPageType = 0;
	public static final int[] XTLCTransaction = { 0x7f0100e5 };
	public static final int XTLCTransaction_xtlcType = 0;
	public static final int[] Transaction = { 0x7f0100ac };
	public static final int Transaction_transType = 0;
	/**
	 * Two IDs; defalutTextSize = 1 reads 0x7f0100e4.
	 */
	public static final int[] AutoScaleTextView = { 0x7f0100e3,
			0x7f0100e4 };
	public static final int AutoScaleTextView_minTextSize = 0;
	public static final int AutoScaleTextView_defalutTextSize = 1;
	public static final int[] XNProduct = { 0x7f0100aa };
	public static final int XNProduct_xnType = 0;
	public static final int[] SelectStockList = { 0x7f0100a8 };
	public static final int SelectStockList_componentId = 0;
	public static final int[] tztViewFlow = { 0x7f0100e6 };
	public static final int tztViewFlow_tztsidebuffer = 0;
	/**
	 * Seven IDs from 0x7f0100ea. They come after tztCircleFlowIndicator's 0x7f0100e7 to
	 * 0x7f0100e9, even though that group is declared later.
	 */
	public static final int[] tztTitleFlowIndicator = {
			0x7f0100ea, 0x7f0100eb,
			0x7f0100ec, 0x7f0100ed,
			0x7f0100ee, 0x7f0100ef,
			0x7f0100f0 };
	public static final int tztTitleFlowIndicator_tzttitlePadding = 0;
	public static final int tztTitleFlowIndicator_tztselectedColor = 1;
	public static final int tztTitleFlowIndicator_tzttextColor = 2;
	public static final int tztTitleFlowIndicator_tzttextSize = 3;
	public static final int tztTitleFlowIndicator_tztfooterLineHeight = 4;
	public static final int tztTitleFlowIndicator_tztfooterColor = 5;
	public static final int tztTitleFlowIndicator_tztfooterTriangleHeight = 6;
	public static final int[] tztCircleFlowIndicator = { 0x7f0100e7,
			0x7f0100e8, 0x7f0100e9 };
	public static final int tztCircleFlowIndicator_tztfillColor = 0;
	public static final int tztCircleFlowIndicator_tztstrokeColor = 1;
	public static final int tztCircleFlowIndicator_tztradius = 2;
	/**
	 * Its ID 0x7f010004 directly follows DragableListViewItem's 0x7f010000 to 0x7f010003. It is
	 * still a separate group with its own index 0.
	 */
	public static final int[] DragableListViewItemExt = { 0x7f010004 };
	public static final int DragableListViewItemExt_isRestoreButton = 0;
	public static final int[] StockListBoardSimpleIndustry = { 0x7f0100b9 };
	public static final int StockListBoardSimpleIndustry_bkgg_frameid = 0;
	public static final int[] HangqingItem = { 0x7f0100ba,
			0x7f0100bb };
	public static final int HangqingItem_hangqingItem_groupindex = 0;
	public static final int HangqingItem_hangqingItem_childindex = 1;
	/**
	 * DrawLine's 0x7f0100b7 and 0x7f0100b8 are followed by StockListBoardSimpleIndustry's
	 * 0x7f0100b9 and HangqingItem's 0x7f0100ba and 0x7f0100bb.
	 */
	public static final int[] DrawLine = { 0x7f0100b7,
			0x7f0100b8 };
	public static final int DrawLine_drawLine_lineWidth = 0;
	public static final int DrawLine_drawLine_colors = 1;
	/**
	 * Four IDs from 0x7f010000; fixCount = 3 reads 0x7f010003.
	 */
	public static final int[] DragableListViewItem = { 0x7f010000,
			0x7f010001, 0x7f010002, 0x7f010003 };
	public static final int DragableListViewItem_cellWidth = 0;
	public static final int DragableListViewItem_cellHeight = 1;
	public static final int DragableListViewItem_headerNameWidth = 2;
	public static final int DragableListViewItem_fixCount = 3;
	public static final int[] StockSDMMAndCJTJContainer = { 0x7f0100ad,
			0x7f0100ae };
	public static final int StockSDMMAndCJTJContainer_wydg_url = 0;
	public static final int StockSDMMAndCJTJContainer_permissionBite = 1;
	/**
	 * SimpleTable's entries shifted down by one. popTipItemCount = 2 here reads 0x7f01007a, the
	 * same entry SimpleTable reaches with popTipItemCount = 3.
	 */
	public static final int[] ColumnDragableListView = { 0x7f010078,
			0x7f010079, 0x7f01007a };
	public static final int ColumnDragableListView_enableFastScroll = 0;
	public static final int ColumnDragableListView_popTipInterval = 1;
	public static final int ColumnDragableListView_popTipItemCount = 2;
	/**
	 * Fifteen consecutive IDs from 0x7f010059 to 0x7f010067, indexed 0 to 14.
	 */
	public static final int[] ButtonBar = {
			0x7f010059,
			0x7f01005a, 0x7f01005b, 0x7f01005c,
			0x7f01005d, 0x7f01005e, 0x7f01005f,
			0x7f010060, 0x7f010061, 
			0x7f010062,0x7f010063,0x7f010064,
			0x7f010065, 0x7f010066,
			0x7f010067 };
	public static final int ButtonBar_itemPaddingBottom=0;
	public static final int ButtonBar_bottomBarWidth=1;
	public static final int ButtonBar_bottomBarHeight=2;
	public static final int ButtonBar_buttonSplitHeight=3;
	public static final int ButtonBar_itemTextSize=4;
	public static final int ButtonBar_itemSelectTextSize=5;
	public static final int ButtonBar_itemLinkMenuId=6;
	public static final int ButtonBar_isPageNaviTitle=7;
	/**
	 * Indices are not declared in numeric order, so an attribute's position comes from its value,
	 * not from where it is declared. itemPaddingLeft = 9 reads 0x7f010059 + 9 = 0x7f010062.
	 */
	public static final int ButtonBar_itemPaddingLeft=9;
	public static final int ButtonBar_itemPaddingRight=10;
	public static final int ButtonBar_itemPaddingTop=11;
	public static final int ButtonBar_itemTextColor=12;
	/**
	 * Fills the gap at 8 between isPageNaviTitle = 7 and itemPaddingLeft = 9, reading 0x7f010061.
	 * With it, each index from 0 to 14 appears exactly once.
	 */
	public static final int ButtonBar_itemPadding=8;
	public static final int ButtonBar_isSubButtonSameWidth = 13;
	public static final int ButtonBar_isSubButtonWithHeight = 14;
	/**
	 * Seven IDs 0x7f0100b0 to 0x7f0100b6. Its constants carry a toolBar_ prefix after the group
	 * name and run 0 to 6 in declaration order.
	 */
	public static final int[] ToolBar = { 0x7f0100b0,
			0x7f0100b1, 0x7f0100b2, 0x7f0100b3,
			0x7f0100b4, 0x7f0100b5, 0x7f0100b6 };
	public static final int ToolBar_toolBar_itemPaddingBottom = 0;
	public static final int ToolBar_toolBar_itemTextSize = 1;
	public static final int ToolBar_toolBar_itemTextLargeSize = 2;
	public static final int ToolBar_toolBar_bottomBarWidth = 3;
	public static final int ToolBar_toolBar_bottomBarHeight = 4;
	public static final int ToolBar_toolBar_buttonSplitHeight = 5;
	public static final int ToolBar_toolBar_isPageNaviTitle = 6;
	/**
	 * Nineteen consecutive IDs from 0x7f0100c2 to 0x7f0100d4. ptrMode = 4 reads 0x7f0100c6, and
	 * ptrDrawableBottom = 18 reads the last entry.
	 */
	public static final int[] PullToRefresh2 = { 0x7f0100c2,
			0x7f0100c3, 0x7f0100c4,
			0x7f0100c5, 0x7f0100c6,
			0x7f0100c7, 0x7f0100c8, 0x7f0100c9,
			0x7f0100ca, 0x7f0100cb,
			0x7f0100cc, 0x7f0100cd,
			0x7f0100ce, 0x7f0100cf,
			0x7f0100d0, 0x7f0100d1,
			0x7f0100d2, 0x7f0100d3,
			0x7f0100d4 };
	public static final int PullToRefresh2_ptrRefreshableViewBackground = 0;
	public static final int PullToRefresh2_ptrHeaderBackground = 1;
	public static final int PullToRefresh2_ptrHeaderTextColor = 2;
	public static final int PullToRefresh2_ptrHeaderSubTextColor = 3;
	public static final int PullToRefresh2_ptrMode = 4;
	public static final int PullToRefresh2_ptrShowIndicator = 5;
	public static final int PullToRefresh2_ptrDrawable = 6;
	public static final int PullToRefresh2_ptrDrawableStart = 7;
	public static final int PullToRefresh2_ptrDrawableEnd = 8;
	public static final int PullToRefresh2_ptrOverScroll = 9;
	public static final int PullToRefresh2_ptrHeaderTextAppearance = 10;
	public static final int PullToRefresh2_ptrSubHeaderTextAppearance = 11;
	public static final int PullToRefresh2_ptrAnimationStyle = 12;
	public static final int PullToRefresh2_ptrScrollingWhileRefreshingEnabled = 13;
	public static final int PullToRefresh2_ptrListViewExtrasEnabled = 14;
	public static final int PullToRefresh2_ptrRotateDrawableWhilePulling = 15;
	public static final int PullToRefresh2_ptrAdapterViewBackground = 16;
	public static final int PullToRefresh2_ptrDrawableTop = 17;
	public static final int PullToRefresh2_ptrDrawableBottom = 18;
	/**
	 * Five IDs 0x7f01001a to 0x7f01001e, sitting between AndroidTable's last ID 0x7f010019 and
	 * AndroidRadio's 0x7f01001f. They are still indexed from 0 in their own array, so
	 * requestRowsFiveGears = 1 reads 0x7f01001b.
	 */
	public static final int[] FiveGearsTable = {
		0x7f01001a,
		0x7f01001b, 0x7f01001c,
		0x7f01001d, 0x7f01001e};
	public static final int FiveGearsTable_showLeftBorderFiveGears = 0;
	public static final int FiveGearsTable_requestRowsFiveGears = 1;
	public static final int FiveGearsTable_bgColorFiveGears = 2;
	public static final int FiveGearsTable_showLeftAngleFiveGears = 3;
	/**
	 * Highest index for FiveGearsTable, reading its fifth and last ID, 0x7f01001e.
	 */
	public static final int FiveGearsTable_showRightAngleFiveGears = 4;
}
