/*
 * Parses news replies with NewsDataParser.parseDocument, passing null as its first argument.
 * parseAndSave ignores path and filename, so it behaves exactly like parse.
 */
package com.evtanix.optimize;

import java.io.InputStream;

/**
 * 资讯默认解析器：XML 回包按 DOM 解析成 StuffTable/StuffTableList(NewsDataParser.parseDocument)，
 * 如资讯栏目列表(NewsColumn)。
 */
public class DefaultParser implements NewsStreamProcessor {

	@Override
	public ParseResult2 parse(InputStream stream) {
		return NewsDataParser.parseDocument(null, stream);
	}

	/** 不做缓存，附加参数不用 */
	@Override
	public ParseResult2 parseAndSave(InputStream stream, String path, String filename) {
		return NewsDataParser.parseDocument(null, stream);
	}
}
