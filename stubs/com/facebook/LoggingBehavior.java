// Stand-in for the Facebook SDK's logging behaviours (not rebuilt here).
package com.facebook;

public enum LoggingBehavior {
	REQUESTS,
	INCLUDE_RAW_RESPONSES,
	CACHE,
	APP_EVENTS,
	DEVELOPER_ERRORS,
	GRAPH_API_DEBUG_WARNING,
	GRAPH_API_DEBUG_INFO
}
