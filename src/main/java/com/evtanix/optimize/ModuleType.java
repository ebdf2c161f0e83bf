/*
 * Three module identifiers with no fields or behaviour.
 */
package com.evtanix.optimize;

/**
 * 模块
 *
 */
public  enum ModuleType {
	JDZZX,			
	YYBJX,
	XZYJ
}
