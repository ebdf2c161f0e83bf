package com.evtanix.optimize;

import java.io.InputStream;

/**
 * 资讯/推荐等 HTTP 回包的解析器：把流解析成 ParseResult2(见 NewsDataParser.parseStream)。
 */
public interface NewsStreamProcessor {

	/** 解析整个流；解析不了时返回 null */
	ParseResult2 parse(InputStream stream);

	/** 带两个附加参数的解析(如缓存的目录和文件名)，见 NewsDataParser.parseStreamWithParams */
	ParseResult2 parseAndSave(InputStream stream, String path, String filename);
}
