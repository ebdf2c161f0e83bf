/*
 * Maps an integer page ID to the Android layout resource that is inflated for that page, using one
 * static lookup table and a linear search over it. Callers go through getLayoutId, which passes
 * the ID to findLayoutId. That method scans pageLayouts row by row from the top and stops at the
 * first row whose key equals the ID. The table is the only state, so calls need no setup and can
 * come in any order. A result of 0 means the ID has no row, and callers must check for it before
 * inflating, since 0 is not a valid resource ID on Android.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * Has only static members, so it is used without creating an instance. The table is built once
 * when the class is initialized, and every lookup reads that same array. The field is final, but
 * that only fixes the array reference: the rows and their elements can still be written by any
 * code that sees the public field, and such writes change what later lookups return.
 */
public class PageLayoutTable {

	/**
	 * Each row is a pair: index 0 is the page ID callers pass in, and index 1 is an R.layout
	 * resource ID. Rows are not sorted by key (62 sits before 59, 248 and 249 come before 214, and
	 * 312 comes after 215), so lookup has to stay a full linear scan unless the table is reordered
	 * first. Keys are not unique: 651 and 652 each appear twice. Because the scan stops at the
	 * first hit, getLayoutId(651) yields page_zixun_sw, and the later row for 651 is never
	 * reached. Moving rows can therefore change results.
	 */
	public static final int[][] pageLayouts = new int[][] {
			{ 1, R.layout.page_selfstock },
			{ 2, R.layout.page_market_table },
			{ 3, R.layout.page_gg_fenshi_new },
			{ 5, R.layout.page_gg_kline_new },
			{ 6, R.layout.page_gz_stock_price },
			{ 7, R.layout.page_hq_newslist },
			{ 8, R.layout.page_dp_kline_new },
			{ 9, R.layout.page_stock_index },
			{ 10, R.layout.page_bankuai_hq_ddemf },
			{ 11, R.layout.page_hangqing_market_table },
			{ 12, R.layout.page_gg_kline_h_new },
			{ 13, R.layout.page_gg_fenshi_h_new },
			{ 14, R.layout.page_dp_kline_h_new },
			{ 15, R.layout.page_dp_fenshi_h_new },
			{ 16, R.layout.page_exit_app },
			{ 17, R.layout.page_bankuaigegu_order },
			{ 18, R.layout.page_bankuaidde_order },
			{ 19, R.layout.page_ggdde_order },
			{ 20, R.layout.page_jishi_dde_order },
			{ 21, R.layout.page_market_order },
			{ 22, R.layout.page_system_config },
			{ 23, R.layout.page_electric_setting },
			{ 24, R.layout.page_product_introduce },
			{ 25, R.layout.page_change_server },
			{ 26, R.layout.page_hot_recommend },
			{ 33, R.layout.page_teji_level2 },
			{ 34, R.layout.page_gg_stock_price },
			{ 36, R.layout.page_stock_cjmx },
			{ 38, R.layout.page_statement },
			{ 39, R.layout.page_light_setting },
			{ 40, R.layout.page_about },
			{ 41, R.layout.page_push_setting },
			{ 42, R.layout.page_login_new },
			{ 43, R.layout.page_weituo_login },
			{ 44, R.layout.page_weituo_bankto_stock },
			{ 45, R.layout.page_weituo_stockto_bank },
			{ 46, R.layout.page_weituo_transfer_results },
			{ 47, R.layout.pagenavi_bank_stock_transfer },
			{ 49, R.layout.page_pull_to_refresh_news_toutiao },
			{ 50, R.layout.page_pull_to_refresh_news_selfcode },
			{ 51, R.layout.page_pull_to_refresh_news_tzjh },
			{ 52, R.layout.page_news_column },
			{ 53, R.layout.page_weituo_host },
			{ 54, R.layout.page_selfstock },
			{ 55, R.layout.page_hangqing_guzhi_table },
			{ 56, R.layout.page_hangqing_bankuai_table },
			{ 57, R.layout.page_bankuai_gegu_landscape },
			{ 58, R.layout.page_hangqing_gg_kanzijin },
			{ 62, R.layout.page_hangqing_gg_kanzijin_hs },
			{ 59, R.layout.page_hangqing_bankuai_kanzijin },
			{ 60, R.layout.page_jishi_dde_table_landscape },
			{ 61, R.layout.page_hangqing_dianboxuangu_landscape },
			{ 63, R.layout.page_weituo_revise_password },
			{ 64, R.layout.page_jishi_dde_table },
			{ 65, R.layout.page_weituo_transfer_confirm },
			{ 66, R.layout.page_stock_add },

			{ 72, R.layout.page_selfstock_setting },
			{ 73, R.layout.page_stock_search },

			{ 74, R.layout.page_f10 },
			{ 76, R.layout.page_hangqing_jieduantj_table },
			{ 77, R.layout.page_software_share },
			{ 78, R.layout.page_gg_hangqing_price },
			{ 79, R.layout.page_gz_price },
			// 电博选股
			{ 80, R.layout.page_hangqing_dianboxuangu_table },

			{ 82, R.layout.page_zx_webview },
			{ 84, R.layout.page_new_column_lm },

			{ 86, R.layout.page_zx_webview },
			{ 87, R.layout.page_teji_descrip },
			{ 89, R.layout.page_weituo_chichang },
			{ 90, R.layout.component_weituo_dangri_chengjiao },
			{ 91, R.layout.component_weituo_dangri_weituo },
			{ 92, R.layout.component_weituo_history_query },
			// 修改通信密码
			{ 93, R.layout.page_weituo_revise_communication_password },
			{ 94, R.layout.page_hangqing_bankuai_gg_table },
			{ 95, R.layout.page_gg_dde_table },
			{ 96, R.layout.page_bankuai_dde_table },
			// 字体设置
			{ 97, R.layout.page_font_setting },
			// Jcal网页
			{ 98, R.layout.page_jcal_webview },
			{ 99, R.layout.page_weituo_buy_stock },
			{ 100, R.layout.page_weituo_sale_stock },
			{ 101, R.layout.page_weituo_withdrawals },
			{ 102, R.layout.page_register },
			{ 103, R.layout.page_forgetpwd },
			{ 104, R.layout.page_wydg_webview },
			{ 105, R.layout.page_wycz_webview },
			// 强制版本更新
			{ 106, R.layout.page_update_force_first },
			{ 107, R.layout.page_update_friendly },
			{ 108, R.layout.page_download_progress },
			{ 109, R.layout.page_update_install },
			{ 110, R.layout.page_update_force },
			// push
			{ 111, R.layout.page_push_notice },
			{ 112, R.layout.page_push_webview },
			// userinfo
			{ 113, R.layout.page_userinfo_webview },
			{ 114, R.layout.page_update_install_force },
			{ 115, R.layout.page_userinfo_complete },
			{ 116, R.layout.page_bind_mobile },
			{ 117, R.layout.pagequeue_firstpage_frame },

			{ 118, R.layout.component_teji_designpassword },
			{ 119, R.layout.component_teji_level2 },
			{ 121, R.layout.page_global_market },

			{ 122, R.layout.page_open_ended_fund },
			{ 123, R.layout.page_stock_index_futures_table },
			{ 124, R.layout.page_hangqing_global_table },
			{ 125, R.layout.page_hangqing_global_table },
			{ 126, R.layout.page_hangqing_global_table },
			{ 127, R.layout.page_hangqing_global_table },
			{ 128, R.layout.page_hangqing_global_table },
			{ 129, R.layout.page_my_trade_captial },
			{ 131, R.layout.page_my_trade_capital_selectinvest },
			{ 132, R.layout.page_self_add_chicang },
			{ 133, R.layout.page_stock_search2 },
			{ 134, R.layout.page_my_trade_capital_servenotice },
			{ 135, R.layout.page_chicang_help },
			{ 136, R.layout.page_designpassword_descrip },
			{ 137, R.layout.page_level_buy_descrip },
			{ 138, R.layout.page_xgmx_descrip },

			{ 139, R.layout.page_push_notice_no_check_btn },

			{ 140, R.layout.page_push_notice_no_check_btn },
			{ 141, R.layout.page_push_notice_no_check_btn },
			{ 142, R.layout.page_two_step_send_sms },
			{ 143, R.layout.page_three_step_send_sms },
			{ 144, R.layout.page_sms_pay_bind_mobile_webview },
			{ 145, R.layout.page_feedback_webview },
			{ 147, R.layout.page_index_setting },
			{ 148, R.layout.component_my_param_setting },
			{ 149, R.layout.page_add_tech },
			{ 150, R.layout.page_about_qs },
			{ 151, R.layout.page_statement_qs },
			{ 152, R.layout.page_bkgg_dde_table },
			{ 153, R.layout.page_self_dde_table },
			{ 154, R.layout.page_bankuai_gg_dde_table_landscape },
			{ 155, R.layout.page_selfcode_dde_table_landscape },
			{ 156, R.layout.page_mytech_setting },
			{ 157, R.layout.page_msgcenter_layout },
			{ 158, R.layout.page_message_webview },
			{ 159, R.layout.page_pull_to_refresh_news_jiepan },
			{ 160, R.layout.pagenavi_weituo },
			{ 161, R.layout.page_stock_pool_web },
			{ 162, R.layout.page_xugu },
			{ 164, R.layout.component_check_prewraning_list },
			{ 165, R.layout.component_add_prewraning_condition },
			{ 167, R.layout.page_stock_search_prewarning },
			{ 169, R.layout.page_force_com_pwd },

			{ 170, R.layout.component_pull_to_refresh_expandable_list_all },
			{ 171, R.layout.component_pull_to_refresh_expandable_list_ggdt },
			{ 172, R.layout.component_pull_to_refresh_expandable_list_ayh },
			{ 173, R.layout.component_pull_to_refresh_expandable_list_gsqx },
			{ 174, R.layout.component_pull_to_refresh_expandable_list_xtxx },

			{ 175, R.layout.page_msgcenter_gjyj_view },
			{ 176, R.layout.page_simple_browser },
			{ 177, R.layout.page_letter_list },
			{ 178, R.layout.page_operation_webview },
			{ 179, R.layout.page_juece },
			{ 180, R.layout.page_sales_empty },
			{ 181, R.layout.page_zf_selectstocklist },
			{ 182, R.layout.page_zb_selectstocklist },
			{ 183, R.layout.page_df_selectstocklist },
			{ 184, R.layout.page_hs_selectstocklist },
			{ 185, R.layout.page_cxg_selectstocklist },
			{ 186, R.layout.page_zx_webview },
			{ 187, R.layout.page_macd_cloud_jcal_webview },
			{ 188, R.layout.page_juece_browser },
			{ 190, R.layout.page_weituo_help },
			{ 191, R.layout.page_gg_news },
			{ 192, R.layout.page_gg_zixun },
			{ 193, R.layout.page_industry_news },
			{ 194, R.layout.page_gg_f10 },
			// 国际市场
			{ 195, R.layout.page_other_markets_news },
			{ 196, R.layout.page_other_markets_stock_price_new },
			{ 197, R.layout.page_other_markets_kline_new },
			// 强制修改密码相关页面
			{ 198, R.layout.page_weituo_forcecompwd },
			{ 199, R.layout.page_zhengu_browser },
			{ 200, R.layout.page_ordervip_web },
			{ 201, R.layout.page_vip_news },
			{ 202, R.layout.page_cfxf_browser },
			{ 203, R.layout.page_common_browser },
			{ 204, R.layout.page_tzck_browser },

			///////// 股指  /////////
			{ 205, R.layout.page_hangqing_guzhi }, 
			/////////沪深/////////////
			{ 206, R.layout.page_hangqing_hushen},
			///////板块/////////
			{ 207, R.layout.page_hangqing_bankuai},
			/////其他//////
			{ 208, R.layout.page_hangqing_qita},
			////看资金////
			{ 209, R.layout.page_kan_zijin},
			///条件选股//
			{ 210, R.layout.page_hangqing_tiaojianxuangu},
			{ 211, R.layout.page_weituo_chaxun},

			// 设置
			{ 212, R.layout.page_setting_customservice },
			{ 213, R.layout.page_setting_aboutus },

			{ 248, R.layout.page_setting_shenwan_aboutus },

			{ 249, R.layout.page_shenwan_about_us_text_view },

			// 滚动公告内容页面
			{ 214, R.layout.page_company_notice_content },

			{ 215, R.layout.page_mytrade_pk },

			// 修改交易密码
			{312, R.layout.page_revise_finance_password },
	
			{ 223, R.layout.page_weituo_dyhzjgl_firstpage },
			{ 224, R.layout.page_weituo_dyhzjgl_yhzzq },
			{ 225, R.layout.page_weituo_dyhzjgl_zqzyh },
			{ 226, R.layout.page_weituo_dyhzjgl_zjnbhz },
			{ 227, R.layout.page_weituo_dyhzjgl_mrzjgj },
			{ 228, R.layout.page_weituo_dyhzjgl_zhzjcx },
			{ 229, R.layout.page_weituo_dyhzjgl_yzzzls_container },
			{ 230, R.layout.page_weituo_dyhzjgl_nbhzls_container },
			{ 231, R.layout.page_weituo_dyhzjgl_zjlscx_container },

			{ 232, R.layout.page_weituo_xinsb_firstpage },
			{ 233, R.layout.page_weituo_xinsb_yxmr },
			{ 234, R.layout.page_weituo_xinsb_yxmc },
			{ 235, R.layout.page_weituo_xinsb_djmr },
			{ 236, R.layout.page_weituo_xinsb_djmc },
			{ 237, R.layout.page_weituo_xinsb_cjqrmr },
			{ 238, R.layout.page_weituo_xinsb_cjqrmc },
			{ 239, R.layout.page_weituo_xinsb_js },
			{ 240, R.layout.page_weituo_xinsb_yxdcx },
			{ 241, R.layout.page_weituo_xinsb_withdrawals },
			{ 242, R.layout.page_weituo_xinsb_dangri_chengjiao },
			{ 243, R.layout.page_weituo_xinsb_dangri_weituo },

			{ 244, R.layout.page_hangqing_hgt },
			{ 245, R.layout.page_hangqing_hgt_table },
			{ 246, R.layout.page_hgt_zixun },
			{ 247, R.layout.page_hgt_stock_price },

			{308, R.layout.page_weituo_cnjj_firstpage},
			{309, R.layout.page_weituo_cnjj_jjsg},
			{310, R.layout.page_weituo_cnjj_jjsh},
			{311, R.layout.page_weituo_cnjj_jjzh},
			// 新股申购
			{365, R.layout.page_weituo_xingu_shengou},
			
			// 逆回购 主页 
			{ 285, R.layout.page_repurchase_host }, 
			// 买入 
			{ 280, R.layout.page_repurchase_buylist },
			{ 281, R.layout.page_introduction },
			{ 286, R.layout.page_repurchase_prelist }, 
			//当日委托 
			{ 287, R.layout.page_repurchase_orderlist },
			//撤单 
			{ 288, R.layout.page_repurchase_cancellist },
			{ 289, R.layout.page_repurchase_stoplist },
			{ 282, R.layout.page_repurchase_cedan },
			{ 290, R.layout.page_repurchase_queryalllist },
			//当日成交
			{ 295, R.layout.page_repurchase_transactionlist },
			// 历史委托 
			{ 284, R.layout.page_repurchase_lswt },  
			//历史成交 
			{ 296, R.layout.page_repurchase_lscj },  
			{ 297, R.layout.page_repurchase_pledge },
			{ 291, R.layout.page_repurchase_queryoverduelist },				
			{ 283, R.layout.page_repurchase_sqliushui },
			// 手机号码校验界面
			{ 380, R.layout.page_phone_number_verify },
			
			// 开放式基金
			// 首页
			{ 500, R.layout.page_weituo_kfsjj_firstpage },
			// 认购
			{ 501, R.layout.page_weituo_kfsjj_jjrg },
			{ 502, R.layout.page_weituo_kfsjj_kerengoujj },
			// 申购
			{ 503, R.layout.page_weituo_kfsjj_jjsg },
			// 赎回
			{ 504, R.layout.page_weituo_kfsjj_jjsh },
			// 转换
			{ 505, R.layout.page_weituo_kfsjj_jjzh },
			// 撤单
			{ 506, R.layout.page_weituo_kfsjj_jjcd },
			// 持仓基金
			{ 507, R.layout.page_weituo_kfsjj_ccjj },
			// 当日委托
			{ 508, R.layout.page_weituo_kfsjj_drwt },
			// 历史成交
			{ 509, R.layout.page_weituo_kfsjj_lscj },
			// 分红设置
			{ 510, R.layout.page_weituo_kfsjj_fhsz },
			{ 511, R.layout.pagenavi_weituo_kfsjj_kh },
			// 基金信息查询
			{ 512, R.layout.page_weituo_kfsjj_jjxxcx },
			// 历史委托查询
			{ 513, R.layout.page_weituo_kfsjj_lswt },
			// 基金明细查询
			{ 306, R.layout.page_weituo_kfsjj_mxcx },
			// 风险测试
			{ 514, R.layout.page_weituo_kfsjj_risktest },
			// 开放式基金
			{ 515, R.layout.page_open_ended_fund_wkh },
			{ 516, R.layout.page_open_ended_fund_ykh },
			// 开户网页
			{ 517, R.layout.page_open_kaihuweb },
			// 可申购基金
			{ 518, R.layout.page_weituo_kfsjj_keshengoujj },
			// 已有基金账户-定期定额委托
			{ 519, R.layout.page_weituo_kfsjj_dqde },
			{ 520, R.layout.page_open_qingqidingeweb },
			{ 521, R.layout.page_weituo_kfsjj_xzxy },
			// 已有基金账户-协议修改
			{ 522, R.layout.page_weituo_kfsjj_xyxg },
			//已有基金账户-基金开户协议查询
			{ 396, R.layout.page_weituo_kfsjj_jjkh_agreement },
			{ 328, R.layout.page_weituo_hbjj_firstpage },
			// 申购
			{ 329, R.layout.page_weituo_hbjj_jjsg },
			// 赎回
			{ 330, R.layout.page_weituo_hbjj_jjsh },
			{ 333, R.layout.page_weituo_hbjj_cxwt },
			{ 334, R.layout.page_weituo_hbjj_chedan },

			{ 331, R.layout.page_weituo_histroy_weituo_query },
			// 资金明细查询
			{ 332, R.layout.page_zijin_detail_query },
			{ 368, R.layout.page_weituo_xingu_sged },
			{ 369, R.layout.page_rzrq_xingu_sged },
			// 资金调拨
			{ 370, R.layout.page_weituo_zjdb },
			// 股份调拨
			{ 371, R.layout.page_weituo_gfdb },
			// 更多
			{ 381, R.layout.page_gj_more },
			// 意见反馈
			{ 382, R.layout.page_gj_more_feedback },
			// 推荐好友
			{ 372, R.layout.page_gj_more_recommend_friends },
			// 联系我们
			{ 373, R.layout.page_gj_more_contacts },
			// 公告
			{ 374, R.layout.page_gj_more_notice },
			// 部门列表
			{ 375, R.layout.page_gj_more_department_list },
			// 免责声明
			{ 376, R.layout.page_gj_more_disclaimer },
			// 关于
			{ 377, R.layout.page_gj_more_about },
			{ 378, R.layout.page_guojin_firstpage },
			{ 379, R.layout.page_guojin_news_navi },
			// 银行理财
			{ 402, R.layout.page_weituo_yhlc_firstpage },
			// 认购
			{ 403, R.layout.page_weituo_yhlc_rg },
			// 撤单
			{ 404, R.layout.page_weituo_yhlc_cd },
			// 产品信息查询
			{ 408, R.layout.page_weituo_yhlc_product_info_query },
			{ 411, R.layout.page_weituo_yhlc_lswtandcj },
			
			// 当日委托
			{ 422, R.layout.page_weituo_yhlc_drwt },
			{ 423, R.layout.page_weituo_yhlc_lswtandcj },
			{ 424, R.layout.page_weituo_yhlc_lswtandcj },
			{ 425, R.layout.page_weituo_xtlc_firstpage },
			{ 426, R.layout.page_weituo_xtlc_wkh },
			{ 427, R.layout.pagenavi_weituo_xtlc_kh },
			// 认购
			{ 428, R.layout.page_weituo_xtlc_rg },
			{ 429, R.layout.page_weituo_xtlc_ykh },
			// 撤单
			{ 430, R.layout.page_weituo_xtlc_cd },
			// 当日委托
			{ 431, R.layout.page_weituo_xtlc_drwt },
			// 历史委托与成交
			{ 432, R.layout.page_weituo_xtlc_lswtandcj },
			// 风险测试
			{ 433, R.layout.page_weituo_xtlc_risktest },
			// 积分中心
			{ 440, R.layout.page_huaxin_jfcentre },
			// 积分兑换
			{ 441, R.layout.page_huaxin_jfexchange },
			// 积分历史
			{ 442, R.layout.page_huaxin_jfhistory },
			// 积分商城
			{ 443, R.layout.page_huaxin_jfshop },
			// 持仓信息
			{ 444, R.layout.page_weituo_chichang_huaxin },
			// 理财中心
			{ 445, R.layout.page_huaxin_lccentre },
			{ 480, R.layout.first_page_xinan },
			{ 467, R.layout.page_jdzzx_xinan },
			{ 468, R.layout.page_yybjdz_xinan },
			{ 449, R.layout.page_xzyj_xinan },
			{ 450, R.layout.pagenavi_finance_xinan },
			{ 451, R.layout.page_finance_yhlc_xinan_list },
			{ 452, R.layout.page_zixun_xinan_info },
			{ 453, R.layout.page_zixun_detail_xinan },
			{ 454, R.layout.pagenavi_jdz_xinan },
			{ 455, R.layout.page_jdz_moneymanagement_xinan },
			{ 456, R.layout.page_jdz_manageproduct_xinan },
			{ 457, R.layout.page_weituo_nonuser_xinan },
			{ 458, R.layout.pagenavi_experience },
			{ 459, R.layout.page_finance_yhlc_product_detail },
			{ 460, R.layout.page_jdz_wyjr },
			{ 461, R.layout.page_jdz_wyjr_dzb },
			{ 462, R.layout.page_jdz_shengji },
			{ 463, R.layout.page_jdz_tysq_xinan }, 
			{ 464, R.layout.page_jdz_wdjdz }, 
            { 465, R.layout.page_jdz_wdtyk }, 
            { 466, R.layout.page_jdz_cpfwylb },
            { 469, R.layout.page_finance_xnlc_product_detail },
			{ 470, R.layout.page_finance_jjlc_product_detail },
			{ 471, R.layout.page_finance_xtlc_product_detail },
			{ 490, R.layout.page_jdz_fxntyk },
			{ 491, R.layout.page_jdz_fxntyksq },
			{ 492, R.layout.page_jdz_fxntykjh },
			{ 493, R.layout.page_jdz_khfw2 },
			{ 494, R.layout.page_weituo_yhlc_rg_xinan },

			// 基金超市
			{ 400, R.layout.page_weituo_fund_market_firstpage },
			{ 313, R.layout.page_weituo_ph_and_zq },
			// 融资融券
			// 融资融券首页
			{ 541, R.layout.page_weituo_rzrq_firstpage },
			{ 542, R.layout.page_weituo_rzrq_asset_debt },
			{ 543, R.layout.page_weituo_rzrq_financingbuy },
			{ 544, R.layout.page_weituo_rzrq_securitysold },
			{ 545, R.layout.page_weituo_rzrq_wtcd },
			{ 548, R.layout.page_weituo_rzrq_soldsecurity_repay },
			{ 549, R.layout.page_weituo_rzrq_buysecuritysellsecurity },
			{ 550, R.layout.page_weituo_rzrq_rzbd },
			// 查询
			{ 551, R.layout.pagenavi_weituo_rzrq_query },
			{ 552, R.layout.page_weituo_rzrq_creditfundstock },
			{ 553, R.layout.page_weituo_repay_rzrq_financing_debt },
			{ 554, R.layout.page_weituo_repay_rzrq_security_debt },
			{ 555, R.layout.page_weituo_rzrq_zjhk },
			{ 556, R.layout.pagenavi_weituo_rzrq_dbp },
			{ 557, R.layout.page_weituo_rzrq_dbp_in },
			{ 558, R.layout.page_weituo_rzrq_dbp_out },
			{ 559, R.layout.page_weituo_rzrq_dbp_chedan },
			{ 560, R.layout.page_weituo_rzrq_dbp_query },
			{ 561, R.layout.pagenavi_weituo_rzrq_yzzz },
			{ 562, R.layout.page_weituo_rzrq_transformtostock },
			{ 563, R.layout.page_weituo_rzrq_transformtobank },
			{ 564, R.layout.page_weituo_rzrq_transform_record },
			{ 565, R.layout.pagenavi_weituo_rzrq_changepass },
			{ 566, R.layout.page_weituo_rzrq_changepass_transaction },
			{ 567, R.layout.page_weituo_rzrq_changepass_fund },
			{ 568, R.layout.page_weituo_rzrq_delivery_order },
			// 负债查询
			{ 569, R.layout.page_weituo_rzrq_liabilities },
			{ 570, R.layout.page_weituo_unrepay_rzrq_financing_debt },
			{ 571, R.layout.page_weituo_unrepay_rzrq_security_debt },
			{ 572, R.layout.page_weituo_rzrq_accounty_query },
			// 融资负债汇总
			{ 573, R.layout.page_weituo_rzrq_rzfzhz },
			// 融券负债汇总
			{ 574, R.layout.page_weituo_rzrq_rqfzhz },
			// 融资融券协议查询
			{ 580, R.layout.page_weituo_rzrq_query_agreement },
			// 修改资料
			{ 575, R.layout.page_weituo_change_userinfo },
			{ 576, R.layout.page_weituo_capital_inflows },
			{ 577, R.layout.page_weituo_capital_outflows },
			{ 578, R.layout.page_weituo_transfer_results_wjs },
			{ 579, R.layout.pagenavi_founds_transfer },
			{ 397,R.layout.page_xinan_sxzl_firstpage },
			{ 398,R.layout.page_xinan_sxzl_open_and_stop },
			{ 399,R.layout.page_xinan_sxzl_redemption },
			// 集合理财
			{ 320, R.layout.page_weituo_jhlc_firstpage },
			{ 324, R.layout.page_weituo_jhlc_product_chedan },
			{ 326, R.layout.page_weituo_jhlc_product_query },
			{ 350, R.layout.page_weituo_jhlc_zichan },
			// 签署合同
			{ 351, R.layout.page_weituo_jhlc_contract_sign },
			{ 354, R.layout.page_weituo_jhlc_withdrawals },
			{ 355, R.layout.page_weituo_jhlc_cash_limitset },
			{ 363, R.layout.page_weituo_jhlc_contract_maintain },
			// 资讯tab
			{ 651, R.layout.page_zixun_sw },
			// 大师tab
			{ 652, R.layout.page_analysis_master },
			// 公告
			{ 216, R.layout.page_announcement },
			{ 217, R.layout.page_personal_certer_wjs },
			
			{ 220, R.layout.page_hangqing_wjs },
			{ 218, R.layout.page_news_wjs },
			{ 219, R.layout.page_f10_news_wjs },
			{ 221, R.layout.page_hangqing_guzhi_table_wjs },
			{ 222, R.layout.page_hangqing_market_table_wjs },
			{ 600, R.layout.page_weituo_rzrq_zrt_yyjr_firstpage },
			{ 601, R.layout.page_weituo_rzrq_zrt_yyjr_appoint_securities },
			{ 602, R.layout.page_weituo_rzrq_zrt_yyjr_return_apply },
			{ 603, R.layout.page_weituo_rzrq_zrt_yyjr_list_query },
			{ 604, R.layout.page_weituo_rzrq_zrt_yyjr_bookable_securities },
			{ 605, R.layout.page_weituo_rzrq_zrt_ydzgkt },
			{ 606, R.layout.page_weituo_rzrq_zx_firstpage },
			{ 607, R.layout.page_weituo_rzrq_zx_rqmc },
			{ 608, R.layout.page_weituo_rzrq_zx_mqhq },
			{ 609, R.layout.page_weituo_rzrq_zx_zjhq },
			{ 610, R.layout.page_weituo_rzrq_zx_tccc },
			{ 611, R.layout.page_weituo_rzrq_jc_firstpage },
			{ 612, R.layout.page_weituo_rzrq_jc_yxwt },
			{ 613, R.layout.page_weituo_rzrq_jc_cd },
			{ 614, R.layout.page_weituo_rzrq_jc_bdq_query },
			{ 615, R.layout.page_weituo_rzrq_jc_settled_contract_query }, // 已结清合约查询
			{ 616, R.layout.page_weituo_rzrq_jc_tyzq },
			{ 620, R.layout.page_weituo_safetymanagement_szylxx },
			//港股通
			{ 630, R.layout.pagenavi_weituo_hk_stock },
			//港股通买入
			{ 631, R.layout.page_weituo_buy_hk_stock},
			//港股通卖出
			{ 632, R.layout.page_weituo_sale_hk_stock },
			//港股通持仓
			{ 633, R.layout.page_weituo_ggt_chichang },
			//港股通撤单
			{ 634, R.layout.page_weituo_ggt_withdrawals },
			//港股通查询首页
			{ 635, R.layout.page_weituo_ggt_query_firstpage },
			{ 636, R.layout.page_weituo_ggt_list_page },
			{ 637, R.layout.page_weituo_ggt_edu_query_page },
			{ 638, R.layout.page_weituo_ggt_tpsb },
			{ 639, R.layout.page_weituo_ggt_behav_declare },
			// 港股通投票查询列表
			{ 640, R.layout.page_weituo_ggt_tplist_page },
			{ 641, R.layout.page_weituo_ggt_description },
			{ 650, R.layout.page_weituo_jt_firstpage },
			{ 651, R.layout.page_weituo_kfsjj_firstpage },
			{ 652, R.layout.page_weituo_kfsjj_jjrg },
			{ 653, R.layout.page_weituo_kfsjj_kerengoujj },
			{ 654, R.layout.page_weituo_kfsjj_jjsg },
			{ 655, R.layout.page_weituo_kfsjj_jjsh },
			{ 656, R.layout.page_weituo_jt_zhcj },
			{ 657, R.layout.page_weituo_jt_zhbc },
			{ 658, R.layout.page_jintong_cxcc },
			{ 659, R.layout.page_jintong_lscj },
			{ 660, R.layout.page_jintong_lscj },
			{ 661, R.layout.page_jintong_lscj },
			{ 662, R.layout.page_jintong_lscj },
			
			{ 670, R.layout.page_weituo_zxqygz_firstpage },
			{ 671, R.layout.page_weituo_buy_zxqygz_stock },
			{ 672, R.layout.page_weituo_sale_zxqygz_stock },
			{ 673, R.layout.page_weituo_zxqygz_chedan },
			{ 674, R.layout.page_weituo_zxqygz_yxdcx },
			{ 675, R.layout.page_weituo_xinsb_gpgpcx },
			{ 676, R.layout.page_weituo_zxqygz_list },
			{ 677, R.layout.page_weituo_zxqygz_list },
			{ 685, R.layout.page_zhangshang_sw },

			{ 1001, R.layout.pagequeue_stock }, // 个股（包括自选股）行情
			{ 1002, R.layout.pagequeue_hangqing_multi_frame }, // 多页面（带tab）行情
			{ 1003, R.layout.pagequeue_simple },
			{ 1004, R.layout.pagequeue_zixun_toolbar },
			{ 1005, R.layout.pagequeue_messagecenter_toolbar }, // 消息中心多页面 带导航bar
			{ 1006, R.layout.pagequeue_hangqing_firstlevel_frame },

			{ 2901, R.layout.component_stock_index_navi_bar },
			{ 2902, R.layout.component_market_order_navi_bar },
			{ 2903, R.layout.component_bankuai_navi_bar },
			{ 2904, R.layout.component_jishi_dde_navi_bar },
			{ 2905, R.layout.component_bankuaidde_order_navi_bar },
			{ 2906, R.layout.component_ggdde_order_navi_bar },

	};

