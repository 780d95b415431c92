/* Stand-in for SmartRefreshLayout 1.x: its RefreshLayout is the served 2.x one. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
