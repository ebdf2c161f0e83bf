package com.evtanix.optimize;

import java.util.Properties;

/**
 * assets 中 key=value 配置文件（appconfig.properties）的内容。
 */
public class AppProperties extends Properties {
}
