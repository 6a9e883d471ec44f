// Stand-in for the IGAWorks LiveOps SDK's popup resource listener (outside code that can't be had here).
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
	void onReceiveResource(boolean isReceive);
}
