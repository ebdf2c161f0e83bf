/*
 * Maps lower-case icon name strings to int constants from R.drawable, so that names arriving as
 * strings at runtime can be turned into ids. A static initializer fills the map once, when the
 * class loads. getIconId is the lookup path: it lower-cases the key, reads the map and falls back
 * to an id the caller supplies. Several names share one constant, so the map is many-to-one and
 * cannot be inverted to recover a name.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

import java.util.HashMap;

public class IconResourceMap {
	/**
	 * Raw HashMap from String name to boxed Integer. It is public and mutable, so code elsewhere
	 * can add entries, and a put with an existing key replaces the earlier id.
	 */
	public static HashMap iconMap = new HashMap();
	/**
	 * getIconId does not read this field; it uses only its defaultId argument, so callers pass
	 * this value in when they want it.
	 */
	public static int defaultIconId = R.drawable.news_normal;

	static {//根据icon名称，键值与图片id做映射 runtime中硬编码用
		iconMap.put("news_normal", R.drawable.news_normal);// 资讯
		iconMap.put("trade_normal", R.drawable.trade_normal);// 交易
		iconMap.put("hangqing_normal", R.drawable.hangqing_normal);// 行情
		iconMap.put("zixuan_normal", R.drawable.zixuan_normal);// 自选
		iconMap.put("search_normal", R.drawable.search_normal);// 查找
		iconMap.put("stocks_color", R.drawable.stocks_color);// logo
		iconMap.put("about_logo", R.drawable.about_logo);//关于
		iconMap.put("bg_chedan_confirm", R.drawable.bg_chedan_confirm);//交易撤单对话框背景
		// The key and constant names differ here: the two _confirm keys point at the plain
		// button_buy and button_sell constants.
		iconMap.put("buttonbuy_confirm", R.drawable.button_buy);//交易买入
		iconMap.put("buttonsell_confirm", R.drawable.button_sell);//交易卖出
		iconMap.put("weituo_refresh", R.drawable.weituo_refresh);//委托查询刷新
		iconMap.put("selfstock_setting", R.drawable.selfstock_setting);//自选股管理
		iconMap.put("add_selfstock", R.drawable.add_selfstock);//添加自选股
		iconMap.put("delete_select_stock", R.drawable.delete_select_stock);//删除自选股
		iconMap.put("softshare", R.drawable.softshare);//软件分享
		iconMap.put("detail_price", R.drawable.detail_price);//个股动态五档
		iconMap.put("f10", R.drawable.f10);//个股动态更多
		iconMap.put("fast_buy", R.drawable.fast_buy);//个股动态快速买入
		iconMap.put("fast_sale", R.drawable.fast_sale);//个股动态快速卖出
		iconMap.put("add_to_select_stock", R.drawable.add_to_select_stock);//个股动态添加到自选股
		iconMap.put("my_select_stock", R.drawable.my_select_stock);//个股动态从自选股中移出
		iconMap.put("change_skill_index", R.drawable.change_skill_index);//个股动态更换技术指标
		iconMap.put("remove_power", R.drawable.remove_power);//个股动态不复权
		iconMap.put("resume_power", R.drawable.resume_power);//个股动态前复权
		iconMap.put("k_line", R.drawable.k_line);//个股动态分时/日K  换肤
		iconMap.put("bbd_fenshi", R.drawable.bbd_fenshi);//个股动态分时/日K  换肤
		iconMap.put("hengsheng_index", R.drawable.hengsheng_index);//个股动态恒生指数
		iconMap.put("market_sort", R.drawable.market_sort);//股票排行指标排序
		iconMap.put("add_yyb", R.drawable.add_yyb);//添加营业部
		iconMap.put("delete_yyb", R.drawable.delete_yyb);//删除营业部
		// The key is not the constant's name here: stock_list_databg resolves to data_normal_bac.
		iconMap.put("stock_list_databg", R.drawable.data_normal_bac);// 表格 背景
		iconMap.put("fenshi", R.drawable.fenshi);// 个股分时图
		iconMap.put("fast_trade", R.drawable.fast_trade);// 个股快速交易
		iconMap.put("price", R.drawable.price);// 个股五档
		iconMap.put("guzhi", R.drawable.guzhi);// 个股估值
		iconMap.put("market", R.drawable.market);// 个股大盘
		iconMap.put("bankuai", R.drawable.bankuai);// 个股板块详情
		iconMap.put("zhuanqu", R.drawable.zhuanqu);// 个股专区详情
		iconMap.put("font", R.drawable.font);//放大缩小选项卡
		iconMap.put("param_teach_setting", R.drawable.param_teach_setting);//股票指标学习 设置
		
		// Entries below often reuse another entry's constant. stock_icon_default gives the same id
		// as the f10 key, and stock_icon_399300, stock_icon_64, stock_icon_128, stock_icon_144 and
		// stock_icon_208 all give stock_icon_24.
		iconMap.put("stock_icon_default", R.drawable.f10);//默认指数图标
		iconMap.put("stock_icon_1b0300",R.drawable.stock_icon_1b0300);//沪深300
		iconMap.put("stock_icon_399300",R.drawable.stock_icon_24);//沪深300
		iconMap.put("stock_icon_chklci",R.drawable.stock_icon_176);
		iconMap.put("stock_icon_dji",R.drawable.stock_icon_dji);//道琼斯
		iconMap.put("stock_icon_fchi",R.drawable.stock_icon_fchi);//法国CAC40
		iconMap.put("stock_icon_ftse",R.drawable.stock_icon_ftse);//富时100
		iconMap.put("stock_icon_gdaxi",R.drawable.stock_icon_gdaxi);//德国Dax
		iconMap.put("stock_icon_hsi",R.drawable.stock_icon_hsi);//恒生指数
		// stock_icon_hszs shares stock_icon_hsi, and stock_icon_ixic and stock_icon_spx share
		// stock_icon_dji.
		iconMap.put("stock_icon_hszs",R.drawable.stock_icon_hsi);//恒生综合
		iconMap.put("stock_icon_ixic",R.drawable.stock_icon_dji);//纳斯达克综指
		iconMap.put("stock_icon_n225",R.drawable.stock_icon_n225);//日经225
		iconMap.put("stock_icon_spx",R.drawable.stock_icon_dji);//标普500
		iconMap.put("stock_icon_16",R.drawable.stock_icon_16);	//概念
		iconMap.put("stock_icon_32",R.drawable.stock_icon_32);	//行业
		iconMap.put("stock_icon_24",R.drawable.stock_icon_24);	//地域
		iconMap.put("stock_icon_64",R.drawable.stock_icon_24);	//风格
		iconMap.put("stock_icon_128",R.drawable.stock_icon_24);	//指数
		iconMap.put("stock_icon_144",R.drawable.stock_icon_24);	//科创板
		iconMap.put("stock_icon_176",R.drawable.stock_icon_176);	//引用
		iconMap.put("stock_icon_208",R.drawable.stock_icon_24);	//测试板块
		
		// All three button_bar positions resolve to one constant, so changing it changes all
		// three.
		iconMap.put("button_bar_left",R.drawable.news_selectitem_nevigationbar);
		iconMap.put("button_bar_middle",R.drawable.news_selectitem_nevigationbar);
		iconMap.put("button_bar_right",R.drawable.news_selectitem_nevigationbar);
		
		iconMap.put("stock_price_warning_tab",R.drawable.stock_price_warning_tab);
		iconMap.put("sort_asc",R.drawable.sort_asc);
		iconMap.put("sort_desc",R.drawable.sort_desc);
		iconMap.put("sort_asc_pressed",R.drawable.sort_asc_pressed);
		iconMap.put("sort_desc_pressed",R.drawable.sort_desc_pressed);

		iconMap.put("horizon_left_normal", R.drawable.horizon_left_normal);
		iconMap.put("horizon_left_click", R.drawable.horizon_left_click);
		iconMap.put("horizon_right_click", R.drawable.horizon_right_click );
		iconMap.put("horizon_right_normal", R.drawable.horizon_right_normal );

		iconMap.put("zx_left_button_disable", R.drawable.zx_left_button_disable );
		iconMap.put("zx_left_button", R.drawable.zx_left_button );
		iconMap.put("zx_right_button_disable", R.drawable.zx_right_button_disable );
		iconMap.put("zx_right_button", R.drawable.zx_right_button );


		iconMap.put("chicang_delete_account", R.drawable.chicang_delete_account );
		iconMap.put("chicang_help", R.drawable.chicang_help );
		iconMap.put("chicang_set", R.drawable.chicang_set );
		iconMap.put("chicang_add", R.drawable.chicang_add );
		iconMap.put("stock_price_icon", R.drawable.stock_price_icon );
		iconMap.put("font_zoom_in", R.drawable.font_zoom_in );
		iconMap.put("font_zoom_out", R.drawable.font_zoom_out );
		iconMap.put("tech_add", R.drawable.tech_add );  // 技术指标管理中的添加
		iconMap.put("tech_del", R.drawable.tech_del );  // 技术指标管理中的删除
		iconMap.put("weixin_share", R.drawable.weixin_share );  // 微信分享
		
		iconMap.put("bar_news", R.drawable.bar_news );
		iconMap.put("bar_trade", R.drawable.bar_trade );
		iconMap.put("bar_hangqing", R.drawable.bar_hangqing );
		iconMap.put("bar_zixuan", R.drawable.bar_zixuan );
		iconMap.put("bar_search", R.drawable.bar_search );
	}

	/**
	 * Returns defaultId when key is null or has no entry, otherwise the mapped id. Example:
	 * "News_Normal" lower-cases to news_normal and returns that constant, while "unknown" returns
	 * defaultId.
	 */
	public static int getIconId(String key, int defaultId)
	{
		int rel=defaultId;
		Integer val=null;
		if(key!=null)
		{
			// toLowerCase() with no argument uses the default locale, so for some letters the
			// lowered key depends on the device locale.
			key=key.toLowerCase();
			// The cast expects every value to be an Integer; any other value put into the public
			// map would throw ClassCastException here.
			val=(Integer)iconMap.get(key);
		}	
		
		if(val!=null)
		{
			rel=val.intValue();
		}
        
        	return rel;
	}
}