	/**
	 * Public entry point; it delegates to findLayoutId and returns that result unchanged.
	 * Different page IDs can resolve to the same layout: 124 through 128 all give
	 * page_hangqing_global_table, 1 and 54 both give page_selfstock, 82, 86 and 186 all give
	 * page_zx_webview, and 659 through 662 all give page_jintong_lscj. A layout ID alone therefore
	 * does not tell which page asked for it. Any int is accepted, and 0, negative numbers or
	 * unlisted IDs such as 4 simply return 0. The high keys, 1001 to 1006 and 2901 to 2906, are
	 * looked up exactly like the low ones.
	 */
	public static int getLayoutId(int pageID) {
		// The starting value 0 is overwritten on the next line, so the not-found 0 that callers
		// see comes from findLayoutId, not from this initializer.
		int layoutId = 0;
		// The whole search happens here. Nothing is cached, so each call repeats the scan. A page
		// ID near the end of the table, such as 2906, costs a comparison against every earlier
		// row, while 1 matches on the first comparison.
		layoutId = findLayoutId(pageID);
		// Returns either an R.layout value taken from the table or 0. It never throws for an
		// unknown ID, so a missing row shows up only as a 0 that the caller has to handle before
		// passing it to an inflater.
		return layoutId;
	}

	// 返回第一个匹配的布局，未找到时返回 0
	private static int findLayoutId(int pageID) {
		// Stays 0 unless a matching row is found, which gives the not-found result. It also covers
		// an empty table, where the loop body never runs and 0 is returned at once.
		int layoutId = 0;
		// Holds the position of the row being examined. It starts at 0 so the earliest row is
		// tested first, which is what makes the first of any repeated keys win.
		int index = 0;
		// The loop is bounded by the number of rows rather than by any key value, because keys are
		// sparse and unsorted. A key of 2906 does not mean the table has that many rows, and
		// indexing by key would run past the end.
		while (index < pageLayouts.length) {
			// Compares only column 0. Each row must have at least two elements, since a match then
			// reads column 1. Trace for pageID 5: rows 0, 1 and 2 hold keys 1, 2 and 3, and row 3
			// holds 5, so the fourth comparison matches.
			if (pageID == pageLayouts[index][0]) {
				// Copies the layout resource from column 1 of the matching row; in the trace for
				// pageID 5 this is R.layout.page_gg_kline_new.
				layoutId = pageLayouts[index][1];
				// Leaving at the first hit avoids scanning the rest of the table, and it fixes
				// which row is used when a key repeats. Without the break, later matching rows
				// would overwrite layoutId and the last one would win, so 651 would yield
				// page_weituo_kfsjj_firstpage instead of page_zixun_sw.
				break;
			}
			// Reached only when the current row did not match. When the ID has no row at all, as
			// with 4, the index climbs to pageLayouts.length and the loop ends with layoutId still
			// 0 after every row has been compared once.
			index++;
		}
		// Returns either the layout from the first matching row or the initial 0. No other value
		// can come out, because layoutId is written only at the match.
		return layoutId;
	}

}
