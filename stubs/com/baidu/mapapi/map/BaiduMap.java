// Stand-in for the map SDK (a renderer, not rebuilt): keeps the map's status and its overlays.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private MapStatus mStatus = new MapStatus(null, 12);
	private List<MarkerOptions> mOverlays = new ArrayList<MarkerOptions>();

	public void setMapStatus(MapStatusUpdate update) {
		mStatus = new MapStatus(update.mTarget != null ? update.mTarget : mStatus.target,
				Float.isNaN(update.mZoom) ? mStatus.zoom : update.mZoom);
	}

	public MapStatus getMapStatus() {
		return mStatus;
	}

	public void addOverlay(MarkerOptions options) {
		mOverlays.add(options);
	}

	public List<MarkerOptions> getOverlays() {
		return mOverlays;
	}

	public void clear() {
		mOverlays.clear();
	}
}
